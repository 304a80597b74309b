/*
 * Holds one shared composable lambda that draws the filled MoreVert icon, described by the
 * overflow-menu string and tinted with the current LocalContentColor.
 */
package ru.dorletix.dorletix.ui.tabs.browser.tops

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

object TopsScreenSingletons {
    val lambda1 = @Composable {
        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = stringResource(R.string.abc_action_menu_overflow_description),
            tint = LocalContentColor.current)
    }
}
