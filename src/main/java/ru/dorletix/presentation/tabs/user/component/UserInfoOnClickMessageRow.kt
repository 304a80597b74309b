/*
 * Renders the "Сообщения" title row without a badge, forwarding taps to onClickMessage.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.Composable

@Composable
private fun OnClickMessageRow(onClickMessage: () -> Unit) {
    OneInfoRowTitle(
        text = "Сообщения",
        onClick = { onClickMessage() },
    )
}
