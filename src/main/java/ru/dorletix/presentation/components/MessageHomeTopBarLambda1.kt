package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.RowScope

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

/**
 * Russian button label hardcoded outside resources; the typography style titleMedium sets its look.
 */
@Composable
private fun RowScope.MessageHomeTopBarLambda1() {
    val typography = MaterialTheme.typography
    Text(text = "Обновиться", style = typography.titleMedium)
}
