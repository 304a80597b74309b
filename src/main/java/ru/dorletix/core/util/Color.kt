package ru.dorletix.core.util

import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kotlin.math.ln

// Content color for this container, with an alpha that grows logarithmically with the elevation.
@Composable
fun Color.calculateForegroundColor(elevation: Float): Color {
    val containerColor = this
    // Same curve as colorAtElevation but with no zero check, so elevation 0 still gives alpha
    // 0.02.
    val elevationOverlay = (4.5f * ln(elevation + 1) + 2) / 100f
    val contentColor = contentColorFor(containerColor)
    return contentColor.copy(alpha = elevationOverlay)
}
