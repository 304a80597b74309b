package ru.dorletix.dorletix.ui.tabs.user.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Content of the dialog's confirm TextButton
internal val okButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Окей")
}

/**
 * Icon for the deletion-info dialog; the contentDescription gives screen readers a label, so it
 * should stay non-null unless the icon becomes purely decorative.
 */
internal val deletionInfoIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Info, contentDescription = "Информация о удалении")
}

/**
 * Both fontSize and style are set; the explicit 16.sp overrides the labelMedium size, so changing
 * the typography alone won't resize this text.
 */
internal val retentionNotice: @Composable () -> Unit = {
    Text(
        text = "Прочитанные уведомления хранятся 7 дней, непрочитанные - 30 дней.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium
    )
}
