package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.user.notifications.NotificationEntityItem

/**
 * Renders one preview notification per lazy-list index, passing each item to
 * NotificationItem unchanged.
 */
fun PreviewNotifItems4(
    items: List<NotificationEntityItem>
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val notif = items.get(i)
    // Only the item is passed; the three other parameters keep their defaults.
    NotificationItem(notif)
}
