/*
 * One chapter's record, both stored by Room and parsed from JSON, where "chapter_id" fills
 * chapterId.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Room names this table after the class because no tableName is given; chapterId is the primary
 * key, and only content can be reassigned.
 */
@Entity
data class ChaptersContent(
        @PrimaryKey
        @SerializedName("chapter_id")
        val chapterId: String,
        val chapter_name: String?, var content: String?, val one_chapter: Int?, val one_novel: Int?,
        val discount: Int? = 0,
        val pre_chapter: String?, val next_chapter: String?, val is_pay: Int?, val category: Int?, val url: String?,
) : BaseEntity()
