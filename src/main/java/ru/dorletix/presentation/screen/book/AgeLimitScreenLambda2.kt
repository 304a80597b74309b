/*
 * Renders the fixed age confirmation text in white, whatever the theme, and can only be called
 * inside a row scope.
 */
package ru.dorletix.presentation.screen.book

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.AgeLimitScreenLambda2() {
    Text("Да, мне есть 18", color = Color.White)
}
