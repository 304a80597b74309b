/*
 * Filters a fixed bookmark list by each emitted query and writes the matches into the model's
 * state as the shown bookmarks.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import ru.dorletix.data.db.bookmark.UserBookmarkEntity

class SearchCollector(
    private val model: BookmarkScreenModel,
    private val list: List<UserBookmarkEntity>
) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Matching is a case-sensitive substring test on the title, and an empty query keeps every
        // item.
        model.mutableState.update {
            it.copy(
                bookmark = list.filter { item ->
                    item.book.t_title.contains(value ?: "")
                }
            )
        }
    }
}
