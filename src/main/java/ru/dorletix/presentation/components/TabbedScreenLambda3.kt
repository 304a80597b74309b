/*
 * Declares an empty private composable that draws nothing when called.
 */
package ru.dorletix.presentation.components

import androidx.compose.runtime.Composable

@Composable
private fun TabbedScreenLambda3() {
}
