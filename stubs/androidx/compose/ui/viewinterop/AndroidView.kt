// Stand-in for Compose UI's Android AndroidView, which Compose's desktop jars lack. The view is
// made once by factory, attached under the activity's content view (so it has a window, and
// posts and callbacks run as on Android) and updated on each recomposition; it is not drawn.
// In its place the layout shows a plain box; a WebView's box shows the text of the page it was
// last given (as Robolectric's WebView recorded it), and tells the WebView's shadow the height it
// shows it at, when that shadow asks for it (androidhost.PageWebView).
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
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
    // Where LocalView is no ViewGroup the view is never attached, unlike Compose's AndroidView,
    // which always attaches it.
    val host = LocalView.current as? ViewGroup
    val view = remember { factory(context) }
    DisposableEffect(view, host) {
        onViewThread(host) { host?.addView(view) }
        onDispose { onViewThread(host) { host?.removeView(view) } }
    }
    // Runs after every recomposition of this call; Compose's AndroidView reruns update only when
    // state it reads changes.
    SideEffect { update(view) }
    val density = LocalDensity.current.density
    Box(modifier) {
        val load = (view as? WebView)?.let { lastLoad(it) }
        val paragraphs = pageParagraphs(load)
        // A new node for each page, so that each page's height is told
        key(load) {
            Column(
                Modifier.wrapContentHeight(unbounded = true)
                    .onSizeChanged { size -> onViewThread(host) { pageShown(view, load, (size.height / density).toInt()) } }
                    .padding(if (paragraphs.isEmpty()) 0.dp else 8.dp),
            ) {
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

/** The text of the page of [load], one entry per block, as Robolectric recorded it. */
private fun pageParagraphs(load: Any?): List<String> {
    val html = loadedHtml(load) ?: return emptyList()
    val body = Jsoup.parse(html).body()
    val selected = body.select("p, h1, h2, h3, h4, h5, h6, li, blockquote, pre")
    val outer = selected.toSet()
    // A block inside another selected block is part of that block's text
    val blocks = selected.filter { block -> block.parents().none { it in outer } }
    val texts = if (blocks.isEmpty()) listOf(body.text()) else blocks.map { it.text() }
    return texts.filter { it.isNotBlank() }
}

/** The data given to the loadDataWithBaseURL or loadData call that [load] records. */
private fun loadedHtml(load: Any?): String? = try {
    load?.let { it.javaClass.getField("data").get(it) as String? }
} catch (e: ReflectiveOperationException) {
    null
}

/** Robolectric's record of the last loadDataWithBaseURL or loadData call. */
private fun lastLoad(webView: WebView): Any? = try {
    val shadow = shadowOf(webView)
    shadow.javaClass.getMethod("getLastLoadDataWithBaseURL").invoke(shadow)
        ?: shadow.javaClass.getMethod("getLastLoadData").invoke(shadow)
} catch (e: ReflectiveOperationException) {
    null
}

/** Tells a shadow that asks for it (androidhost.PageWebView) the height the page of [load] shows at. */
private fun pageShown(view: View, load: Any?, height: Int) = try {
    val shadow = shadowOf(view)
    shadow.javaClass.getMethod("pageShown", Any::class.java, Int::class.java).invoke(shadow, load, height)
} catch (e: ReflectiveOperationException) {
    null
}

private fun shadowOf(view: View): Any =
    Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Any::class.java).invoke(null, view)
