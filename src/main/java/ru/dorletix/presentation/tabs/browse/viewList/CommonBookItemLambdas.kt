/*
 * Keeps shared composable lambdas for book list items, a no-op RowScope slot and a small
 * favourite-border icon, each created once so callers reuse it.
 */
package ru.dorletix.presentation.tabs.browse.viewList

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon

object CommonBookItemLambdas {

    // Empty content slot
    internal val emptyCoverBadge: @Composable RowScope.() -> Unit = {
    }

    // 16dp icon without a content description
    internal val likesIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FavoriteBorder, "", Modifier.size(16.dp))
    }
}
