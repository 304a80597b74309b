package ru.dorletix.presentation.theme.reader.color

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The Silence palette: dark only, soft grey text on near-black, with muted accents so nothing on
 * the page draws the eye away from the text.
 */
val silenceDarkColorScheme: ColorScheme = darkColorScheme(
    primary = Color(0xFF_9E9E9E),
    onPrimary = Color(0xFF_1A1A1A),
    primaryContainer = Color(0xFF_333333),
    onPrimaryContainer = Color(0xFF_D6D6D6),
    secondary = Color(0xFF_8C8C8C),
    onSecondary = Color(0xFF_1A1A1A),
    secondaryContainer = Color(0xFF_2E2E2E),
    onSecondaryContainer = Color(0xFF_CCCCCC),
    tertiary = Color(0xFF_A89F91),
    onTertiary = Color(0xFF_1F1C17),
    tertiaryContainer = Color(0xFF_3A352D),
    onTertiaryContainer = Color(0xFF_DDD5C8),
    error = Color(0xFF_CF8C87),
    onError = Color(0xFF_3B0F0C),
    errorContainer = Color(0xFF_5C1F1A),
    onErrorContainer = Color(0xFF_F0C4C0),
    background = Color(0xFF_0F0F0F),
    onBackground = Color(0xFF_B8B8B8),
    surface = Color(0xFF_0F0F0F),
    onSurface = Color(0xFF_B8B8B8),
    surfaceVariant = Color(0xFF_262626),
    onSurfaceVariant = Color(0xFF_9A9A9A),
    outline = Color(0xFF_5C5C5C),
)
