package ru.dorletix.core.components.htmltext

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lays out rows of cells with columnCount cells per row; the rows are gathered by running content
 * on a fresh GridRowScope on every recomposition.
 */
@Composable
fun Grid(
  columnCount: Int,
  modifier: Modifier = Modifier,
  content: GridRowScope.() -> Unit
) {
  // content only fills the scope; the collected rows are drawn in a column
  val rowScope = GridRowScope(columnCount)
  // The scope must be filled before the Column is emitted, since Compose draws only the rows that
  // content has already added.
  rowScope.content()
  Column(modifier = modifier) {
    rowScope.Compose()
  }
}
