/*
 * Shows the outlined three-dot MoreVert icon with the overflow-menu description.
 */
package ru.dorletix.presentation.components

import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

@Composable
private fun AppBarLambda7() {
    // Same string as AppBarLambda6's tooltip text, so the spoken label and tooltip match.
    Icon(
        imageVector = Icons.Outlined.MoreVert,
        contentDescription = stringResource(R.string.abc_action_menu_overflow_description)
    )
}
