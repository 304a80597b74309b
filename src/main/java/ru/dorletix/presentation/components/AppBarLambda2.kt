package ru.dorletix.presentation.components

import app.common.a_2

import androidx.compose.material3.Icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

/**
 * Shows only an icon; the reset string is its accessibility label, not visible text.
 */
@Composable
private fun AppBarLambda2() {
    // The vector comes from a_2.p(), the same call AppBarLambda5 uses, so both share one icon.
    Icon(imageVector = a_2.p(), contentDescription = stringResource(R.string.action_reset))
}
