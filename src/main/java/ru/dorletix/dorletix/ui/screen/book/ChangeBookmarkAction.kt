/*
 * Reloads the book after a bookmark change by calling getBook with true.
 */
package ru.dorletix.dorletix.ui.screen.book

internal suspend fun BookScreenModel.changeBookmarkAction() {
    getBook(true)
}
