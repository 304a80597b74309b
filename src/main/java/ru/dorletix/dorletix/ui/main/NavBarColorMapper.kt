package ru.dorletix.dorletix.ui.main

import androidx.compose.ui.graphics.Color

/**
 * Ignores its input and always returns Color.Black, whatever colour is passed.
 */
internal object NavBarColorMapper : (Color) -> Color {
    override fun invoke(color: Color): Color = Color.Black
}
