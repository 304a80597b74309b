package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * The full-width grid cell shown while a page loads: the shared loading row of the compact grid.
 */
@Composable
fun LazyGridItemScope.LoadingPageIndicator() {
    // Invokes the shared lambda with this grid item scope as its receiver.
    CatalogCompactGridLambdas.loadingItem(this)
}
