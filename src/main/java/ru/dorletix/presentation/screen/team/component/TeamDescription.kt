/*
 * Shows a team's description in a web view after the text is cleaned up. If nothing is left after
 * cleaning, it shows a centered "no description" placeholder, but only when isNoDescription is
 * true; otherwise nothing is drawn.
 */
package ru.dorletix.presentation.screen.team.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.StatsSection
import ru.dorletix.presentation.components.DescriptionWebView
import ru.dorletix.presentation.components.webview.WebViewHolder
import kotlin.text.Regex
import kotlin.text.RegexOption

// Runs of two or more line breaks are removed from the description.
private val whitespaceLineRegex = Regex("[\\r\\n]{2,}", setOf(RegexOption.MULTILINE))

@Composable
fun TeamDescription(
    description: String,
    webViewHolder: WebViewHolder?,
    modifier: Modifier = Modifier,
    isNoDescription: Boolean = true
) {
    // The cleanup is keyed on description, so it runs again only when the text changes. For
    // example, "a\n\nb " becomes "ab".
    val cleanDescription = remember(description) {
        whitespaceLineRegex.replace(description, "").trim()
    }

    // A description made only of line breaks and spaces cleans to empty and goes to the
    // placeholder branch.
    if (cleanDescription != "") {
        DescriptionWebView(cleanDescription, modifier, webViewHolder)
    } else if (isNoDescription) {
        // The placeholder uses its own modifier and ignores the one passed in by the caller.
        Box(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(1f),
            contentAlignment = Alignment.Center
        ) {
            StatsSection("") {
                Text("Нет описания.")
            }
        }
    }
}
