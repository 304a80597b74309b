/*
 * A parameterless composable drawing the outlined search icon with the action_search string
 * resource as its description.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Size and tint are left to Icon's defaults, so the icon takes the surrounding content colour and
 * the standard icon size.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal val userInfoOutlinedSearchIcon: @Composable () -> Unit = {
    // The outlined search icon, unlike the otherwise identical lambda using the filled one.
    val imageVector = Icons.Outlined.Search
    val stringResource =
        stringResource(ru.dorletix.R.string.action_search)
    Icon(imageVector, stringResource)
}
