package ru.dorletix.core.components

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import androidx.compose.foundation.lazy.grid.rememberLazyGridState as rememberComposeLazyGridState

/**
 * The scroll state of a grid that shows [bookList]. While the paged list is still empty (it is
 * when a screen comes back and its pages reload), the grid gets a throwaway state, so the kept
 * one does not snap back to the top and the grid returns to where it was.
 */
@Composable
fun <T : Any> rememberLazyGridState(bookList: LazyPagingItems<T>): LazyGridState {
    val state = rememberComposeLazyGridState()
    // A new throwaway state for each new paged list object, always at item 0.
    val emptyState = remember(bookList) { LazyGridState(0, 0) }
    // Returns the kept state as soon as items arrive, so it restores its own position.
    return if (bookList.itemCount == 0) emptyState else state
}
