/*
 * Pixel and Dp conversions for Compose.
 */
package ru.dorletix.dorletix.util.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }

fun Dp.toPx(density: Density): Int {
    // Truncates the scaled value, e.g. 10.3dp at density 2.0 gives 20.6, returned as 20.
    return (density.density * value).toInt()
}
