// Stand-in for accompanist's Material 3 theme adapter (an Android AAR, not served): reads the
// colours of a context's Android theme (the platform's colour attributes) into a Compose colour
// scheme, light or dark as the theme says, with Material's default typography and shapes.
package com.google.accompanist.themeadapter.material3

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.LayoutDirection

data class Theme3Parameters(
    val colorScheme: ColorScheme?,
    val typography: Typography?,
    val shapes: Shapes?,
)

/**
 * Unlike accompanist, which requires a Theme.Material3 theme and reads its attributes, this stub
 * reads platform attributes from any theme and ignores layoutDirection.
 */
fun createMdc3Theme(context: Context, layoutDirection: LayoutDirection): Theme3Parameters {
    // obtainStyledAttributes wants the attribute ids in ascending order
    val attrs = intArrayOf(
        android.R.attr.colorBackground,
        android.R.attr.textColorPrimary,
        android.R.attr.colorPrimary,
        android.R.attr.colorAccent,
        android.R.attr.colorError,
        android.R.attr.isLightTheme,
    ).sortedArray()
    val values = context.obtainStyledAttributes(attrs)
    fun color(attr: Int) = Color(values.getColor(attrs.indexOf(attr), 0))
    val background = color(android.R.attr.colorBackground)
    val onBackground = color(android.R.attr.textColorPrimary)
    val primary = color(android.R.attr.colorPrimary)
    val secondary = color(android.R.attr.colorAccent)
    val error = color(android.R.attr.colorError)
    val light = values.getBoolean(attrs.indexOf(android.R.attr.isLightTheme), true)
    values.recycle()

    fun on(color: Color) = if (color.luminance() > 0.5f) Color.Black else Color.White
    val scheme = if (light) {
        lightColorScheme(
            primary = primary, onPrimary = on(primary), secondary = secondary, onSecondary = on(secondary),
            background = background, onBackground = onBackground, surface = background, onSurface = onBackground,
            error = error, onError = on(error),
        )
    } else {
        darkColorScheme(
            primary = primary, onPrimary = on(primary), secondary = secondary, onSecondary = on(secondary),
            background = background, onBackground = onBackground, surface = background, onSurface = onBackground,
            error = error, onError = on(error),
        )
    }
    return Theme3Parameters(scheme, Typography(), Shapes())
}
