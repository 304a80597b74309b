package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.AppBarActions

/**
 * App bar actions: info button and overflow menu with
 * "Delete all" and "Delete read" actions.
 *
 * @param onClickInfo Callback called when the info button is clicked.
 * @param onClickDelete Callback called when a delete action is clicked. Receives `true` for
 * deleting all notifications, `false` for deleting only read ones.
 */
internal fun NotificationComponentAppBarActions(
    onClickInfo: () -> Unit,
    onClickDelete: (Boolean) -> Unit,
): @Composable RowScope.() -> Unit = {
    // The info button comes before the overflow menu, so it appears to the left in the row.
    IconButton(
        onClick = onClickInfo,
        content = { Icon(Icons.Outlined.Info, contentDescription = null) },
    )
    // The two overflow entries differ only in the flag passed: true deletes all, false deletes
    // only read ones.
    AppBarActions(
        listOf(
            AppBar.OverflowAction(
                "Удалить все",
                { onClickDelete(true) },
            ),
            AppBar.OverflowAction(
                "Удалить прочитанные",
                { onClickDelete(false) },
            ),
        ),
    )
}
