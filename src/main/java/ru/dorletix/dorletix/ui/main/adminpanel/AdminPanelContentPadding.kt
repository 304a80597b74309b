/*
 * Composable callable object that lays out the admin panel body inside PullRefresh. It hands
 * PullRefresh AdminPanelContentRefresh and the scaffold's content padding, then places six buttons
 * in rows and columns. Each button's label comes from AdminPanelScreenLambdas. Its click handler
 * is a callable action object built from the context, screen and scope held by this class. Nothing
 * is kept between compositions: the action objects are rebuilt every time invoke runs.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.presentation.components.PullRefresh

/**
 * Holds the dependencies that the button actions need. The instance can be created once and then
 * invoked as a composable.
 */
internal class AdminPanelContentPadding(
    private val context: Context,
    private val screen: AdminPanelScreen,
    private val scope: CoroutineScope,
) {
    /**
     * Being an operator invoke, an instance can be called like a composable function with the
     * padding its caller supplies.
     */
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // The contentPadding is passed straight through so that PullRefresh, not this column,
        // applies the scaffold insets.
        PullRefresh(false, AdminPanelContentRefresh, true, contentPadding) {
            // The fixed 90.dp top padding comes on top of the inset padding and shifts every
            // button down.
            Column(
                modifier = Modifier.padding(top = 90.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // First row, holding the job cancel and schedule actions. It gets 16.dp padding
                // and full width, like the second row.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                ) {
                    // A new AdminPanelContentCancelJobs is created on every recomposition. Only
                    // the context is passed in.
                    Button(
                        content = AdminPanelScreenLambdas.deleteTasksText,
                        onClick = AdminPanelContentCancelJobs(context = context)
                    )
                    Button(
                        content = AdminPanelScreenLambdas.startTaskText,
                        onClick = AdminPanelContentScheduleJob(context = context)
                    )
                }
                // This button sits directly in the Column, outside any Row, so it gets none of the
                // 16.dp row padding.
                Button(
                    content = AdminPanelScreenLambdas.startTaskNowText,
                    onClick = AdminPanelContentRunJobNow(context = context)
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                ) {
                    // Forgetting shown ids needs only the screen, not the context or scope.
                    Button(
                        content = AdminPanelScreenLambdas.deleteIdText,
                        onClick = AdminPanelContentForgetShownIds(screen = screen)
                    )
                    // Showing notices is the only action in this row that also receives the
                    // coroutine scope.
                    Button(
                        content = AdminPanelScreenLambdas.showNotificationText,
                        onClick = AdminPanelContentShowNotices(scope = scope, screen = screen, context = context)
                    )
                }
                // Unlike the two rows above, this row has a bare Modifier, so it has no padding
                // and does not fill the width.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                ) {
                    Button(
                        content = AdminPanelScreenLambdas.showMessagesText,
                        onClick = AdminPanelContentShowMessages(scope = scope, screen = screen, context = context)
                    )
                }
            }
        }
    }
}
