/*
 * Adds app colours to the Material 3 ColorScheme as composable extension properties. None of them
 * reads the scheme's own colours, and three of the four switch on the system dark-mode setting
 * each time they are read.
 */
package ru.dorletix.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val ColorScheme.active: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Color(255, 235, 59, 255) else Color(255, 193, 7, 255)

val ColorScheme.colorGreenSite: Color
    @Composable
    get() = Color(0xFF5BB75B)

val ColorScheme.readerSettingSheet: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Color(0, 0, 0, 255) else Color(255, 255, 255, 255)

/**
 * Inverse of readerSettingSheet, so the text stays black on the white light sheet and white on the
 * black dark sheet.
 */
val ColorScheme.readerTextSettingSheet: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) Color(0, 0, 0, 255) else Color(255, 255, 255, 255)
