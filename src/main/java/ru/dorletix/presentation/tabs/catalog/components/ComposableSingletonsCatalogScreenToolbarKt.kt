/*
 * Defines the catalog toolbar's composable pieces as shared lambdas: a text label for a
 * caller-given category index, an arrow that flips with an expanded flag, list and search icons,
 * and seven labels bound to fixed indices. Every label's text comes from nameCat.
 */
package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

internal object ComposableSingletonsCatalogScreenToolbarKt {
  /**
   * The index comes from the caller, so this one instance can label any category.
   */
  @JvmField
  val lambda1: @Composable (Int) -> Unit = { i -> Text(text = nameCat(index = i)) }

  /**
   * true selects the up arrow and "Collapse category", false the other; the 8.dp start
   * padding spaces it from the label.
   */
  @JvmField
  val lambda2: @Composable ((Boolean) -> Unit) = {
    Icon(
      imageVector = if (it) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
      contentDescription = if (it) "Collapse category" else "Expand category",
      modifier = Modifier
        .padding(start = 8.dp)
        .size(size = 15.dp)
    )
  }

  /**
   * Unlike the arrow, this icon sets no padding or size, so it keeps Icon's default.
   */
  @JvmField
  val lambda3: @Composable (() -> Unit) = {
    Icon(
      imageVector = Icons.Filled.List,
      contentDescription = "Sort category",
    )
  }

  /**
   * Follows the same plain-icon pattern as lambda3, with a description for searching books.
   */
  @JvmField
  val lambda4: @Composable (() -> Unit) = {
    Icon(
      imageVector = Icons.Filled.Search,
      contentDescription = "Search Book",
    )
  }

  /**
   * Each of these seven labels hard-codes its nameCat index (0, 18, 5, 19, 7, 6, 28), so moving
   * them around does not change which text each one shows.
   */
  @JvmField
  val lambda5: @Composable (() -> Unit) = { Text(text = nameCat(index = 0)) }

  @JvmField
  val lambda6: @Composable (() -> Unit) = { Text(text = nameCat(index = 18)) }

  @JvmField
  val lambda7: @Composable (() -> Unit) = { Text(text = nameCat(index = 5)) }

  @JvmField
  val lambda8: @Composable (() -> Unit) = { Text(text = nameCat(index = 19)) }

  @JvmField
  val lambda9: @Composable (() -> Unit) = { Text(text = nameCat(index = 7)) }

  @JvmField
  val lambda10: @Composable (() -> Unit) = { Text(text = nameCat(index = 6)) }

  @JvmField
  val lambda11: @Composable (() -> Unit) = { Text(text = nameCat(index = 28)) }
}
