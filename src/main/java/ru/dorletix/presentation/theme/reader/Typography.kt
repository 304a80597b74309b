/*
 * Sets up the reader's text appearance for Material 3. One font family maps four font resources to
 * weights, and four text styles in the type scale use that family. Type-scale slots not set here
 * keep the Typography constructor's defaults.
 */
package ru.dorletix.presentation.theme.reader

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.dorletix.R

/**
 * Compose picks the resource whose weight matches the requested FontWeight. The first entry has no
 * weight argument, so it is registered at Font's default, normal weight.
 */
val Exo2FontFamily = FontFamily(
    Font(R.font.sf_regular),
    Font(
        R.font.sf_light,
        weight = FontWeight.Light
    ),
    Font(
        R.font.sf_bold,
        weight = FontWeight.Bold
    ),
    Font(
        R.font.sf_medium,
        weight = FontWeight.Medium
    )
)

/**
 * Only headlineSmall, titleMedium, bodyLarge and bodySmall are overridden. Note that bodySmall is
 * 16sp while bodyLarge is 12sp.
 */
val Typography = Typography(
    headlineSmall = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Exo2FontFamily,
        letterSpacing = 0.0.sp,
        lineHeight = 32.0.sp
    ),
    titleMedium = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Exo2FontFamily,
        letterSpacing = 0.2.sp,
        lineHeight = 24.sp
    ),
    bodyLarge = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Exo2FontFamily,
        letterSpacing = 0.2.sp,
        lineHeight = 16.0.sp
    ),
    bodySmall = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Exo2FontFamily,
        letterSpacing = 0.2.sp,
        lineHeight = 16.sp
    )
)
