package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.runtime.Composable
import app.ui.lambdas.GridItemScope

internal object ComposableSingletonsCatalogCompactGridKt {
  /**
   * Same loading placeholder as the comfortable grid, held once and shared.
   */
  @JvmField
  val lambda1: @Composable (GridItemScope.() -> Unit) = { LoadingItem() }
}
