/*
 * Turns a stream of bookmark loading results into screen state on the model. Each emitted Result
 * updates the model's mutable state according to its status, so the screen can show loading, the
 * bookmarks, or an error.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.network.Result

class BookmarkCollector(private val model: BookmarkScreenModel) :
    FlowCollector<Result<List<UserBookmarkEntity>>> {
    override suspend fun emit(value: Result<List<UserBookmarkEntity>>) {
        when (value.status) {
            // On success, a null payload becomes an empty list and the loading flag is cleared.
            Result.Status.SUCCESS ->
                model.mutableState.update {
                    it.copy(
                        isLoading = false,
                        bookmark = value.data ?: emptyList()
                    )
                }

            // A missing message falls back to "Error".
            Result.Status.ERROR -> model.errorState(value.message ?: "Error")
            Result.Status.LOADING -> model.mutableState.update {
                it.copy(isLoading = true, isError = false)
            }
        }
    }
}
