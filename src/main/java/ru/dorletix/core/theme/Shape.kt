/*
 * Provides the button shape and padding as theme extensions. Corners are rounded by 10 percent of
 * the shorter side. Content padding is 10dp horizontally and 1dp vertically, taken from the two
 * private constants.
 */
package ru.dorletix.core.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

val Shapes.button: Shape @Composable get() = RoundedCornerShape(10)

private val ButtonHorizontalPadding = 10.dp

private val ButtonVerticalPadding = 1.dp

val MaterialTheme.contentPaddingButton: PaddingValues @Composable get() = PaddingValues(
    start = ButtonHorizontalPadding,
    top = ButtonVerticalPadding,
    end = ButtonHorizontalPadding,
    bottom = ButtonVerticalPadding
)
