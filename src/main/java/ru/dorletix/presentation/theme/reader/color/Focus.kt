/*
 * Builds the reader's Focus colour scheme for Material 3 in a light and a dark variant, and
 * previews both. FocusColorScheme builds both schemes on every call and returns one according to
 * its flag. Colour roles not listed keep the defaults of lightColorScheme or darkColorScheme. Each
 * preview passes one variant to PreviewThemeReader inside a Column.
 */
package ru.dorletix.presentation.theme.reader.color

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import ru.dorletix.presentation.theme.reader.PreviewThemeReader

/**
 * Nothing is cached, so every call allocates two new ColorScheme objects even though only one is
 * returned.
 */
fun FocusColorScheme(isDark: Boolean): ColorScheme {
    // Background and surface share one colour, as do onBackground and onSurface, so plain surfaces
    // match the page colour.
    val lightScheme = lightColorScheme(
        primary = Color(0xFF_3E4F9E),
        onPrimary = Color(0xFF_FFFFFF),
        primaryContainer = Color(0xFF_B9C1E6),
        onPrimaryContainer = Color(0xFF_141933),
        secondary = Color(0xFF_625B71),
        onSecondary = Color(0xFF_FFFFFF),
        secondaryContainer = Color(0xFF_DCD8E6),
        onSecondaryContainer = Color(0xFF_2C2933),
        tertiary = Color(0xFF_7D5260),
        onTertiary = Color(0xFF_FFFFFF),
        tertiaryContainer = Color(0xFF_E6CDD5),
        onTertiaryContainer = Color(0xFF_332227),
        error = Color(0xFF_B3261E),
        onError = Color(0xFF_FFFFFF),
        errorContainer = Color(0xFF_E6ACA9),
        onErrorContainer = Color(0xFF_330B09),
        background = Color(0xFF_FFFCF5),
        onBackground = Color(0xFF_141301),
        surface = Color(0xFF_FFFCF5),
        onSurface = Color(0xFF_141301),
        surfaceVariant = Color(0xFF_DDDEE6),
        onSurfaceVariant = Color(0xFF_5A5C66),
        outline = Color(0xFF_868A99),
    )
    // Several dark roles reuse light values in swapped positions. For example, onPrimaryContainer
    // here equals the light primaryContainer, the secondary, tertiary and error on-containers do
    // the same, and surfaceVariant equals the light onSurfaceVariant.
    val darkScheme = darkColorScheme(
        primary = Color(0xFF_A7B2E6),
        onPrimary = Color(0xFF_1E264C),
        primaryContainer = Color(0xFF_283366),
        onPrimaryContainer = Color(0xFF_B9C1E6),
        secondary = Color(0xFF_D8D2E6),
        onSecondary = Color(0xFF_433E4C),
        secondaryContainer = Color(0xFF_595366),
        onSecondaryContainer = Color(0xFF_DCD8E6),
        tertiary = Color(0xFF_E6C3CE),
        onTertiary = Color(0xFF_4C323B),
        tertiaryContainer = Color(0xFF_66434F),
        onTertiaryContainer = Color(0xFF_E6CDD5),
        error = Color(0xFF_E69490),
        onError = Color(0xFF_4C100D),
        errorContainer = Color(0xFF_661511),
        onErrorContainer = Color(0xFF_E6ACA9),
        background = Color(0xFF_1E1E1E),
        onBackground = Color(0xFF_FFF9EB),
        surface = Color(0xFF_1E1E1E),
        onSurface = Color(0xFF_FFF9EB),
        surfaceVariant = Color(0xFF_5A5C66),
        onSurfaceVariant = Color(0xFF_D9DBE6),
        outline = Color(0xFF_A5A7B3),
    )

    // takeIf yields darkScheme only when isDark is true and null otherwise, so the elvis operator
    // falls back to lightScheme. For example, FocusColorScheme(false) returns the light scheme.
    return darkScheme.takeIf { isDark } ?: lightScheme
}

/**
 * Renders on a 1920x1080 canvas with a background, so the scheme can be checked at a large screen
 * size.
 */
@Preview(showBackground = true, widthDp = 1920, heightDp = 1080)
@Composable
private fun PreviewColor() {
    Column {
        // Passing false selects the light variant through the fallback in FocusColorScheme.
        PreviewThemeReader(FocusColorScheme(false))
    }
}

@Preview(showBackground = true, widthDp = 1920, heightDp = 1080)
@Composable
private fun PreviewColorDark() {
    Column {
        // Passing true makes takeIf keep the dark scheme.
        PreviewThemeReader(FocusColorScheme(true))
    }
}
