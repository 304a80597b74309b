package ru.dorletix.presentation.tabs.browse.viewList

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

// Empty content slots passed to MainScreenAdsItem
object ComposableSingletonsBrowseAdsList {

    /**
     * Each slot draws nothing. As fields of an object, each is one shared instance, so every
     * access reuses it.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {}

    internal val lambda_2: @Composable RowScope.() -> Unit = {
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = {
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
    }
}
