/*
 * Holds the reader's appearance settings as Compose state: a list of preset data sets, the active
 * preset id, the text size and the reader theme mode. Construction loads the fixed presets and
 * reads the active preset, text size and UI theme mode from preferences. configurationWebView
 * finds a preset through getTheme and merges it with the shared sizeText into a ConfigurationWV.
 * Setters change the active preset in place through updateActiveDataSet, and some of them also
 * write to preferences.
 */
package ru.dorletix.dorletix.ui.screen.reader.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import ru.dorletix.domain.reader.ReaderPreferences
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.domain.ui.model.ThemeMode
import ru.dorletix.presentation.components.webview.ColorSetWV
import ru.dorletix.presentation.components.webview.ConfigurationWV
import ru.dorletix.presentation.components.webview.FontAlignmentEnum
import ru.dorletix.presentation.components.webview.FontTypeEnum
import ru.dorletix.presentation.components.webview.FontTypeWV
import ru.dorletix.presentation.components.webview.ReaderTheme
import ru.dorletix.presentation.components.webview.ReaderThemeColor
import uy.kohesive.injekt.injectLazy

@SuppressLint("AutoboxingStateCreation")
class ReaderSettingStore {

    /**
     * Bounds used only by setTextSize; a stored size outside 16..35 is kept until the next step.
     */
    val minTextSize = 16
    val maxTextSize = 35

    val uiPreferences by injectLazy<UiPreferences>()
    private val readerPreferences by injectLazy<ReaderPreferences>()

    /**
     * neverEqualPolicy makes every assignment notify readers, even when the same list instance is
     * assigned back after its items were changed in place.
     */
    val dataSets = mutableStateOf(emptyList<ReaderSettingDataSet>(), neverEqualPolicy())

    var sizeText by mutableStateOf(minTextSize)
    var activeTheme by mutableStateOf(0)
    var stateTheme by mutableStateOf(ReaderTheme.ON_THE_DEVICE)

    /**
     * Preset ids are 0, 2, 3, 4 and 5, with no 1. Lookups match on id, not list position, so
     * activeTheme must hold one of these ids.
     */
    val initialDataSets = listOf(
        ReaderSettingDataSet(
            id = 0,
            themeName = "Оригинал",
            font = FontTypeEnum.ORIGINAL,
            themeColor = ReaderThemeColor.DefaultTheme
        ),
        ReaderSettingDataSet(
            id = 2,
            themeName = "Бумага",
            font = FontTypeEnum.CHARTER,
            themeColor = ReaderThemeColor.Custom(
                ColorSetWV("1e1a19", "f2f2f0", true),
                ColorSetWV("eeeced", "1c1c1e", true)
            )
        ),
        ReaderSettingDataSet(
            id = 3,
            themeName = "Акцент",
            font = FontTypeEnum.ORIGINAL,
            themeColor = ReaderThemeColor.Custom(
                ColorSetWV("1c1c1e", "efeef3", true),
                ColorSetWV("ffffff", "000000", true)
            ),
            isBoldText = true
        ),
        ReaderSettingDataSet(
            id = 4,
            themeName = "Покой",
            font = FontTypeEnum.ATHELAS,
            themeColor = ReaderThemeColor.Custom(
                ColorSetWV("34281c", "f9ecdc", true),
                ColorSetWV("f2e2c9", "423c30", true)
            )
        ),
        ReaderSettingDataSet(
            id = 5,
            themeName = "Фокус",
            font = FontTypeEnum.AVENIT_NEXT,
            themeColor = ReaderThemeColor.Custom(
                ColorSetWV("141301", "fff9eb", true),
                ColorSetWV("fffcf5", "1e1e1e", true)
            ),
            fontAligment = FontAlignmentEnum.CENTER,
            lineSpacing = 1.5F,
            characterSpacing = 2,
            wordSpacing = 4,
            fullAlignment = true
        )
    )

    /**
     * dataSets is filled before the preferences are read, so getTheme can resolve the stored
     * active id as soon as construction ends.
     */
    init {
        dataSets.value = initialDataSets
        activeTheme = readerPreferences.activeTheme().get()
        sizeText = readerPreferences.textSize().get()

        stateTheme = when (uiPreferences.themeMode().get()) {
            ThemeMode.LIGHT -> ReaderTheme.LIGHT
            ThemeMode.DARK -> ReaderTheme.DARK
            ThemeMode.SYSTEM -> ReaderTheme.ON_THE_DEVICE
        }
    }

    /**
     * Returns true for a dark scheme. It must run inside composition because ON_THE_DEVICE asks
     * isSystemInDarkTheme. Every call also writes the matching ThemeMode back to uiPreferences, so
     * the stored mode follows stateTheme.
     */
    @Composable
    fun getSchemeTheme(): Boolean {
        return when(stateTheme) {
            ReaderTheme.ON_THE_DEVICE -> {
                uiPreferences.themeMode().set(ThemeMode.SYSTEM)
                isSystemInDarkTheme()
            }
            ReaderTheme.DARK -> {
                uiPreferences.themeMode().set(ThemeMode.DARK)
                true
            }
            ReaderTheme.LIGHT -> {
                uiPreferences.themeMode().set(ThemeMode.LIGHT)
                false
            }
        }
    }

