package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.RowScope

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Dialog confirm label using the platform "OK" string, so it needs no app translation.
 */
@Composable
private fun RowScope.ErrorDialogScreenLambda1() {
    val typography = MaterialTheme.typography
    // Style comes from the theme's titleSmall, so theme changes restyle it.
    Text(text = stringResource(android.R.string.ok), style = typography.titleSmall)
}
