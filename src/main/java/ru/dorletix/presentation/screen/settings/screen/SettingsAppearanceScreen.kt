package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.screen.Screen
import ru.dorletix.R
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.domain.ui.model.ThemeMode
import ru.dorletix.domain.ui.model.setAppCompatDelegateThemeMode
import ru.dorletix.dorletix.presentation.util.LocalBackPress
import ru.dorletix.presentation.components.SelectItem
import ru.dorletix.presentation.screen.settings.widget.PreferenceGroupHeader
import ru.dorletix.presentation.screen.settings.widget.SwitchPreferenceWidget
import ru.dorletix.presentation.util.collectAsState
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The appearance settings: the theme mode (light, dark or the system's), the compact bottom bar
 * and the confirmation before leaving the app. Each choice is stored at once.
 */
object SettingsAppearanceScreen : Screen {

    @Composable
    override fun Content() {
        val uiPreferences = remember { Injekt.get<UiPreferences>() }
        val basePreferences = remember { Injekt.get<BasePreferences>() }

        val themeModePref = uiPreferences.themeMode()
        val themeMode by themeModePref.collectAsState()
        val compactBottomBarPref = uiPreferences.themeCompactBottomBar()
        val compactBottomBar by compactBottomBarPref.collectAsState()
        val confirmExitPref = basePreferences.confirmExit()
        val confirmExit by confirmExitPref.collectAsState()

        val themeModes = ThemeMode.entries
        val themeModeLabels = mapOf(
            ThemeMode.LIGHT to stringResource(R.string.theme_light),
            ThemeMode.DARK to stringResource(R.string.theme_dark),
            ThemeMode.SYSTEM to stringResource(R.string.theme_system),
        )

        PreferenceScaffold(
            title = stringResource(R.string.pref_category_appearance),
            onBackPressed = LocalBackPress.current,
        ) {
            item {
                PreferenceGroupHeader(stringResource(R.string.pref_category_theme))
            }
            item {
                // The new mode is stored and handed to the app's night mode, so the colours
                // change at once.
                SelectItem(
                    label = stringResource(R.string.pref_theme_mode),
                    options = themeModes.toTypedArray(),
                    selectedIndex = themeModes.indexOf(themeMode),
                    optionLabel = { themeModeLabels[it].orEmpty() },
                    onSelect = { index ->
                        val mode = themeModes[index]
                        themeModePref.set(mode)
                        setAppCompatDelegateThemeMode(mode)
                    },
                )
            }
            item {
                PreferenceGroupHeader(stringResource(R.string.pref_category_display))
            }
            item {
                SwitchPreferenceWidget(
                    title = "Компактная нижняя панель",
                    subtitle = "Подпись только у выбранной вкладки",
                    checked = compactBottomBar,
                    onCheckedChanged = { compactBottomBarPref.set(it) },
                )
            }
            item {
                SwitchPreferenceWidget(
                    title = "Подтверждать выход",
                    subtitle = "Выход из приложения по второму нажатию «Назад»",
                    checked = confirmExit,
                    onCheckedChanged = { confirmExitPref.set(it) },
                )
            }
        }
    }
}
