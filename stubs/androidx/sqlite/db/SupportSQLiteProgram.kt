// Stand-in for androidx.sqlite's SupportSQLiteProgram (an Android AAR that isn't served here):
// a piece of SQL whose `?` arguments are bound by 1-based index.
package androidx.sqlite.db

/**
 * Has no bindDouble, bindBlob or clearBindings, which the androidx interface has.
 */
interface SupportSQLiteProgram {
    fun bindNull(index: Int)

    fun bindLong(index: Int, value: Long)

    fun bindString(index: Int, value: String)
}
