/*
 * Room type converters that store a string list in one column as JSON array text and rebuild it in
 * the same order.
 */
package entity

import androidx.room.TypeConverter
import org.json.JSONArray

class ParamsConverter{
    @TypeConverter
    fun getParamsFromString(value: String): List<String>? {
        // Malformed text makes JSONArray throw; this method never actually returns null.
        val jsonArray = JSONArray(value)
        return mutableListOf<String>().also {
            for (i in 0 until jsonArray.length()) {
                val param = jsonArray.getString(i)
                it.add(param)
            }
        }
    }

    @TypeConverter
    fun storeParamsToString(list: List<String>): String {
        return JSONArray().also {
            for (param in list) {
                it.put(param)
            }
        }.toString()
    }
}
