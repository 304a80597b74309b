package ru.dorletix.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close

import androidx.compose.material3.Icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

/**
 * Shows only an icon; the reset string is its accessibility label, not visible text.
 */
@Composable
private fun AppBarLambda2() {
    // The same Close icon as AppBarLambda5.
    Icon(imageVector = Icons.Outlined.Close, contentDescription = stringResource(R.string.action_reset))
}
