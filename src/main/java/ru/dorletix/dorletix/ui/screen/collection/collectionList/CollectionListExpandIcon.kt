package ru.dorletix.dorletix.ui.screen.collection.collectionList

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import icons.OutlinedHomeIconCache
import iconcache.IconCache
import visibility.VisibilityState

/**
 * Reads visible.isVisible.value during composition, so the icon and its description recompose
 * whenever that state changes.
 */
@Composable
fun CollectionListExpandIcon(
    visible: VisibilityState,
) {
    Icon(
        imageVector = if (visible.isVisible.value) {
            // Visible state shows this icon with the "Collapse category" description; hidden shows
            // the other with "Expand category".
            OutlinedHomeIconCache.getIcon()
        } else {
            IconCache.getIcon()
        },
        contentDescription = if (visible.isVisible.value) "Collapse category" else "Expand category",
        modifier = Modifier
            .padding(start = 8.dp)
            .size(15.dp),
    )
}
