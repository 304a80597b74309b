// Stand-in for the page load of Android's WebView, which Robolectric's WebView records but never
// runs (robolectric.properties puts it in place of Robolectric's own shadow): each page given to
// loadDataWithBaseURL loads to its end, so the WebViewClient hears onPageStarted and onPageFinished
// as Robolectric plays a successful load; and the one script whose answer the app reads about the
// page, its height (`...offsetHeight`), gets the height in CSS pixels at which the AndroidView
// stand-in shows the page's text. Other scripts stay recorded with their callbacks, unanswered:
// no script engine runs here.
package androidhost

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.mutableIntStateOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class PageWebView : ShadowWebView() {

    /** Counts the loads; the AndroidView stand-in reads it, so it shows each new page. */
    private val loads = mutableIntStateOf(0)
    private var shownHeight: Int? = null
    private var heightQuery: ValueCallback<String>? = null

    @Implementation
    override fun loadDataWithBaseURL(
        baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?,
    ) {
        performSuccessfulPageLoadClientCallbacks()
        // A new page has not been shown yet, so a height query now waits for pageShown.
        shownHeight = null
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        // Bumped after super records the page, so a reader woken by the change sees the new load.
        loads.intValue++
    }

    override fun getLastLoadDataWithBaseURL(): LoadDataWithBaseURL? {
        // Read for its effect: a composition reading the last load also observes the counter and
        // recomposes on every load.
        loads.intValue
        return super.getLastLoadDataWithBaseURL()
    }

    @Implementation
    override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        // Only height queries that have a callback are kept; every other script is just recorded.
        if (callback != null && script.orEmpty().endsWith(".offsetHeight")) {
            heightQuery = callback
            answer()
        }
    }

    /** The AndroidView stand-in shows the page of [load] (a [LoadDataWithBaseURL]) [height] CSS pixels high. */
    fun pageShown(load: Any?, height: Int) {
        // Compared by identity, so a height reported for an older page is ignored.
        if (load === super.getLastLoadDataWithBaseURL()) {
            shownHeight = height
            answer()
        }
    }

    private fun answer() {
        val height = shownHeight ?: return
        val query = heightQuery ?: return
        // Cleared before the callback runs, so each query is answered at most once.
        heightQuery = null
        query.onReceiveValue(height.toString())
    }
}
