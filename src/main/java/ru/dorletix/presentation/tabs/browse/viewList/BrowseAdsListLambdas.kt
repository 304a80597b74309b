/*
 * Holds four RowScope composable slots that emit nothing, each created once in an object so every
 * caller reuses the same instance.
 */
package ru.dorletix.presentation.tabs.browse.viewList

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

// Empty content slots passed to MainScreenAdsItem
object BrowseAdsListLambdas {

    /**
     * Filling a row slot with any of these adds no children to that row.
     */
    internal val firstCoverBadgeStart: @Composable RowScope.() -> Unit = {}

    internal val firstCoverBadgeEnd: @Composable RowScope.() -> Unit = {
    }

    internal val coverBadgeStart: @Composable RowScope.() -> Unit = {
    }

    internal val coverBadgeEnd: @Composable RowScope.() -> Unit = {
    }
}
