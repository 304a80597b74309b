/*
 * Shows a holder's WebView inside Compose, sized from the content height it reports and
 * cross-faded with a shimmer placeholder while it loads. The other helpers build CSS fragments
 * from a Compose color and an alignment code, and read the night-mode flag from a Context.
 */
package ru.dorletix.dorletix.ui.screen.reader.setting

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.content.Context
import android.content.res.Configuration
import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.presentation.components.webview.WebViewState
import ru.dorletix.presentation.screen.book.components.Shimmer

@Composable
private fun ReaderWebViewBase(holder: WebViewHolder?, modifier: Modifier = Modifier) {

    // A null holder renders nothing at all.
    if (holder != null) {
        val webViewState by holder.webViewStateFlow.collectAsState()

        Column(modifier = modifier.fillMaxWidth(1f)) {
            // Success height plus a 30 margin, so a reported 400 gives 430 dp; any other state
            // falls back to 30.
            val height = if (webViewState is WebViewState.Success) {
                (webViewState as WebViewState.Success).height + 30
            } else {
                30
            }
            LaunchedEffect(key1 = height) {
                println(height)
            }

            // While Loading the WebView is nearly invisible and the shimmer, drawn at 1 - alpha,
            // shows at about 0.99; both fade as the state changes.
            val alpha by animateFloatAsState(
                targetValue = if (webViewState == WebViewState.Loading) 0.01f else 1f,
                label = "alpha webView"
            )

            // Loading pins the height at 30 dp, and later states animate to the computed height.
            val animatedHeight by animateDpAsState(
                targetValue = if (webViewState == WebViewState.Loading) 30.dp else height.dp,
                label = "heigth webView"
            )

            Box(modifier = Modifier,
                contentAlignment = Alignment.TopCenter,
            ) {

                // The factory only runs when the view is created, so the holder's existing WebView
                // instance is attached.
                AndroidView(
                    factory = { holder.webView },
                    modifier = Modifier
                        .height(animatedHeight)
                        .alpha(alpha)
                )

                Shimmer(
                    modifier = Modifier
                        .alpha(1f - alpha)
                        .padding(
                            top = 8.dp,
                        )
                )
            }
        }
    }
}

fun rgbToHex(color: Color): String {
    val colorInt = color.toArgb()
    // Masking drops the alpha byte and %06x keeps leading zeros, so opaque blue 0xFF0000FF becomes
    // "0000ff".
    val hex = "%06x".format(colorInt and 0xFFFFFF)
    return "#$hex"
}

fun isAlign(align: Float): String {
    // Codes 2, 3 and 4 map to end, center and justify, and anything else gives left, each with a
    // trailing "!important;".
    return when (align) {
        2f -> "end !important;"
        3f -> "center !important;"
        4f -> "justify !important;"
        else -> {
            "left !important;"
        }
    }
}

fun isNightMode(context: Context): Boolean {
    // Infix and binds tighter than ==, so only the night bits of uiMode are compared with
    // UI_MODE_NIGHT_YES.
    return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
