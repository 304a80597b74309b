/*
 * Builds the settings root: a Scaffold with a top bar and a scrolling list made from the fixed
 * items list, one TextPreferenceWidget for each entry. Tapping a row pushes that entry's screen
 * onto the current Voyager navigator. The back arrow runs the action supplied through
 * LocalBackPress when there is one, and pops the navigator otherwise.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.CollectionsBookmark
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.dorletix.presentation.util.LocalBackPress
import ru.dorletix.presentation.screen.settings.widget.TextPreferenceWidget

/**
 * The root of the settings: one row for each settings page (appearance, library, advanced) and
 * About; a row opens its page in the settings navigator.
 */
object SettingsMainScreen : Screen {

    /** One row of the list: its title and summary resources, its icon and the page it opens. */
    private class Item(
        val titleRes: Int,
        val subtitleRes: Int?,
        val icon: ImageVector,
        val screen: Screen,
    )

    /**
     * The order here is the order on screen. The About entry has a null subtitleRes, so its row
     * shows only a title.
     */
    private val items = listOf(
        Item(R.string.pref_category_appearance, R.string.pref_appearance_summary, Icons.Outlined.Palette, SettingsAppearanceScreen),
        Item(R.string.pref_category_library, R.string.pref_library_summary, Icons.Outlined.CollectionsBookmark, SettingsLibraryScreen),
        Item(R.string.pref_category_advanced, R.string.pref_advanced_summary, Icons.Outlined.Code, SettingsAdvancedScreen),
        Item(R.string.pref_category_about, null, Icons.Outlined.Info, AboutScreen),
    )

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        /**
         * currentOrThrow throws if no Voyager navigator is provided above this screen, so the
         * screen has to be shown inside one.
         */
        val navigator = LocalNavigator.currentOrThrow
        val backPress = LocalBackPress.current

        /**
         * backPress?.invoke() yields null only when backPress itself is null, so the elvis
         * operator falls back to navigator.pop() in that case alone.
         */
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ComposableSingletons.SettingsMainScreenLambdas.settingsTitle,
                    navigationIcon = {
                        IconButton(
                            onClick = { backPress?.invoke() ?: navigator.pop() },
                            content = ComposableSingletons.SettingsMainScreenLambdas.navigateUpIcon,
                        )
                    },
                    actions = ComposableSingletons.SettingsMainScreenLambdas.searchAction,
                )
            },
        ) { contentPadding ->
            ScrollbarLazyColumn(contentPadding = contentPadding) {
                // The LazyList items extension iterates the private list, and an entry's subtitle
                // resource is resolved only when it is not null.
                items(items) { item ->
                    TextPreferenceWidget(
                        title = stringResource(item.titleRes),
                        subtitle = item.subtitleRes?.let { stringResource(it) },
                        icon = item.icon,
                        onClick = { navigator.push(item.screen) },
                    )
                }
            }
        }
    }
}
