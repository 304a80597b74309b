// Stand-in for androidx.webkit's WebViewAssetLoader (an Android library that is not served as a
// JVM jar): answers a WebView's requests for https://<domain>/<path>/... from local files.
package androidx.webkit

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import java.io.File
import java.io.FileInputStream

class WebViewAssetLoader private constructor(
    private val domain: String,
    private val handlers: List<Pair<String, PathHandler>>,
) {

    /** Answers one request path (below the handler's prefix), or null when it has no answer. */
    fun interface PathHandler {
        fun handle(path: String): WebResourceResponse?
    }

    /** Serves the files of directory, which must lie inside the app's data folder. */
    class InternalStoragePathHandler(context: Context, directory: File) : PathHandler {
        private val directory = directory.canonicalFile

        /**
         * Any folder below the data folder passes; androidx also refuses databases, shared_prefs
         * and a few others.
         */
        init {
            val dataDir = File(context.applicationInfo.dataDir).canonicalFile
            require(this.directory.path.startsWith(dataDir.path + File.separator)) {
                "The directory must be inside the app's data folder: $directory"
            }
        }

        override fun handle(path: String): WebResourceResponse {
            val file = File(directory, path).canonicalFile
            if (!file.path.startsWith(directory.path + File.separator) || !file.isFile) {
                // Known to this loader but not there: an empty answer, not the network
                return WebResourceResponse(null, null, null)
            }
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                ?: "application/octet-stream"
            return WebResourceResponse(mime, null, FileInputStream(file))
        }
    }

    fun shouldInterceptRequest(url: Uri): WebResourceResponse? {
        if (url.scheme != "https" || url.authority != domain) return null
        val path = url.path ?: return null
        for ((prefix, handler) in handlers) {
            if (path.startsWith(prefix)) return handler.handle(path.removePrefix(prefix))
        }
        return null
    }

    class Builder {
        private var domain: String? = null
        private val handlers = mutableListOf<Pair<String, PathHandler>>()

        fun setDomain(domain: String) = apply { this.domain = domain }

        /** Handles paths that start with path, which must begin and end with '/'. */
        fun addPathHandler(path: String, handler: PathHandler) = apply {
            require(path.startsWith("/") && path.endsWith("/")) { "The path must start and end with /: $path" }
            handlers.add(path to handler)
        }

        /**
         * Throws without setDomain; androidx falls back to its default domain.
         */
        fun build() = WebViewAssetLoader(checkNotNull(domain) { "setDomain was not called" }, handlers.toList())
    }
}
