/*
 * Supplies a Material 3 ColorScheme for the reader, choosing between a light and a dark palette
 * with one flag. PaperColorScheme declares every color as a local, passes each set to the
 * library's lightColorScheme or darkColorScheme builder, and returns the set the flag selects. Two
 * private previews render each palette through PreviewThemeReader.
 */
package ru.dorletix.presentation.theme.reader.color

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import ru.dorletix.presentation.theme.reader.PreviewThemeReader

/**
 * Both schemes are built on every call and only one is returned. The function keeps no state, so
 * it can be called with either flag in any order.
 */
fun PaperColorScheme(isDark: Boolean): ColorScheme {
    // Colors are ARGB literals, and the leading FF means fully opaque. Light background and
    // surface share one value, as do their on-colors, so changing only one of a pair makes them
    // differ.
    val lightPrimary = Color(0xFF5090A3)
    val lightOnPrimary = Color(0xFFFFFFFF)
    val lightPrimaryContainer = Color(0xFFC0DDE6)
    val lightOnPrimaryContainer = Color(0xFF192D33)
    val lightSecondary = Color(0xFF625B71)
    val lightOnSecondary = Color(0xFFFFFFFF)
    val lightSecondaryContainer = Color(0xFFDCD8E6)
    val lightOnSecondaryContainer = Color(0xFF2C2933)
    val lightTertiary = Color(0xFF7D5260)
    val lightOnTertiary = Color(0xFFFFFFFF)
    val lightTertiaryContainer = Color(0xFFE6CDD5)
    val lightOnTertiaryContainer = Color(0xFF332227)
    val lightError = Color(0xFFB3261E)
    val lightOnError = Color(0xFFFFFFFF)
    val lightErrorContainer = Color(0xFFE6ACA9)
    val lightOnErrorContainer = Color(0xFF330B09)
    val lightBackground = Color(0xFFEEECED)
    val lightOnBackground = Color(0xFF1E1A19)
    val lightSurface = Color(0xFFEEECED)
    val lightOnSurface = Color(0xFF1E1A19)
    val lightSurfaceVariant = Color(0xFFDEE4E6)
    val lightOnSurfaceVariant = Color(0xFF5C6466)
    val lightOutline = Color(0xFF899599)

    // Several dark on-container colors reuse light container colors. For example,
    // darkOnPrimaryContainer and lightPrimaryContainer are both 0xFFC0DDE6, and darkSurfaceVariant
    // equals lightOnSurfaceVariant at 0xFF5C6466. Editing one side of such a pair leaves the other
    // side unchanged.
    val darkPrimary = Color(0xFFB1D9E6)
    val darkOnPrimary = Color(0xFF25434C)
    val darkPrimaryContainer = Color(0xFF325A66)
    val darkOnPrimaryContainer = Color(0xFFC0DDE6)
    val darkSecondary = Color(0xFFD8D2E6)
    val darkOnSecondary = Color(0xFF433E4C)
    val darkSecondaryContainer = Color(0xFF595366)
    val darkOnSecondaryContainer = Color(0xFFDCD8E6)
    val darkTertiary = Color(0xFFE6C3CE)
    val darkOnTertiary = Color(0xFF4C323B)
    val darkTertiaryContainer = Color(0xFF66434F)
    val darkOnTertiaryContainer = Color(0xFFE6CDD5)
    val darkError = Color(0xFFE69490)
    val darkOnError = Color(0xFF4C100D)
    val darkErrorContainer = Color(0xFF661511)
    val darkOnErrorContainer = Color(0xFFE6ACA9)
    val darkBackground = Color(0xFF1C1C1E)
    val darkOnBackground = Color(0xFFF2F2F0)
    val darkSurface = Color(0xFF1C1C1E)
    val darkOnSurface = Color(0xFFF2F2F0)
    val darkSurfaceVariant = Color(0xFF5C6466)
    val darkOnSurfaceVariant = Color(0xFFDBE3E6)
    val darkOutline = Color(0xFFA7B0B3)

    // Named arguments map each local onto its role. Roles not passed here, such as inverseSurface
    // or scrim, keep the library's light defaults rather than colors from this palette.
    val lightScheme = lightColorScheme(
        primary = lightPrimary,
        onPrimary = lightOnPrimary,
        primaryContainer = lightPrimaryContainer,
        onPrimaryContainer = lightOnPrimaryContainer,
        secondary = lightSecondary,
        onSecondary = lightOnSecondary,
        secondaryContainer = lightSecondaryContainer,
        onSecondaryContainer = lightOnSecondaryContainer,
        tertiary = lightTertiary,
        onTertiary = lightOnTertiary,
        tertiaryContainer = lightTertiaryContainer,
        onTertiaryContainer = lightOnTertiaryContainer,
        background = lightBackground,
        onBackground = lightOnBackground,
        surface = lightSurface,
        onSurface = lightOnSurface,
        surfaceVariant = lightSurfaceVariant,
        onSurfaceVariant = lightOnSurfaceVariant,
        error = lightError,
        onError = lightOnError,
        errorContainer = lightErrorContainer,
        onErrorContainer = lightOnErrorContainer,
        outline = lightOutline,
    )
    // Lists the same roles as the light scheme, and unlisted roles fall back to the library's dark
    // defaults. A role added to only one list leaves the other mode on its default.
    val darkScheme = darkColorScheme(
        primary = darkPrimary,
        onPrimary = darkOnPrimary,
        primaryContainer = darkPrimaryContainer,
        onPrimaryContainer = darkOnPrimaryContainer,
        secondary = darkSecondary,
        onSecondary = darkOnSecondary,
        secondaryContainer = darkSecondaryContainer,
        onSecondaryContainer = darkOnSecondaryContainer,
        tertiary = darkTertiary,
        onTertiary = darkOnTertiary,
        tertiaryContainer = darkTertiaryContainer,
        onTertiaryContainer = darkOnTertiaryContainer,
        background = darkBackground,
        onBackground = darkOnBackground,
        surface = darkSurface,
        onSurface = darkOnSurface,
        surfaceVariant = darkSurfaceVariant,
        onSurfaceVariant = darkOnSurfaceVariant,
        error = darkError,
        onError = darkOnError,
        errorContainer = darkErrorContainer,
        onErrorContainer = darkOnErrorContainer,
        outline = darkOutline,
    )
    // With true, this returns darkScheme, whose background is 0xFF1C1C1E. With false, it returns
    // lightScheme, whose background is 0xFFEEECED.
    return if (isDark) darkScheme else lightScheme
}

@PreviewLightDark
@Composable
private fun PreviewColor() {
    Column {
        PreviewThemeReader(colorScheme = PaperColorScheme(false))
    }
}

@Preview
@Composable
private fun PreviewColorDark() {
    Column {
        PreviewThemeReader(colorScheme = PaperColorScheme(true))
    }
}
