package ru.dorletix.presentation.tabs.browse.viewList

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.itemIcon
import layout.MenuStyle
import androidx.compose.material3.Icon

/**
 * These fields hold single lambda instances, so every book item that uses them gets the same slot
 * objects rather than new ones.
 */
object ComposableSingletonsCommonBookItem {

    // Empty content slot
    internal val lambda_1: @Composable MenuStyle.() -> Unit = {
    }

    // 16dp icon without a content description
    internal val lambda_2: @Composable () -> Unit = {
        Icon(itemIcon(), "", Modifier.size(16.dp))
    }
}
