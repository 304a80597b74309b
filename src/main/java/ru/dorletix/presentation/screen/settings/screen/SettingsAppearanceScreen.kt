/*
 * Builds the appearance page as a list of preference rows inside PreferenceScaffold. Each
 * preference object is fetched once from Injekt and read as Compose state through collectAsState,
 * so a row redraws when its stored value changes. A row's callback writes the new value back with
 * set. The theme and tablet-mode rows are SelectItem pickers that convert between an enum value
 * and its index in that enum's entries. The column rows are sliders, one for each orientation,
 * made in a loop over label-and-preference pairs.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.screen.Screen
import ru.dorletix.R
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.domain.ui.model.AppTheme
import ru.dorletix.domain.ui.model.TabletUiMode
import ru.dorletix.domain.ui.model.ThemeMode
import ru.dorletix.domain.ui.model.setAppCompatDelegateThemeMode
import ru.dorletix.dorletix.presentation.util.LocalBackPress
import ru.dorletix.presentation.components.SelectItem
import ru.dorletix.presentation.screen.settings.widget.EditSliderPreferenceWidget
import ru.dorletix.presentation.screen.settings.widget.ListViewModePreferenceWidget
import ru.dorletix.presentation.screen.settings.widget.PreferenceGroupHeader
import ru.dorletix.presentation.screen.settings.widget.SwitchPreferenceWidget
import ru.dorletix.presentation.util.collectAsState
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import kotlin.math.roundToInt

/**
 * The appearance settings: the theme mode (light, dark or the system's), how the lists of books
 * are laid out (display mode, columns in each orientation), when the home screen shows the
 * navigation rail, the compact bottom bar and the confirmation before leaving the app. Each
 * choice is stored at once.
 */
object SettingsAppearanceScreen : Screen {

    @Composable
    override fun Content() {
        // remember keeps the same UiPreferences and BasePreferences across recompositions, so the
        // Injekt lookup runs once while the screen stays in composition.
        val uiPreferences = remember { Injekt.get<UiPreferences>() }
        val basePreferences = remember { Injekt.get<BasePreferences>() }

        // Each preference appears twice: the object is kept so the callbacks can write it, and the
        // delegated value is what the rows read.
        val themeModePref = uiPreferences.themeMode()
        val themeMode by themeModePref.collectAsState()
        val compactBottomBarPref = uiPreferences.themeCompactBottomBar()
        val compactBottomBar by compactBottomBarPref.collectAsState()
        val confirmExitPref = basePreferences.confirmExit()
        val confirmExit by confirmExitPref.collectAsState()
        val displayModePref = uiPreferences.displayMode()
        val displayMode by displayModePref.collectAsState()
        // A list of string-resource and preference pairs, so the loop below makes one slider for
        // each orientation. The first half of each pair becomes that slider's subtitle.
        val columnsPrefs = listOf(
            R.string.portrait to uiPreferences.portraitColumns(),
            R.string.landscape to uiPreferences.landscapeColumns(),
        )
        val tabletUiModePref = uiPreferences.tabletUiMode()
        val tabletUiMode by tabletUiModePref.collectAsState()

        // The selected index comes from indexOf in this same entries list, and a chosen index is
        // looked up in it again, so index and enum value stay in step. A mode missing from
        // themeModeLabels gets an empty label through orEmpty.
        val themeModes = ThemeMode.entries
        val themeModeLabels = mapOf(
            ThemeMode.LIGHT to stringResource(R.string.theme_light),
            ThemeMode.DARK to stringResource(R.string.theme_dark),
            ThemeMode.SYSTEM to stringResource(R.string.theme_system),
        )
        val tabletUiModes = TabletUiMode.entries
        // associateWith keys the map by the enum entry itself and takes the label from that
        // entry's titleResId; optionLabel reads it back by entry.
        val tabletUiModeLabels = tabletUiModes.associateWith { stringResource(it.titleResId) }
        // 0 columns lets the grid fit as many as the width takes
        val automatic = stringResource(R.string.automatic_background)
        // Turns a stored column count into its shown text: 0 gives the automatic label and 4 gives
        // "4".
        val columnsLabel = { columns: Int -> if (columns == 0) automatic else "$columns" }

        // Each item call below adds one row, in the order written, and the screen's back action
        // comes from LocalBackPress.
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
            // The widget gets a fixed AppTheme.DEFAULT and amoled false. Only displayMode comes
            // from the stored preference, and a tap stores the mode the widget reports.
            item {
                ListViewModePreferenceWidget(
                    title = stringResource(R.string.pref_list_view_ui_mode),
                    currentTheme = AppTheme.DEFAULT,
                    amoled = false,
                    displayMode = displayMode,
                    onItemClick = { displayModePref.set(it) },
                )
            }
            // The count is collected inside each item's own block, so each orientation's row reads
            // its own preference's state.
            for ((orientation, columnsPref) in columnsPrefs) {
                item {
                    val columns by columnsPref.collectAsState()
                    // The title is rebuilt from the current count, so a count of 4 reads as the
                    // columns label followed by ": 4", and 0 shows the automatic label. onConfirm
                    // rounds the slider's float to the nearest Int before storing it, so 3.4
                    // becomes 3.
                    EditSliderPreferenceWidget(
                        title = "${stringResource(R.string.pref_library_columns)}: ${columnsLabel(columns)}",
                        subtitle = stringResource(orientation),
                        value = columns.toFloat(),
                        steps = 9,
                        valueRange = 0f..10f,
                        onConfirm = { columnsPref.set(it.roundToInt()) },
                    )
                }
            }
            // A picked tablet mode is only stored. Unlike the theme row, nothing else is called
            // when it is selected.
            item {
                SelectItem(
                    label = stringResource(R.string.pref_tablet_ui_mode),
                    options = tabletUiModes.toTypedArray(),
                    selectedIndex = tabletUiModes.indexOf(tabletUiMode),
                    optionLabel = { tabletUiModeLabels[it].orEmpty() },
                    onSelect = { tabletUiModePref.set(tabletUiModes[it]) },
                )
            }
            // Both switches write straight to their preference. The checked value comes back
            // through collectAsState, so each switch shows the stored value, not a local copy.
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
