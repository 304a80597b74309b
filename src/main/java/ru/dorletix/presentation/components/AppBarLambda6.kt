/*
 * Supplies tooltip text inside a TooltipScope, reusing the overflow-menu description string.
 */
package ru.dorletix.presentation.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

/**
 * The opt-in is needed because this Material3 API is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TooltipScope.AppBarLambda6() {
    Text(text = stringResource(R.string.abc_action_menu_overflow_description))
}
