/*
 * Holds one list entry read by Gson from the JSON keys named in its annotations, and turns its
 * counts into display strings. The companion builds a fixed sample instance. The two formatting
 * methods read only the entry's own fields, and the rating is averaged from the nested RateBase.
 */
package ru.dorletix.data.db.base

import com.google.gson.annotations.SerializedName

import ru.dorletix.data.db.comment.Owner

data class BaseItemList(
    @SerializedName("id") val id: Int,
    @SerializedName("sale") val sale: Int,
    @SerializedName("adult") val adult: Int,
    @SerializedName("likes") val likes: Int,
    @SerializedName("discount") val discount: Int,
    @SerializedName("copyright") val copyright: Int,
    @SerializedName("last_activity") val lastActivity: Long,
    @SerializedName("img") val img: String,
    @SerializedName("status") val status: String,
    @SerializedName("rate") val rate: RateBase,
    @SerializedName("s_title") val sTitle: String,
    @SerializedName("t_title") val tTitle: String,
    @SerializedName("description") val description: String,
    @SerializedName("pages_count") val pagesCount: Int,
    @SerializedName("chapters_count") val chaptersCount: Int,
    @SerializedName("subscribed_chapters_count") val subscribedChaptersCount: Int,
    @SerializedName("owner") val owner: Owner,
    val bookmark: Int,
    val bookmarkType: Int
) {
    companion object {
        /**
         * Returns a sample built from constant values, with its owner taken from Owner.create();
         * it reads no input.
         */
        fun create(): BaseItemList {
            return BaseItemList(
                0,
                1,
                1,
                222,
                2,
                1,
                1569020344,
                "https://books.example/i/book/24/2/15536.jpg",
                "Ожидание новых глав (:))",
                RateBase(1, 0),
                "ddd",
                "2222",
                "Коснувшись Князя Демонов, принц просит показать истинный облик. Часть первая",
                0,
                0,
                0,
                Owner.create(),
                0,
                0
            )
        }

    }

    /**
     * Adds the subscribed count in parentheses only when it is nonzero: 12 and 3 give "12(3)",
     * while 12 and 0 give "12".
     */
    fun chapter(): String {
        return chaptersCount.toString() + if (subscribedChaptersCount != 0) "($subscribedChaptersCount)" else ""
    }


    fun rateString (): String {
        // Divides sum by count and formats the result to one decimal in the default locale, so sum
        // 9 and count 2 give "4.5"; a zero count returns "0" instead of dividing.
        return if (rate.count > 0)  "%.1f".format(rate.sum.toFloat() / rate.count) else "0"
    }

}
