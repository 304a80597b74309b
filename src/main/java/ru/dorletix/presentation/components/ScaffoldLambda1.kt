/*
 * Declares an empty internal composable that emits no UI.
 */
package ru.dorletix.presentation.components

import androidx.compose.runtime.Composable

@Composable
internal fun ScaffoldLambda1() {
}
