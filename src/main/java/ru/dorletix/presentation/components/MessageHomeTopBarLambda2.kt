package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.RowScope

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

/**
 * Russian close label hardcoded like its sibling and styled with the same titleMedium.
 */
@Composable
private fun RowScope.MessageHomeTopBarLambda2() {
    val typography = MaterialTheme.typography
    Text(text = "Закрыть", style = typography.titleMedium)
}
