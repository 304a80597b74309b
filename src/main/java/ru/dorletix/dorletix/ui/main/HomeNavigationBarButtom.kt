package ru.dorletix.dorletix.ui.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.material.BottomAppBar
import ru.dorletix.dorletix.presentation.util.Tab

/**
 * The home screen's bottom bar, one item per tab (labels only when not [compact]); it slides in
 * and out as [bottomNavVisible], which screens set through HomeScreen.showBottomNavEvent.
 */
@Composable
internal fun HomeNavigationBarButtom(
    bottomNavVisible: State<Boolean>,
    tabs: List<Tab>,
    compact: Boolean,
) {
    // The bar stays in the composition only while it is visible. Once the exit animation ends it
    // leaves the composition.
    AnimatedVisibility(
        visible = bottomNavVisible.value,
        enter = fadeIn().plus(expandVertically()),
        exit = fadeOut().plus(shrinkVertically()),
    ) {
        // Zero content padding lets the items use the bar's full width.
        BottomAppBar(
            contentPadding = PaddingValues(0.dp),
        ) {
            // NavigationBarItem is a member of HomeScreen, hence the with block. The items keep
            // the order of [tabs].
            tabs.forEach { tab ->
                with(HomeScreen) {
                    NavigationBarItem(tab, !compact)
                }
            }
        }
    }
}
