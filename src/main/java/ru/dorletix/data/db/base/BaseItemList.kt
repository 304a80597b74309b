package ru.dorletix.data.db.base

import J5.b_2

import ru.dorletix.data.db.comment.Owner

/**
 * The bookmark fields carry no serialized name, so they are not mapped from the same keys as the
 * rest.
 */
data class BaseItemList(
    @b_2("id") val id: Int,
    @b_2("sale") val sale: Int,
    @b_2("adult") val adult: Int,
    @b_2("likes") val likes: Int,
    @b_2("discount") val discount: Int,
    @b_2("copyright") val copyright: Int,
    @b_2("last_activity") val lastActivity: Long,
    @b_2("img") val img: String,
    @b_2("status") val status: String,
    @b_2("rate") val rate: RateBase,
    @b_2("s_title") val sTitle: String,
    @b_2("t_title") val tTitle: String,
    @b_2("description") val description: String,
    @b_2("pages_count") val pagesCount: Int,
    @b_2("chapters_count") val chaptersCount: Int,
    @b_2("subscribed_chapters_count") val subscribedChaptersCount: Int,
    @b_2("owner") val owner: Owner,
    val bookmark: Int,
    val bookmarkType: Int
) {
    companion object {
        /**
         * Builds a fixed sample instance with set values and the sample owner.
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

    fun chapter(): String {
        // Appends the subscribed count in brackets only when nonzero, e.g. 12 and 3 give "12(3)".
        return chaptersCount.toString() + if (subscribedChaptersCount != 0) "($subscribedChaptersCount)" else ""
    }


    fun rateString (): String {
        // Mean rating to one decimal, e.g. sum 9 over count 2 gives "4.5". A zero count returns
        // "0" rather than dividing by zero.
        return if (rate.count > 0)  "%.1f".format(rate.sum.toFloat() / rate.count) else "0"
    }

}
