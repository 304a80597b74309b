/*
 * Declares an empty composable extension on RowScope that emits nothing.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.RowScope

import androidx.compose.runtime.Composable

@Composable
private fun RowScope.AppBarLambda1() {
}
