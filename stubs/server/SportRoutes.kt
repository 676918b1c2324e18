// Stand-in server routes of the sport screens: province/city/county lists and their charging stations, paged.
package server

import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/** Province → city → counties. */
val sportAreas: Map<String, Map<String, List<String>>> = mapOf(
    "广东省" to mapOf("广州市" to listOf("天河区", "越秀区"), "深圳市" to listOf("南山区", "福田区")),
    "浙江省" to mapOf("杭州市" to listOf("西湖区", "滨江区")),
    "北京市" to mapOf("北京市" to listOf("朝阳区", "海淀区")),
)

/** The stations of one county: the first county of a city has 12 (two pages of 10), the others 4. */
fun sportStations(province: String, city: String, county: String): List<JSONObject> {
    val count = if (sportAreas[province]?.get(city)?.firstOrNull() == county) 12 else 4
    return (1..count).map {
        JSONObject().put("cdz_name", "$county${it}号充电站").put("cdz_addr", "$province$city${county}建设路${it * 8}号")
            .put("cdz_num", 4 + it % 6).put("province_name", province).put("city_name", city).put("district_name", county)
    }
}

val sportRoutes: Map<String, (RecordedRequest) -> String> = mapOf(
    "/question/charge_station/area_list" to { request ->
        val params = request.params()
        val parent = params["parent_name"] ?: ""
        val names = when (params["type"]) {
            "1" -> sportAreas.keys.toList()
            "2" -> sportAreas[parent]?.keys?.toList() ?: emptyList()
            else -> sportAreas.values.firstNotNullOfOrNull { it[parent] } ?: emptyList()
        }
        reply(data = JSONArray(names.map { JSONObject().put("name", it) }))
    },
    "/question/charge_station/list" to { request ->
        val params = request.params()
        val province = params["province_name"] ?: ""
        val city = params["city_name"] ?: ""
        val county = params["district_name"] ?: ""
        val counties = if (county.isEmpty()) sportAreas[province]?.get(city) ?: emptyList() else listOf(county)
        val stations = counties.flatMap { sportStations(province, city, it) }
        val size = params["page_size"]?.toIntOrNull() ?: 10
        val page = params["page"]?.toIntOrNull() ?: 1
        reply(data = JSONArray(stations.drop((page - 1) * size).take(size)))
    },
)
