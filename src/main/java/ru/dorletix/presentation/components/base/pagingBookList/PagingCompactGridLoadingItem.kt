/*
 * Shows the compact grid's loading placeholder through the same LoadingItem composable.
 */
package ru.dorletix.presentation.components.base.pagingBookList

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem

// Loading placeholder item of the paging grid
internal object PagingCompactGridLoadingItem {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        LoadingItem()
    }
}
