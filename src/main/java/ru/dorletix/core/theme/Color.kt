/*
 * Adds theme colors to ColorScheme as composable extension properties. Most pick between two fixed
 * RGB values from isSystemInDarkTheme, not from the scheme's own colors. The rating and green
 * colors are the same in both modes. Two reader sheet functions return opposite black and white
 * colors for background and text. An elevation helper derives a translucent variant of any color.
 */
package ru.dorletix.core.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ln

/**
 * Each getter reads the system dark-mode setting, so it can only be read during composition.
 */
val ColorScheme.secondarySystemBackground @Composable get() = if (!isSystemInDarkTheme()) Color(242, 242, 247) else Color(28, 28, 30)

val ColorScheme.backgroundIOS @Composable get() = if (!isSystemInDarkTheme()) Color(242, 241, 246) else Color(44, 44, 46)

val ColorScheme.backgroundIOS2 @Composable get() = if (!isSystemInDarkTheme()) Color(237, 236, 243) else Color(44, 44, 46)

val ColorScheme.tertiarySystemBackground @Composable get() = if (!isSystemInDarkTheme()) Color(255, 255, 255) else Color(44, 44, 46)

val ColorScheme.accentColorIOS @Composable get() = if (!isSystemInDarkTheme()) Color(22, 108, 230) else Color(49, 130, 206)

val ColorScheme.colorRating @Composable get() = Color(0xFFFFCA28)

val ColorScheme.colorGreenDorletix @Composable get() = Color(0xFF4CAF50)

val ColorScheme.active @Composable get() = if (isSystemInDarkTheme()) Color(255, 235, 59) else Color(255, 193, 7)

@Composable fun getReaderSettingSheet(colorScheme: ColorScheme) = if (isSystemInDarkTheme()) Color(0, 0, 0) else Color(255, 255, 255)

@Composable fun getReaderTextSettingSheet(colorScheme: ColorScheme) = if (isSystemInDarkTheme()) Color(255, 255, 255) else Color(0, 0, 0)

// Returns this color with an alpha that grows logarithmically with the elevation.
fun Color.colorAtElevation(elevation: Dp): Color {
    // At zero elevation the original alpha is kept; any other elevation replaces the alpha rather
    // than scaling it.
    if (elevation == 0.dp) return this

    // For example, 1dp gives (4.5 × ln 2 + 2) / 100 ≈ 0.051, and 8dp gives (4.5 × ln 9 + 2) / 100
    // ≈ 0.119.
    val elevationOverlay = (4.5f * ln(elevation.value + 1) + 2) / 100f
    return copy(alpha = elevationOverlay)
}
