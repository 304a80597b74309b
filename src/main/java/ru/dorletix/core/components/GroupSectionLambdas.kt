/*
 * Defines composable lambdas that build a fixed row of three BaseBottomUser entries and a padded,
 * re-themed wrapper around it. sampleBottomUserRow is the leaf content, and lambda2 composes it
 * inside a Column under a fresh MaterialTheme.
 */
package ru.dorletix.core.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Message
import androidx.compose.material.icons.outlined.Autorenew
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dorletix.core.util.padding

object GroupSectionLambdas {

    /**
     * Each entry reads MaterialTheme.typography.bodyMedium when composed, so its text style
     * follows whatever theme encloses the call. The entries sit in declaration order in a Row with
     * no spacing or weights.
     */
    internal val sampleBottomUserRow: @Composable () -> Unit = {
        Row {
            BaseBottomUser(
                "Сообщение",
                MaterialTheme.typography.bodyMedium,
                2,
                Icons.AutoMirrored.Outlined.Message
            )
            BaseBottomUser(
                "Обсуждения",
                MaterialTheme.typography.bodyMedium,
                32,
                Icons.Outlined.Forum
            )
            // The integer argument differs per entry (2, 32 and 0); how BaseBottomUser renders it
            // is left to that function.
            BaseBottomUser(
                "Обновления",
                MaterialTheme.typography.bodyMedium,
                0,
                Icons.Outlined.Autorenew
            )
        }
    }

    /**
     * Wraps sampleBottomUserRow in a padded column; the receiver is ColumnScope, so it must be invoked inside
     * a Column.
     */
    internal val lambda2: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(MaterialTheme.padding.medium)
        ) {
            // Reapplies MaterialTheme with its defaults around sampleBottomUserRow, so the row reads
            // typography from that theme.
            MaterialTheme(
                content = sampleBottomUserRow
            )
        }
    }
}
