/*
 * Room table; each row holds one record's category, action, params and user data.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * 大数据实体类
 * 用于大数据的处理
 * */
@Entity
@TypeConverters(ParamsConverter::class)
open class BigDataEntity {
    /**
     * Leaving id at 0 lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    /**
     * Room stores this list through ParamsConverter.
     */
    var params: List<String>? = null
    var time: Long = 0
    var uid: Int = 0
    var category: String = ""
    var action: String = ""
    var version: String? = ""
    var sex: String? = "1"
}
