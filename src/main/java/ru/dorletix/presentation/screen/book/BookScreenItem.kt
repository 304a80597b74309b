/*
 * Lists the book screen's sections, one constant for each.
 */
package ru.dorletix.presentation.screen.book

enum class BookScreenItem {
    INFO_BOX,
    ACTION_ROW,
    DESCRIPTION_WITH_TAG,
    CATEGORIES,
    REVIEW_BOOK,
    COLLECTION_BOOK,
    MORE_BOOK
}
