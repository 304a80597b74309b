/*
 * Builds the vertical grid used for library lists: LazyLibraryGrid turns an integer column setting
 * into GridCells and adds padding, then LazyGrid applies the shared cell spacing and passes the
 * caller's items to FastScrollLazyVerticalGrid.
 */
package ru.dorletix.presentation.tabs.bookmark.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.dorletix.core.util.plus
import ru.dorletix.presentation.components.FastScrollLazyVerticalGrid
import ru.dorletix.presentation.tabs.browse.viewList.CommonItemDefaults

@Composable
fun LazyGrid(
    modifier: Modifier = Modifier,
    columns: GridCells,
    contentPadding: PaddingValues,
    content: LazyGridScope.() -> Unit,
) {
    // Row and column gaps come from CommonItemDefaults, so callers choose only columns, padding
    // and items.
    FastScrollLazyVerticalGrid(
        columns = columns,
        modifier = modifier,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(
            space = CommonItemDefaults.gridVerticalSpacer,
        ),
        horizontalArrangement = Arrangement.spacedBy(
            space = CommonItemDefaults.gridHorizontalSpacer
        ),
        content = content,
    )
}

@Composable
fun LazyLibraryGrid(
    modifier: Modifier = Modifier,
    columns: Int,
    contentPadding: PaddingValues,
    content: LazyGridScope.() -> Unit,
) {
    LazyGrid(
        columns = if (columns == 0) GridCells.Adaptive(128.dp) else GridCells.Fixed(columns),
        modifier = modifier,
        contentPadding = contentPadding + PaddingValues(8.dp),
        content = content
    )
}
