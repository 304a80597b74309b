// Stand-in for androidx.core's String.toUri (an Android library that is not served as a JVM jar).
package androidx.core.net

import android.net.Uri

/** Parses the string as a Uri. */
fun String.toUri(): Uri = Uri.parse(this)
