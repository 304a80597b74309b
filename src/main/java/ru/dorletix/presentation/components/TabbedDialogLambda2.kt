/*
 * Shows the filled MoreVert icon labelled with the more string.
 */
package ru.dorletix.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

/**
 * The filled "More" icon.
 */
@Composable
private fun TabbedDialogLambda2() {
    // Unlike AppBarLambda7's outlined variant, this uses the filled style and a different
    // description resource.
    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = stringResource(R.string.label_more))
}
