/*
 * Shows a "Сообщения" entry whose icon slot holds a badge with the user's new-mail count, and
 * forwards taps to onClickMessage.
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
import ru.dorletix.data.db.user.UserMeEntity

@Composable
private fun OnClickMessage(userMeEntity: UserMeEntity, onClickMessage: () -> Unit) {
    // Starts at 0, then userNewMailsCount sets it once from new_mails, with null read as 0. No
    // keys are passed, so the producer is not restarted when a different userMeEntity arrives.
    val count by produceState(initialValue = 0) { userNewMailsCount(userMeEntity) }

    OneInfoTextSecond(
        text = "Сообщения",
        onClick = { onClickMessage() },
        icon = {
            MaterialTheme(
                shapes = MaterialTheme.shapes.copy(RoundedCornerShape(2.dp))
            ) {
                // The badge is drawn even when count is 0, unlike the notifications entry.
                Badge(modifier = Modifier.padding(start = 8.dp)) {

                    Text(text = count.toString(), modifier = Modifier)

                }
            }
        }
    )
}
