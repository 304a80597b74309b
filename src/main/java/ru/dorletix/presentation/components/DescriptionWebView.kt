/*
 * Renders a description either as plain text pulled out of its HTML or through the holder's web
 * view. With a holder, the composable collects the holder's state flow, asks the holder to load
 * the description, and sizes the reused view from a Success state.
 */
package ru.dorletix.presentation.components

import android.text.Html
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.presentation.components.webview.WebViewState

/**
 * Shows an HTML [description] in the holder's web view, as tall as the page once it has
 * measured itself; without a holder it shows the description's plain text.
 */
@Composable
fun DescriptionWebView(
    description: String,
    modifier: Modifier = Modifier,
    webViewHolder: WebViewHolder?,
) {
    if (webViewHolder == null) {
        // Keyed on description, so the HTML is parsed again only when the text changes. The trim
        // drops the whitespace the conversion leaves around the text.
        val text = remember(description) {
            Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT).toString().trim()
        }
        Text(text = text, modifier = modifier.fillMaxWidth(), style = MaterialTheme.typography.bodyMedium)
        return
    }

    val webViewState by webViewHolder.webViewStateFlow.collectAsState()
    // The effect restarts when the holder or the description changes. Each new description is sent
    // to loadRequest once, not on every recomposition.
    LaunchedEffect(webViewHolder, description) {
        webViewHolder.loadRequest(description)
    }
    // A delegated property can't be smart-cast, so the value is copied to a local before checking
    // for Success.
    val state = webViewState
    AndroidView(
        factory = { webViewHolder.webView },
        modifier = if (state is WebViewState.Success) {
            // The Success height is taken as dp. Any other state leaves the height to the view
            // itself.
            modifier.fillMaxWidth().height(state.height.dp)
        } else {
            modifier.fillMaxWidth()
        },
    )
}
