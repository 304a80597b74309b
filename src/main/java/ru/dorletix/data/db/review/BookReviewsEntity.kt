/*
 * Holds one book review: its author, body, mark, comment count, reviewed book, time and title. A
 * companion factory builds a fixed sample instance.
 */
package ru.dorletix.data.db.review

import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.comment.Owner

data class BookReviewsEntity(
    val author: Owner,
    val body: String,
    val comments_cnt: Int,
    val id: Int,
    val mark: Int,
    val spoiler: Int,
    val book: BaseItemList,
    val time: Long,
    val title: String,
) {
    /**
     * create() fills author and book from their own create() factories and leaves body and title
     * empty.
     */
    companion object {
        /**
         * The suppression covers the literal numbers assigned below.
         */
        @Suppress("MagicNumber")
        fun create() = BookReviewsEntity(
            author = Owner.create(),
            body = "",
            comments_cnt = 22,
            id = 9,
            mark = 2,
            spoiler = 1,
            book = BaseItemList.create(),
            time = 1671918444,
            title = ""
        )
    }
}
