/*
 * Supplies a second reader palette as a Material 3 ColorScheme, chosen between light and dark by
 * one flag, in the same shape as PaperColorScheme. PeaceColorScheme declares its colors as locals,
 * passes each set to lightColorScheme or darkColorScheme, and returns the set the flag picks. Two
 * private previews render each mode through PreviewThemeReader.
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
 * Like PaperColorScheme, it builds both schemes on every call and keeps no state between calls.
 */
fun PeaceColorScheme(isDark: Boolean): ColorScheme {
    // Compared with PaperColorScheme, only primary, the light tertiary, and the background,
    // surface, variant and outline roles differ. Secondary, tertiary containers and error colors
    // have identical values, so a change meant for both palettes has to be made in both files.
    val lightPrimary = Color(0xFFE59B24)
    val lightOnPrimary = Color(0xFFFFFFFF)
    val lightPrimaryContainer = Color(0xFFE6CEA9)
    val lightOnPrimaryContainer = Color(0xFF332308)
    val lightSecondary = Color(0xFF625B71)
    val lightOnSecondary = Color(0xFFFFFFFF)
    val lightSecondaryContainer = Color(0xFFDCD8E6)
    val lightOnSecondaryContainer = Color(0xFF2C2933)
    val lightTertiary = Color(0xFF91707B)
    val lightOnTertiary = Color(0xFFFFFFFF)
    val lightTertiaryContainer = Color(0xFFE6CDD5)
    val lightOnTertiaryContainer = Color(0xFF332227)
    val lightError = Color(0xFFB3261E)
    val lightOnError = Color(0xFFFFFFFF)
    val lightErrorContainer = Color(0xFFE6ACA9)
    val lightOnErrorContainer = Color(0xFF330B09)
    // Background and surface share 0xFFF2E2C9, with 0xFF34281C as both on-colors. surfaceVariant
    // at 0xFFFBEEDB is a separate value, so editing the background does not move it.
    val lightBackground = Color(0xFFF2E2C9)
    val lightOnBackground = Color(0xFF34281C)
    val lightSurface = Color(0xFFF2E2C9)
    val lightOnSurface = Color(0xFF34281C)
    val lightSurfaceVariant = Color(0xFFFBEEDB)
    val lightOnSurfaceVariant = Color(0xFF665F55)
    val lightOutline = Color(0xFF998F7F)

    // Dark on-container colors reuse light container colors. For example, darkOnPrimaryContainer
    // and lightPrimaryContainer are both 0xFFE6CEA9, and darkSurfaceVariant equals
    // lightOnSurfaceVariant at 0xFF665F55.
    val darkPrimary = Color(0xFFE6C58F)
    val darkOnPrimary = Color(0xFF4C340C)
    val darkPrimaryContainer = Color(0xFF664510)
    val darkOnPrimaryContainer = Color(0xFFE6CEA9)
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
    val darkBackground = Color(0xFF423C30)
    val darkOnBackground = Color(0xFFF9ECDC)
    val darkSurface = Color(0xFF423C30)
    val darkOnSurface = Color(0xFFF9ECDC)
    val darkSurfaceVariant = Color(0xFF665F55)
    val darkOnSurfaceVariant = Color(0xFFE6DFD4)
    val darkOutline = Color(0xFFB3ABA0)

    // Roles not named here, such as inverseSurface or scrim, take the library's light defaults,
    // not a warm tone from this palette.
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
    // Holds the same role list as the light scheme, and unlisted roles take the library's dark
    // defaults. Keeping the two lists matched keeps both modes equally covered.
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
    // With true, this returns darkScheme, whose background is 0xFF423C30. With false, it returns
    // lightScheme, whose background is 0xFFF2E2C9.
    return if (isDark) darkScheme else lightScheme
}

@PreviewLightDark
@Composable
private fun PreviewColor() {
    Column {
        PreviewThemeReader(colorScheme = PeaceColorScheme(false))
    }
}

@Preview
@Composable
private fun PreviewColorDark() {
    Column {
        PreviewThemeReader(colorScheme = PeaceColorScheme(true))
    }
}
