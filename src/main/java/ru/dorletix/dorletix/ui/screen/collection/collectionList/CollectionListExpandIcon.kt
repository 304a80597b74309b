/*
 * Draws a small outlined chevron with a matching accessibility label, pointing up while visible is
 * true and down while it is false, placed 8dp from the start and sized 15dp.
 */
package ru.dorletix.dorletix.ui.screen.collection.collectionList

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.MutableState

/**
 * Reads visible.value during composition, so the icon and its description recompose
 * whenever that state changes.
 */
@Composable
fun CollectionListExpandIcon(
    visible: MutableState<Boolean>,
) {
    Icon(
        imageVector = if (visible.value) {
            Icons.Outlined.ExpandLess
        } else {
            Icons.Outlined.ExpandMore
        },
        contentDescription = if (visible.value) "Collapse category" else "Expand category",
        modifier = Modifier
            .padding(start = 8.dp)
            .size(15.dp),
    )
}
