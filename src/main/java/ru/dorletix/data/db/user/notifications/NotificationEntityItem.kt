/*
 * Holds one stored notification record; chapter_id and img fall back to 0 and an empty string when
 * not supplied.
 */
package ru.dorletix.data.db.user.notifications

data class NotificationEntityItem(
    val book_id: Int,
    val id: Int,
    val msg: String,
    val seen: Boolean,
    val time: Long,
    val type: Int,
    val chapter_id: Int = 0,
    val img: String = ""
) {
    /**
     * Recomputed from type on every read; throws IllegalArgumentException for an unmapped code.
     */
    val notificationType: NotificationType
        get() = this.type.toNotificationType()
}
