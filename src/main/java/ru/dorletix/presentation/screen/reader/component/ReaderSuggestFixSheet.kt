/*
 * Shows the correction sheet for a chapter selection and carries the correction back by changing
 * the same CustomWebViewSelect.SuggestFix object it was given. SuggestFixContent writes every edit
 * of the field into that object's edit property. The send button then passes the object itself to
 * suggestFix, so the correction reaches the caller only through that shared object. Apart from the
 * field's local text, the sheet keeps no other state.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dorletix.presentation.components.AdaptiveSheet
import ru.dorletix.presentation.components.webview.CustomWebViewSelect

/**
 * The "suggest a fix" sheet for the text the reader selected in the chapter ([reason]): the
 * selection in its place in the text and the field for the correction; sending passes [reason]
 * with the correction to [suggestFix].
 */
@Composable
fun ReaderSuggestFixSheet(
    onDismiss: () -> Unit,
    suggestFix: (CustomWebViewSelect.SuggestFix) -> Unit,
    reason: CustomWebViewSelect.SuggestFix,
) {
    // Dismissing the sheet by its own gesture and tapping the close button both end in onDismiss.
    AdaptiveSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Сообщить об ошибке",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                IconButton(
                    onClick = onDismiss,
                    content = ReaderSuggestFixSheetLambdas.closeIcon,
                )
            }
            SuggestFixContent(data = reason)
            // The button sends reason itself, not a copy, so whatever the field last wrote into
            // reason.edit goes with it. This button does not call onDismiss.
            Button(
                onClick = { suggestFix(reason) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12),
                content = ReaderSuggestFixSheetLambdas.sendText,
            )
        }
    }
}

/**
 * The selection between its neighbouring words, the error marked, and the correction field; the
 * correction is written into [data]'s edit as it is typed.
 */
@Composable
fun SuggestFixContent(data: CustomWebViewSelect.SuggestFix) {
    // The field's text lives in this local state, keyed on data. A new SuggestFix object restarts
    // it from that object's edit, or from an empty string when edit is null.
    var edit by remember(data) { mutableStateOf(data.edit ?: "") }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The excerpt always opens and closes with an ellipsis, even when prefix or suffix is
        // empty. Only the error part is drawn in the bold error colour, which marks it between its
        // neighbours.
        Text(
            text = buildAnnotatedString {
                append("…")
                append(data.prefix)
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colorScheme.error,
                        fontWeight = FontWeight.Bold,
                    ),
                ) {
                    append(data.error)
                }
                append(data.suffix)
                append("…")
            },
            style = MaterialTheme.typography.bodyLarge,
        )
        // Each change updates two places: the local state, which the field displays, and
        // data.edit, which the send button's caller reads from the shared object.
        OutlinedTextField(
            value = edit,
            onValueChange = {
                edit = it
                data.edit = it
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "Исправление") },
            shape = RoundedCornerShape(12.dp),
        )
    }
}

@Preview
@Composable
private fun SuggestFixContentPreview() {
    ReaderSuggestFixSheetLambdas.sampleSuggestFixScaffold()
}
