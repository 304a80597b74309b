/*
 * Declares an empty internal composable that renders nothing.
 */
package ru.dorletix.presentation.components

import androidx.compose.runtime.Composable

@Composable
internal fun LoadingScreenLambda1() {
}
