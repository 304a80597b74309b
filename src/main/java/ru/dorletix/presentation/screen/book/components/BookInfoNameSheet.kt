/*
 * Shows two titles of a book in a modal bottom sheet, each with a button that copies it.
 * BookInfoNameSheet wraps BookInfoNameView, which stacks two NameCopied rows split by a divider.
 * Each NameCopied row reads the Android context while composing and passes its label and value to
 * copyToClipboard when tapped. Dismissal is left to the caller through onDismissRequest.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.book.getBookExample
import ru.dorletix.dorletix.util.system.copyToClipboard

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookInfoNameSheet(
    bookEntity: BookEntity,
    onDismissRequest: () -> Unit = {}
) {
    // The sheet has no drag handle, and only the bottom navigation bar inset pads its content, so
    // it clears the system bar.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = MaterialTheme.colorScheme.background,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.navigationBars.only(WindowInsetsSides.Bottom) },
    ) {
        // Sheet content
        BookInfoNameView(entity = bookEntity)
    }
}

@Composable
private fun BookInfoNameView(
    entity: BookEntity
) {
    // The 16dp padding applies once around both rows, and the divider's 8dp vertical padding adds
    // the gap between them.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first row shows t_title and the second shows s_title, both used exactly as stored in
        // the entity.
        NameCopied("Название", entity.t_title)
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        NameCopied("Оригинал название", entity.s_title)
    }
}

@Composable
private fun NameCopied(
    name: String,
    value: String
) {
    // The context is read here because the onClick lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "$name:",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(
                onClick = { context.copyToClipboard(name, value) }
            ) {
                Icon(
                    imageVector = Icons.Outlined.ContentCopy,
                    contentDescription = "copied button $name",
                    modifier = Modifier.size(18.dp)
                )
            }
        }
        // The value is always shown in dark gray, whatever the theme colors are.
        Text(text = value, style = MaterialTheme.typography.bodyMedium, color = Color.DarkGray)
    }
}


@Preview
@Composable
private fun PreviewBookInfoName() {
    // The preview renders the content directly with sample book 1, without the modal sheet around
    // it.
    BookInfoNameView(getBookExample(1))
}
