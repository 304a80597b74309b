/*
 * Defines four composable lambdas that are built once at file level and can be reused as slot
 * content. Two show fixed text labels. One shows a back-arrow icon whose description comes from a
 * string resource, and one shows a vertical-dots icon with a literal description.
 */
package ru.dorletix.presentation.tabs.user.ticket

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import ru.dorletix.R

internal val lambda1: @Composable () -> Unit = {
    Text("Абонементы")
}

/**
 * The arrow comes from the auto-mirrored icon set, so it flips under a right-to-left layout
 * direction.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}

internal val lambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = "More",
    )
}

internal val lambda4: @Composable () -> Unit = {
    Text("Скрыть не активные")
}
