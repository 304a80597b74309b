/*
 * Draws a full-width header row with a title on the left and, when given, a text button on the
 * right, framed by vertical spacers.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Emits three siblings (spacer, row, spacer), so the caller's layout decides how they stack.
 */
@Composable
fun HeaderItem(
    text: String,
    textUnit: String? = null,
    fontSize: TextUnit = 20.sp,
    onClick: (() -> Unit)? = null,
) {
    // Together with the row's 8dp vertical padding, this leaves 12dp above the title; the closing
    // spacer does the same below.
    Spacer(modifier = Modifier.height(4.dp))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The explicit fontSize (20sp by default) overrides the size from titleSmall; only the
        // start edge gets 16dp padding.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 16.dp),
            fontSize = fontSize,
            style = MaterialTheme.typography.titleSmall,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )

        // The button is shown only when both its label and its action are given
        if (textUnit != null && onClick != null) {
            // The label keeps the button's inherited text style and changes only its color to the
            // theme's primary color.
            TextButton(
                onClick = { onClick() },
                content = {
                    Text(
                        text = textUnit, style = LocalTextStyle.current.copy(
                            color = MaterialTheme.colorScheme.primary
                        )
                    )
                }
            )
        }
    }
    Spacer(modifier = Modifier.height(4.dp))
}
