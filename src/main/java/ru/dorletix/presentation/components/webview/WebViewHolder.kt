/*
 * Owns a CustomWebViewSelect set up as a transparent, non-scrolling reader view, and builds the
 * full HTML page it shows. loadRequest stores the body HTML and resets the state to Loading.
 * loadHtml then wraps the body with font CSS, a color-scheme meta tag, configuration CSS and the
 * container div that heightWebView measures. update, updateConf and updateSize re-render the
 * stored HTML after dark mode, configuration or font size change. The WebViewClient passed to
 * loadClient writes the measured height into the same state flow.
 */
package ru.dorletix.presentation.components.webview

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import ru.dorletix.dorletix.data.reader.font.FontManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class WebViewHolder(
    private val context: Context,
    selectedText: Boolean = false,
) {

    var load: Boolean = false

    var onDispose: Boolean = false

    /**
     * Resolved from Injekt when the holder is constructed, so a FontManager must already be
     * registered by then.
     */
    val font: FontManager = Injekt.get<FontManager>()


    /**
     * Receives the image URL from the hit test when the user long-presses an image.
     */
    var onCoverOpen: ((String) -> Unit) = {

    }
    var onClickWebView: (() -> Unit ) = {

    }

    var onClickError: ((CustomWebViewSelect.SuggestFix) -> Unit ) = {

    }

    private var html: String = ""
    var height: Int = 10


    /**
     * Starts as Loading; the attached WebViewClient and updateSize replace it with Success(height)
     * after each measurement.
     */
    val _webViewStateFlow = MutableStateFlow<WebViewState>(WebViewState.Loading)
    val webViewStateFlow: StateFlow<WebViewState> = _webViewStateFlow

    /**
     * Captured from the system UI mode at construction; update compares against it to skip reloads
     * when nothing changed.
     */
    var isDark: Boolean = isUsingNightMode()

    /**
     * The lambda reads onClickError at call time, so reassigning that property later still takes
     * effect.
     */
    var webView: CustomWebViewSelect = CustomWebViewSelect(
        selectedText,
        context
    ) {
        onClickError(it)
    }

    init {
        webView.apply {
            // WRAP_CONTENT height lets the view grow with its content instead of scrolling
            // internally.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                loadsImagesAutomatically = true
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            // Transparent background so the host layout's background shows behind the text.
            setBackgroundColor(0x00000000)
            overScrollMode = WebView.OVER_SCROLL_NEVER
            isSaveEnabled = true
            clearHistory()
            clearFormData()
            // Process-wide static switch, turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )

        }.setOnClickListener {
            onClickWebView.invoke()
        }
        webView.setOnLongClickListener {
            val webView = it as WebView
            val result = webView.hitTestResult
            // A long press on an image is consumed. Any other target is logged and returns false,
            // so the default long-press handling still runs.
            if (result.type == WebView.HitTestResult.IMAGE_TYPE
            ) {
                val mtn = result.extra
                if (mtn != null) {
                    onCoverOpen.invoke(mtn)
                }
                return@setOnLongClickListener true
            } else {
                val mtn = "getExtra = ${result.extra}"
                println(
                    mtn + "\t\t Type=" + result.type
                )
            }
            false
        }
    }

    /**
     * Rebuilds the whole page from the stored html, so every setting change re-renders from
     * scratch rather than patching the DOM.
     */
    fun loadHtml(){
        webViewDark()
        val body = html.toReaderHtml()
        val css = configurationWV.css(isDark)
        // Follows the system setting at call time, while the CSS and WebView darkening use the
        // isDark field.
        val nightmode = if (isUsingNightMode())"dark" else "light"
        val content = """
            <html>
              <head>
                ${font.getCss()}
                <meta name='color-scheme' content='$nightmode'>
                <meta name='viewport' content='width=device-width, shrink-to-fit=YES, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>
              </head>
                <style>
                   $css
                 </style>
              <body>
                <div id="NuPlay_RichText">$body</div>
              </body>
             </html>         
        """.trimIndent()
        webView.apply {
            // The base URL sits on the asset loader's domain, so relative URLs in the page resolve
            // to paths the client can intercept.
            loadDataWithBaseURL(
                "https://files.reader.example",
                content,
                "text/html",
                "utf-8",
                null
            )
        }
    }



    /**
     * Initialised after the init block runs, so loadHtml, which reads it, must not be called from
     * init.
     */
    var configurationWV = ConfigurationWV()

    /**
     * Prefers algorithmic darkening and falls back to force dark on older WebView builds; if
     * neither is supported, the settings stay unchanged.
     */
    fun webViewDark() {
        webView.settings.apply {
            if (this@WebViewHolder.isDark) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(this, true)
                    }
                } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_ON)
                }
            } else {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(this, false)
                } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        }
    }



    private fun isUsingNightMode(): Boolean {
        val currentNightMode: Int = context.resources.configuration.uiMode
        return (currentNightMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    fun destroyWebView() {
        webView.destroy()
    }

    fun loadClient(client: WebViewClient){
        webView.webViewClient = client

    }

    /**
     * Resets the state to Loading before loading, so observers wait for the next measured height.
     */
    fun loadRequest(html: String) {
        html.apply {
            print("loadHTML")
            _webViewStateFlow.value = WebViewState.Loading
            this@WebViewHolder.html = this
            loadHtml()
        }
    }

    fun loadState(){
        _webViewStateFlow.value = WebViewState.Loading
    }


    fun reload(){
        webView.reload()
    }

    /**
     * Example: isDark is true and the system is now light, so it becomes false and the page
     * reloads. With an unchanged value and hot false, nothing happens; hot forces a reload.
     */
    fun update(isDark: Boolean = isUsingNightMode(), hot: Boolean = false) {
        if (this.isDark != isDark || hot) {
            this.isDark = isDark
            loadHtml()
        }

    }

    fun updateConf(conf: ConfigurationWV){
        configurationWV = conf

        loadHtml()
    }

    /**
     * Both the proportional and fixed default sizes change. Height is measured here and also by
     * the client's onPageFinished after the reload.
     */
    fun updateSize(size: Int) {
        webView.settings.defaultFontSize = size
        webView.settings.defaultFixedFontSize = size
        loadHtml()
        webView.apply {
            heightWebView {
                _webViewStateFlow.value = WebViewState.Success(it)
            }
        }
    }


}
