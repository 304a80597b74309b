/*
 * Holds the composable lambdas that an admin panel screen passes into layout slots: a title, a
 * back-arrow icon, empty placeholders and text labels for actions. Each is a val on one object, so
 * each lambda is built once and shared rather than rebuilt on every call.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import ru.dorletix.R

internal object AdminPanelScreenLambdas {

    internal val titleText: @Composable () -> Unit = {
        Text("Админ панель")
    }

    /**
     * The arrow has no visible text, so the content description from a string resource is what
     * accessibility services announce.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = stringResource(R.string.abc_action_bar_up_description)
        )
    }

    /**
     * Does nothing. Its RowScope receiver lets it fill a row-shaped action slot that needs no
     * content here.
     */
    internal val emptyActions: @Composable (RowScope.() -> Unit) = {}

    internal val emptyBottomBar: @Composable () -> Unit = {}

    /**
     * This and the labels below take a RowScope receiver, matching the content slot of a Material3
     * button.
     */
    internal val deleteTasksText: @Composable (RowScope.() -> Unit) = {
        Text("Удалить задачи")
    }

    internal val startTaskText: @Composable (RowScope.() -> Unit) = {
        Text("Запустить задачу")
    }

    internal val startTaskNowText: @Composable (RowScope.() -> Unit) = {
        Text("Запустить задачу сейчас")
    }

    internal val deleteIdText: @Composable (RowScope.() -> Unit) = {
        Text("Удалить id")
    }

    internal val showNotificationText: @Composable (RowScope.() -> Unit) = {
        Text("Показать уведомление")
    }

    internal val showMessagesText: @Composable (RowScope.() -> Unit) = {
        Text("Показать сообщения")
    }
}
