/*
 * Keeps two shared composable lambdas: a lazy grid loading cell and an empty box content block.
 */
package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal object ComposableSingletonsCatalogComfortableGridKt {
  /**
   * Draws the same LoadingItem cell as the compact grid's loadingItem.
   */
  @JvmField
  val lambda1: @Composable (LazyGridItemScope.() -> Unit) = { LoadingItem() }

  // The cover is drawn without any overlay content
  @JvmField
  val lambda2: @Composable (BoxScope.() -> Unit) = {
  }
}
