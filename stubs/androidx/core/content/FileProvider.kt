// Stand-in for androidx.core's FileProvider (an Android library that is not served as a JVM jar):
// a content provider that shares files under the roots named in its
// "android.support.FILE_PROVIDER_PATHS" meta-data as content:// addresses.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.FileNotFoundException

/**
 * Nothing here checks the provider's manifest entry, unlike androidx's FileProvider, which throws
 * a SecurityException when the provider is exported or does not grant URI permissions.
 */
open class FileProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String {
        val file = fileFor(uri)
        val extension = file.name.substringAfterLast('.', "")
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "application/octet-stream"
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        val file = fileFor(uri)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        val cursor = MatrixCursor(columns, 1)
        // Any requested column other than SIZE gets the file's name in this stub, whereas
        // androidx's FileProvider keeps only DISPLAY_NAME and SIZE and drops other columns.
        cursor.addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else file.name })
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode))

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException("No external inserts")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (fileFor(uri).delete()) 1 else 0

    private fun fileFor(uri: Uri): File {
        val roots = roots(context!!, uri.authority!!)
        val name = uri.pathSegments.firstOrNull() ?: throw FileNotFoundException("$uri")
        val root = roots[name] ?: throw IllegalArgumentException("No root named $name for $uri")
        val file = File(root, uri.pathSegments.drop(1).joinToString("/")).canonicalFile
        // A path that resolves outside its root throws IllegalArgumentException in this stub;
        // androidx's FileProvider throws a SecurityException instead.
        require(file.path.startsWith(root.path)) { "$uri leaves its root" }
        return file
    }

    companion object {
        private const val META_DATA = "android.support.FILE_PROVIDER_PATHS"

        /** The content:// address of file under the provider of authority. */
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val path = file.canonicalPath
            val (name, root) = roots(context, authority).entries
                .filter { path == it.value.path || path.startsWith(it.value.path + "/") }
                .maxByOrNull { it.value.path.length }
                ?.let { it.key to it.value }
                ?: throw IllegalArgumentException("Failed to find a configured root that contains $path")
            val relative = path.removePrefix(root.path).trimStart('/')
            return Uri.Builder().scheme("content").authority(authority)
                .appendPath(name).appendEncodedPath(Uri.encode(relative, "/")).build()
        }

        /** The roots named in the provider's paths file, by name, as canonical folders. */
        private fun roots(context: Context, authority: String): Map<String, File> {
            val info = context.packageManager
                .resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("No provider for $authority")
            val parser = info.loadXmlMetaData(context.packageManager, META_DATA)
                ?: throw IllegalArgumentException("Missing $META_DATA meta-data for $authority")
            val roots = LinkedHashMap<String, File>()
            parser.use {
                while (it.next() != XmlPullParser.END_DOCUMENT) {
                    if (it.eventType != XmlPullParser.START_TAG) continue
                    val base = when (it.name) {
                        "root-path" -> File("/")
                        "files-path" -> context.filesDir
                        "cache-path" -> context.cacheDir
                        "external-path" -> context.getExternalFilesDir(null)?.parentFile?.parentFile?.parentFile?.parentFile
                        "external-files-path" -> context.getExternalFilesDir(null)
                        "external-cache-path" -> context.externalCacheDir
                        else -> null
                    } ?: continue
                    val name = it.getAttributeValue(null, "name") ?: continue
                    val path = it.getAttributeValue(null, "path").orEmpty()
                    roots[name] = File(base, path).canonicalFile
                }
            }
            return roots
        }
    }
}
