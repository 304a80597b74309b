/*
 * Draws a tappable navigation row: a divider inset 16dp on each side, then a padded line showing
 * the main name followed by the other name in smaller gray text, ending in a right arrow icon.
 * Taps anywhere on it call onClick.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight

@Composable
fun BookButtonOtherNav(name: String, otherName: String, onClick: () -> Unit) {
    // The click modifier sits on the outer Column, so the tap area covers both the divider and the
    // padded row.
    Column(
        modifier = Modifier
            .clickable(
                onClick = onClick,
            ),
    ) {
        HorizontalDivider(modifier = Modifier.padding(start = 16.dp, end = 16.dp))
        Row(
            modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width the icon leaves, so long text is ellipsized
            // instead of pushing the arrow out.
            Text(
                buildAnnotatedString {
                    // The two names are appended with no separator, so any spacing must already be
                    // in the strings.
                    append(name)
                    withStyle(
                        style = SpanStyle(
                            color = Color.Gray,
                            fontSize = 14.sp,
                        ),
                    ) { append(otherName) }
                },
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
