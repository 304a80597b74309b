/*
 * Shows the outlined close icon with the cancel label.
 */
package ru.dorletix.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close

import androidx.compose.material3.Icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

@Composable
private fun AppBarLambda5() {
    // AppBarLambda2 draws the same icon labelled reset; only the description differs.
    Icon(imageVector = Icons.Outlined.Close, contentDescription = stringResource(R.string.action_cancel))
}
