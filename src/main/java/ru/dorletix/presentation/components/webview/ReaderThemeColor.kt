/*
 * Describes the reader colors as either the default theme or a custom pair of ColorSetWV values,
 * and resolves them to Compose colors during composition. The default takes its text and
 * background colors from the Material color scheme through the theme helpers. Custom instead asks
 * each ColorSetWV for its color in the current system light or dark mode.
 */
package ru.dorletix.presentation.components.webview

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.dorletix.core.theme.getReaderSettingSheet
import ru.dorletix.core.theme.getReaderTextSettingSheet

sealed class ReaderThemeColor {
    object DefaultTheme : ReaderThemeColor()
    data class Custom(
        val textColor: ColorSetWV,
        val backgroundColor: ColorSetWV
    ) : ReaderThemeColor()


    @Composable
    fun getThemeBackgroundColor(): Color {
        /**
         * Dark mode is read during composition, and only the Custom branch uses it.
         */
        val isDark = isSystemInDarkTheme()
        return when (this) {
            is DefaultTheme -> getReaderSettingSheet(MaterialTheme.colorScheme)
            is Custom -> backgroundColor.valueCompose(isDark)
        }
    }

    @Composable
    fun getThemeTextColor(): Color {
        val isDark = isSystemInDarkTheme()
        return when (this) {
            is DefaultTheme -> getReaderTextSettingSheet(MaterialTheme.colorScheme)
            is Custom -> textColor.valueCompose(isDark)
        }
    }

}
