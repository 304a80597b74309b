/*
 * Shows a "Уведомления" entry with a badge of new notices that updates while it stays on screen,
 * and forwards taps to onClickNotifications.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun OnClickNotifications(onClickNotifications: () -> Unit) {
    // Starts at 0. userNewNoticesCount keeps collecting preference changes in the produceState
    // coroutine, so the count follows them until the entry leaves composition.
    val count by produceState(initialValue = 0) { userNewNoticesCount() }

    OneInfoTextSecond(
        text = "Уведомления",
        onClick = { onClickNotifications() },
        icon = {
            if (count > 0) {
                MaterialTheme(
                    shapes = MaterialTheme.shapes.copy(RoundedCornerShape(2.dp))
                ) {
                    Badge(modifier = Modifier.padding(start = 8.dp)) {

                        Text(text = count.toString(), modifier = Modifier)

                    }
                }
            }
        }
    )
}
