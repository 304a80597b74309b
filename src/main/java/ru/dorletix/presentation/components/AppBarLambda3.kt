/*
 * Declares an empty RowScope composable; calling it adds no children.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.RowScope

import androidx.compose.runtime.Composable

@Composable
private fun RowScope.AppBarLambda3() {
}
