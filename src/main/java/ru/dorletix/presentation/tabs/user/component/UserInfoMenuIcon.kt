/*
 * A parameterless composable that draws the filled menu icon at Icon's default size and tint.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The description comes from the action_search string resource, resolved during composition, so
 * this lambda can only run inside a composable context.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal val userInfoMenuIcon: @Composable () -> Unit = {
    val imageVector = Icons.Filled.Menu
    val stringResource =
        stringResource(ru.dorletix.R.string.action_search)
    Icon(imageVector, stringResource)
}
