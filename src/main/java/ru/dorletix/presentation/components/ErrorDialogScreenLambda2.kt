/*
 * Declares an empty composable that emits no UI when called.
 */
package ru.dorletix.presentation.components

import androidx.compose.runtime.Composable

@Composable
private fun ErrorDialogScreenLambda2() {
}
