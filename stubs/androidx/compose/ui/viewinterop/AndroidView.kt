// Stand-in for Compose UI's Android AndroidView, which Compose's desktop jars lack. The view is
// made once by factory, attached under the activity's content view (so it has a window, and
// posts and callbacks run as on Android) and updated on each recomposition; it is not drawn.
// In its place the layout shows a plain box; a WebView's box shows the text of the page it was
// last given (as Robolectric's WebView recorded it).
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import org.jsoup.Jsoup

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {},
) {
    val context = LocalContext.current
    val host = LocalView.current as? ViewGroup
    val view = remember { factory(context) }
    DisposableEffect(view, host) {
        onViewThread(host) { host?.addView(view) }
        onDispose { onViewThread(host) { host?.removeView(view) } }
    }
    SideEffect { update(view) }
    Box(modifier) {
        val paragraphs = (view as? WebView)?.let { pageParagraphs(it) }.orEmpty()
        if (paragraphs.isNotEmpty()) {
            Column(Modifier.padding(8.dp)) {
                paragraphs.forEach { Text(it) }
            }
        }
    }
}

/**
 * Runs [action] on the thread that owns [host]'s view hierarchy: at once where the composition runs
 * there, as on Android; posted there where a test composes on another thread.
 */
private fun onViewThread(host: View?, action: () -> Unit) {
    val looper = host?.handler?.looper
    if (looper == null || looper.isCurrentThread) action() else host.post(action)
}

/** The text of the page last loaded into the WebView, one entry per block, as Robolectric recorded it. */
private fun pageParagraphs(webView: WebView): List<String> {
    val html = lastLoadedHtml(webView) ?: return emptyList()
    val body = Jsoup.parse(html).body()
    val selected = body.select("p, h1, h2, h3, h4, h5, h6, li, blockquote, pre")
    val outer = selected.toSet()
    // A block inside another selected block is part of that block's text
    val blocks = selected.filter { block -> block.parents().none { it in outer } }
    val texts = if (blocks.isEmpty()) listOf(body.text()) else blocks.map { it.text() }
    return texts.filter { it.isNotBlank() }
}

/** The data given to loadDataWithBaseURL or loadData, read from Robolectric's ShadowWebView. */
private fun lastLoadedHtml(webView: WebView): String? = try {
    val shadow = Class.forName("org.robolectric.shadow.api.Shadow")
        .getMethod("extract", Any::class.java)
        .invoke(null, webView)
    val withBase = shadow.javaClass.getMethod("getLastLoadDataWithBaseURL").invoke(shadow)
    val plain = shadow.javaClass.getMethod("getLastLoadData").invoke(shadow)
    (withBase ?: plain)?.let { it.javaClass.getField("data").get(it) as String? }
} catch (e: ReflectiveOperationException) {
    null
}
