/*
 * Lays out a centred message in a padded, full-size column. When actions are given, it adds a
 * wrapping row of buttons under the message, each built from one action's string resource, icon
 * and click handler.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A whole-screen message, centred, with an optional row of actions under it (retry and the like);
 * each action is a text button with its icon above its label.
 */
@Composable
fun EmptyScreen(
    message: String,
    modifier: Modifier = Modifier,
    actions: List<EmptyScreenAction>? = null,
) {
    // The column fills the space it gets and centres its children both ways. The 24dp side padding
    // keeps a long message from touching the edges and makes it wrap.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )

        // A null list and an empty list are treated the same: neither the spacer nor the row is
        // added, so the message stays alone in the centre.
        if (!actions.isNullOrEmpty()) {
            Spacer(Modifier.height(24.dp))
            // FlowRow moves buttons that don't fit the width onto a new line. Each line keeps 24dp
            // gaps and is centred on its own.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
            ) {
                // Here actions is known to be non-null, because the isNullOrEmpty check above
                // tells the compiler so.
                actions.forEach { action ->
                    EmptyScreenActionButton(action)
                }
            }
        }
    }
}

/**
 * Builds one action's button. The label is read from the resource before the button is built, and
 * the button's content is a small column.
 */
@Composable
private fun EmptyScreenActionButton(action: EmptyScreenAction) {
    val label = stringResource(action.stringResId)
    TextButton(onClick = action.onClick) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon has no content description, since the label text under it names the action.
            Icon(
                imageVector = action.icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}
