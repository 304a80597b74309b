package ru.dorletix.presentation.components

import W4.b_2

import androidx.compose.material3.Icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

/**
 * "More" icon from b_2 in W4, which is a different b_2 from app.common.
 */
@Composable
private fun TabbedDialogLambda2() {
    Icon(imageVector = b_2.v(), contentDescription = stringResource(R.string.label_more))
}
