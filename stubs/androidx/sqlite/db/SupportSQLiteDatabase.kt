// Stand-in for androidx.sqlite's SupportSQLiteDatabase (an Android AAR that isn't served here):
// the database calls Room's code makes, implemented over android.database.sqlite in
// androidx.sqlite.db.framework.
package androidx.sqlite.db

import android.database.Cursor
import android.os.CancellationSignal

interface SupportSQLiteDatabase {
    fun execSQL(sql: String)

    /** Runs [sql] with its `?` arguments bound from [bindArgs] (null, numbers, strings, blobs). */
    fun execSQL(sql: String, bindArgs: Array<out Any?>)

    fun query(query: String): Cursor

    fun query(query: String, bindArgs: Array<out Any?>): Cursor

    fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor

    fun compileStatement(sql: String): SupportSQLiteStatement

    fun beginTransaction()

    fun setTransactionSuccessful()

    fun endTransaction()

    /** True while the calling thread has a transaction open. */
    fun inTransaction(): Boolean
}
