/*
 * Stacks three book list rows top to bottom, aligned to the start edge, each from its own
 * BaseItemList.create() call, with click and long-click handlers that do nothing.
 */
package ru.dorletix.presentation.components.bookitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.base.item.BaseInfoItemListBook

@Composable
fun BookInfoItemContent() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The rows are identical, so adding or removing a row only changes how many repeats are
        // shown.
        BaseInfoItemListBook(item = BaseItemList.create(), modifier = Modifier, onLongClick = {}, onClick = {})
        BaseInfoItemListBook(item = BaseItemList.create(), modifier = Modifier, onLongClick = {}, onClick = {})
        BaseInfoItemListBook(item = BaseItemList.create(), modifier = Modifier, onLongClick = {}, onClick = {})
    }

}
