package ru.dorletix.presentation.components

import androidx.compose.material3.Icon
import j5.l0_2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

/**
 * Search icon from l0_2.r(); the label comes from a resource so it follows the app locale.
 */
@Composable
private fun AppBarLambda10() {
    Icon(imageVector = l0_2.r(), contentDescription = stringResource(R.string.action_search))
}
