package ru.dorletix.presentation.tabs.user.ticket

import W4.b_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import j5.l0_2
import ru.dorletix.R

/**
 * Kept as top-level values so each lambda is allocated once and reused across recompositions
 * rather than rebuilt per call.
 */
internal val lambda1: @Composable () -> Unit = {
    Text("Абонементы")
}

internal val lambda2: @Composable () -> Unit = {
    Icon(
        imageVector = l0_2.m(),
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}

internal val lambda3: @Composable () -> Unit = {
    Icon(
        imageVector = b_2.v(),
        contentDescription = "More",
    )
}

internal val lambda4: @Composable () -> Unit = {
    Text("Скрыть не активные")
}
