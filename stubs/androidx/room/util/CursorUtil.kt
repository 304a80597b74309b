// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): column lookup for generated DAO code.
package androidx.room.util

import android.database.Cursor

object CursorUtil {
    /** The index of column [name], also when the query returned it quoted in backticks. */
    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        val index = c.getColumnIndex(name).takeIf { it >= 0 } ?: c.getColumnIndex("`$name`")
        require(index >= 0) { "Column `$name` is not among the query's columns ${c.columnNames.joinToString()}" }
        return index
    }
}
