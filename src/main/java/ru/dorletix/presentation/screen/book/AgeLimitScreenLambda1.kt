/*
 * Renders the fixed text «Назад» in the theme's primary color; the RowScope receiver means it can
 * only be called inside a row scope.
 */
package ru.dorletix.presentation.screen.book

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

@Composable
fun RowScope.AgeLimitScreenLambda1() {
    Text("Назад", color = MaterialTheme.colorScheme.primary)
}
