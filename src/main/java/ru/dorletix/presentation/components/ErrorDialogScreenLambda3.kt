/*
 * Shows an error title as a hardcoded Russian literal, not a string resource.
 */
package ru.dorletix.presentation.components

import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

@Composable
private fun ErrorDialogScreenLambda3() {
    Text("Ошибка")
}