    /**
     * Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES gives true, so NO and UNDEFINED
     * both give false.
     */
    private fun isUsingNightMode(context: Context): Boolean {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * A null index uses the active preset. fontSize and textSize both take sizeText, so one size
     * applies to every preset. isDefaultTheme is always false here.
     */
    fun configurationWebView(index: Int? = null): ConfigurationWV {
        val theme = getTheme(index)
        return ConfigurationWV(
            fontType = FontTypeWV.CustomName(theme.font.value),
            fontBold = theme.isBoldText,
            fontSize = sizeText,
            textSize = sizeText,
            fontTheme = theme.themeColor,
            isDefaultTheme = false,
            isAdditionalSetting = theme.isAditionSetting,
            fontAlignment = theme.fontAligment,
            lineHeight = theme.lineSpacing,
            characterSpacing = theme.characterSpacing,
            wordSpacing = theme.wordSpacing
        )
    }

    /**
     * Precondition: a preset with this id must exist. Otherwise firstOrNull gives null and !!
     * throws, for example for index 1.
     */
    fun getTheme(index: Int? = null): ReaderSettingDataSet {
        val id = index ?: activeTheme
        return dataSets.value.firstOrNull { it.id == id }!!
    }

    fun saveSettings() {
    }

    fun restoreSettings() {
    }

    /**
     * Resets the active preset's fields in place to fixed values, for example lineSpacing 1.2 and
     * spacings 0, and sets defaultSettings to true. An unknown active id does nothing. This method
     * does not go through updateActiveDataSet, so dataSets.value is not reassigned here.
     */
    fun resetSettings() {
        dataSets.value.firstOrNull { it.id == activeTheme }
            ?.apply {
                font = FontTypeEnum.ORIGINAL
                themeColor = ReaderThemeColor.DefaultTheme
                isBoldText = false
                isAditionSetting = false
                fontAligment = FontAlignmentEnum.LEFT
                lineSpacing = 1.2F
                characterSpacing = 0
                wordSpacing = 0
                fullAlignment = false
                defaultSettings = true
            }
    }

    /**
     * If no preset matches activeTheme, change is skipped, but dataSets.value is still reassigned.
     */
    private fun updateActiveDataSet(change: ReaderSettingDataSet.() -> Unit) {
        dataSets.value.firstOrNull { it.id == activeTheme }?.change()
        // Reassigned so observers of dataSets see the in-place change.
        dataSets.value = dataSets.value
    }

    fun setFontType(type: FontTypeEnum) {
        // This and the setters below mutate the data set object in place and then reassign
        // dataSets.value, but these changes are not persisted across instances; only text size,
        // active theme and dark mode reach preferences.
        updateActiveDataSet { font = type }
    }

    fun setBoldText(isBold: Boolean) {
        updateActiveDataSet { isBoldText = isBold }
    }

    /**
     * The value moves by one step within the bounds and is then always saved. At 35 an increase
     * leaves 35 and saves 35 again; at 16 a decrease keeps 16.
     */
    fun setTextSize(increase: Boolean) {
        if (increase && sizeText < maxTextSize) sizeText++
        else if (!increase && sizeText > minTextSize) sizeText--
        readerPreferences.textSize().set(sizeText)
    }

    fun setThemeColor(color: ReaderThemeColor) {
        updateActiveDataSet { themeColor = color }
    }

    /**
     * bedIt becomes the active preset's isAditionSetting, which configurationWebView passes on as
     * isAdditionalSetting.
     */
    fun setAdditionalSetting(bedIt: Boolean) {
        updateActiveDataSet { isAditionSetting = bedIt }
    }

    fun setDefaultSettings(bedIt: Boolean) {
        updateActiveDataSet { defaultSettings = bedIt }
    }

    fun setFontAlignment(alignment: FontAlignmentEnum) {
        updateActiveDataSet { fontAligment = alignment }
    }

    fun setLineSpacing(lineSpacingV: Float) {
        updateActiveDataSet { lineSpacing = lineSpacingV }
    }

    fun setCharacterSpacing(characterSpacingV: Int) {
        updateActiveDataSet { characterSpacing = characterSpacingV }
    }

    fun setWordSpacing(wordSpacingV: Int) {
        updateActiveDataSet { wordSpacing = wordSpacingV }
    }

    fun setFullAlignment(isFullAlignment: Boolean) {
        updateActiveDataSet { fullAlignment = isFullAlignment }
    }

    /**
     * stateTheme is read by getSchemeTheme on the next composition. The choice is saved to
     * readerPreferences.darkMode, while init rebuilds stateTheme from uiPreferences.themeMode.
     */
    fun setDarkMode(readerTheme: ReaderTheme) {
        stateTheme = readerTheme
        readerPreferences.darkMode().set(readerTheme)
    }

    /**
     * The id is not checked against dataSets; getTheme later needs it to match a preset. It is
     * saved so the next instance starts on the same preset.
     */
    fun setTheme(theme: Int) {
        activeTheme = theme
        readerPreferences.activeTheme().set(theme)
    }

}
