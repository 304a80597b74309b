/*
 * Lists the bottom sheets a main list screen can open. Each variant carries only the bookmark data
 * that its sheet needs.
 */
package ru.dorletix.presentation.components.bottomsheet

import ru.dorletix.data.db.bookmark.UserBookmarkEntity

sealed class MainListBottomSheet {
    /**
     * A singleton, because the filter sheet takes no arguments.
     */
    object Filter : MainListBottomSheet()
    data class BookmarkDeleteSheet(val idBook: Int) : MainListBottomSheet()
    data class EditBookmarkSheet(val userBookmarkEntity: UserBookmarkEntity) : MainListBottomSheet()
    data class ChangeBookmarkDialog(val tupe: Int, val idBook: Int) : MainListBottomSheet()
}
