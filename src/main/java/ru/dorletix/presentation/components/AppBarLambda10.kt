/*
 * Shows the outlined search icon with a resource-based accessibility label.
 */
package ru.dorletix.presentation.components

import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

@Composable
private fun AppBarLambda10() {
    // stringResource resolves the label in the current locale for screen readers.
    Icon(imageVector = Icons.Outlined.Search, contentDescription = stringResource(R.string.action_search))
}
