package ru.dorletix.dorletix.ui.base.delegate

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import ru.dorletix.domain.ui.model.AppTheme

/**
 * Turns an [AppTheme] into the Material colour scheme the Compose screens use. Each theme is
 * given by its key colour for light and for dark mode; the containers and the secondary and
 * tertiary colours are derived from it, the surfaces stay neutral.
 */
object ThemingDelegate {

    private class KeyColors(val light: Color, val dark: Color)

    private val DefaultColors = KeyColors(Color(0xFF2E7D32), Color(0xFF81C784))

    private fun keyColors(appTheme: AppTheme): KeyColors = when (appTheme) {
        AppTheme.DEFAULT, AppTheme.MONET -> DefaultColors
        AppTheme.GREEN_APPLE -> KeyColors(Color(0xFF188140), Color(0xFF7ADC77))
        AppTheme.LAVENDER -> KeyColors(Color(0xFF7B46AF), Color(0xFFA177FF))
        AppTheme.MIDNIGHT_DUSK -> KeyColors(Color(0xFFBB0054), Color(0xFFF02475))
        AppTheme.STRAWBERRY_DAIQUIRI -> KeyColors(Color(0xFFED4A65), Color(0xFFFF8A9B))
        AppTheme.TAKO -> KeyColors(Color(0xFF66577E), Color(0xFFF3B375))
        AppTheme.TEAL_TURQUOISE -> KeyColors(Color(0xFF008080), Color(0xFF40E0D0))
        AppTheme.TIDAL_WAVE -> KeyColors(Color(0xFF006780), Color(0xFF5ED4FC))
        AppTheme.YINYANG -> KeyColors(Color(0xFF000000), Color(0xFFFFFFFF))
        AppTheme.YOTSUBA -> KeyColors(Color(0xFFAE3200), Color(0xFFFFB59D))
    }

    /**
     * The scheme of [appTheme] in dark or light mode; [isAmoled] makes the dark backgrounds pure
     * black.
     */
    fun getColorScheme(appTheme: AppTheme, isDark: Boolean, isAmoled: Boolean): ColorScheme {
        val keys = keyColors(appTheme)
        return if (isDark) {
            val primary = keys.dark
            val background = if (isAmoled) Color.Black else Color(0xFF121212)
            val surfaceVariant = if (isAmoled) Color(0xFF1A1A1A) else Color(0xFF2B2B2B)
            darkColorScheme(
                primary = primary,
                onPrimary = onColor(primary),
                primaryContainer = lerp(primary, Color.Black, 0.6f),
                onPrimaryContainer = lerp(primary, Color.White, 0.7f),
                inversePrimary = keys.light,
                secondary = lerp(primary, Color.Gray, 0.4f),
                onSecondary = onColor(lerp(primary, Color.Gray, 0.4f)),
                secondaryContainer = lerp(primary, Color.Black, 0.7f),
                onSecondaryContainer = lerp(primary, Color.White, 0.8f),
                tertiary = lerp(primary, Color(0xFFFFC107), 0.5f),
                onTertiary = Color.Black,
                tertiaryContainer = lerp(primary, Color(0xFF5D4037), 0.6f),
                onTertiaryContainer = Color.White,
                background = background,
                onBackground = Color(0xFFE6E6E6),
                surface = background,
                onSurface = Color(0xFFE6E6E6),
                surfaceVariant = surfaceVariant,
                onSurfaceVariant = Color(0xFFBDBDBD),
                surfaceContainerLowest = background,
                surfaceContainerLow = lerp(background, surfaceVariant, 0.3f),
                surfaceContainer = lerp(background, surfaceVariant, 0.5f),
                surfaceContainerHigh = lerp(background, surfaceVariant, 0.75f),
                surfaceContainerHighest = surfaceVariant,
                outline = Color(0xFF8A8A8A),
                outlineVariant = Color(0xFF444444),
            )
        } else {
            val primary = keys.light
            val background = Color(0xFFFCFCFC)
            val surfaceVariant = Color(0xFFE8E8E8)
            lightColorScheme(
                primary = primary,
                onPrimary = onColor(primary),
                primaryContainer = lerp(primary, Color.White, 0.8f),
                onPrimaryContainer = lerp(primary, Color.Black, 0.6f),
                inversePrimary = keys.dark,
                secondary = lerp(primary, Color.Gray, 0.4f),
                onSecondary = onColor(lerp(primary, Color.Gray, 0.4f)),
                secondaryContainer = lerp(primary, Color.White, 0.85f),
                onSecondaryContainer = lerp(primary, Color.Black, 0.7f),
                tertiary = lerp(primary, Color(0xFFFF8F00), 0.5f),
                onTertiary = Color.White,
                tertiaryContainer = lerp(primary, Color(0xFFFFE0B2), 0.7f),
                onTertiaryContainer = Color.Black,
                background = background,
                onBackground = Color(0xFF1B1B1B),
                surface = background,
                onSurface = Color(0xFF1B1B1B),
                surfaceVariant = surfaceVariant,
                onSurfaceVariant = Color(0xFF474747),
                surfaceContainerLowest = Color.White,
                surfaceContainerLow = lerp(background, surfaceVariant, 0.3f),
                surfaceContainer = lerp(background, surfaceVariant, 0.5f),
                surfaceContainerHigh = lerp(background, surfaceVariant, 0.75f),
                surfaceContainerHighest = surfaceVariant,
                outline = Color(0xFF787878),
                outlineVariant = Color(0xFFC8C8C8),
            )
        }
    }

    /** Black or white, whichever reads better on [color]. */
    private fun onColor(color: Color): Color =
        if (color.red * 0.299f + color.green * 0.587f + color.blue * 0.114f > 0.6f) Color.Black else Color.White
}
