/*
 * Renders the home screen's tabs as a navigation rail and routes taps on its items. Each item
 * counts as selected when the tab navigator's current tab has the same class as the item's tab.
 * Tapping an unselected item makes it the tab navigator's current tab. Tapping the selected one
 * launches the tab's reselect in a coroutine, passing the enclosing navigator. The user tab is
 * drawn differently, with the stored avatar as its icon and its title in a badge.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabNavigator
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.tabs.user.UserTab
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The home screen's navigation rail, one item per tab, shown in place of the bottom bar on a
 * tablet layout; a reselected tab runs its reselect as the bottom bar's does.
 */
@Composable
internal fun HomeScreen.HomeNavigationRail(tabs: List<Tab>) {
    val tabNavigator = LocalTabNavigator.current
    val navigator = LocalNavigator.currentOrThrow
    // One scope serves every item, so reselect coroutines are cancelled when the rail leaves
    // composition.
    val scope = rememberCoroutineScope()
    NavigationRail {
        // Selection compares classes rather than instances, so a new instance of the current tab's
        // class still counts as selected.
        tabs.forEach { tab ->
            NavigationRailItem(tabNavigator, scope, navigator, tabNavigator.current::class == tab::class, tab)
        }
    }
}

@Composable
private fun HomeScreen.NavigationRailItem(
    tabNavigator: TabNavigator,
    scope: CoroutineScope,
    navigator: Navigator,
    selected: Boolean,
    tab: Tab,
) {
    // For the user tab the title sits in a badge with the theme's primary color; other tabs get a
    // single-line labelSmall title that ellipsizes instead of wrapping.
    val label = @Composable {
        if (tab is UserTab) {
            Badge(
                containerColor = MaterialTheme.colorScheme.primary,
            ) {
                Text(
                    tab.options.title,
                    modifier = Modifier,
                )
            }
        } else {
            Text(
                tab.options.title,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
    // With alwaysShowLabel false, Material3 shows the label only while the item is selected.
    NavigationRailItem(
        selected = selected,
        onClick = {
            if (!selected) {
                tabNavigator.current = tab
            } else {
                // onReselect gets the enclosing navigator, not the tab navigator.
                scope.launch { tab.onReselect(navigator) }
            }
        },
        alwaysShowLabel = false,
        icon = {
            NavigationIconItem(tab)
        },
        label = label,
    )
}

@Composable
internal fun HomeScreen.NavigationIconItem(tab: Tab) {
    BadgedBox(
        badge = {},
    ) {
        // The user tab shows the account avatar instead of its icon
        if (tab is UserTab) {
            // The avatar URL comes from the injected UserPreferences, read through get() each time
            // this runs.
            val userPreferences = Injekt.get<UserPreferences>()
            val avatarUrl = userPreferences.authAvatarUser().get()
            // Coil loads the image asynchronously; the painter is remembered per URL.
            val painter = rememberAsyncImagePainter(avatarUrl)
            Column {
                // Cropped to a 24dp circle so the avatar takes up an icon-sized slot.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
        } else {
            Icon(
                painter = tab.options.icon!!,
                contentDescription = tab.options.title,
            )
        }
    }
}
