/*
 * A composable lambda with no parameters that draws the auto-mirrored outlined back arrow at 18
 * dp, with a content description from a string resource.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The auto-mirrored arrow flips under right-to-left layouts, and the description is resolved
 * during composition, so it follows the current locale.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal val userInfoBackIcon: @Composable () -> Unit = {
    val modifier = Modifier.size(18.dp)
    val imageVector = Icons.AutoMirrored.Outlined.ArrowBack
    val stringResource =
        stringResource(ru.dorletix.R.string.abc_action_bar_up_description)
    Icon(imageVector, stringResource, modifier)
}
