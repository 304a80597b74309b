/*
 * Holds one shared composable lambda that draws LoadingItem as a lazy grid cell.
 */
package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal object CatalogCompactGridLambdas {
  @JvmField
  val loadingItem: @Composable (LazyGridItemScope.() -> Unit) = { LoadingItem() }
}
