// Stand-in for androidx.sqlite's framework implementation (an Android AAR that isn't served here):
// SupportSQLiteDatabase over android.database.sqlite.SQLiteDatabase.
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import android.database.sqlite.SQLiteStatement
import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

internal class FrameworkSQLiteDatabase(val delegate: SQLiteDatabase) : SupportSQLiteDatabase {

    override fun execSQL(sql: String) = delegate.execSQL(sql)

    override fun execSQL(sql: String, bindArgs: Array<out Any?>) = delegate.execSQL(sql, bindArgs)

    override fun query(query: String): Cursor = delegate.rawQuery(query, null)

    override fun query(query: String, bindArgs: Array<out Any?>): Cursor =
        rawQuery(query, null) { program -> bindArgs.forEachIndexed { i, arg -> bindAny(program, i + 1, arg) } }

    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor =
        rawQuery(query.sql, cancellationSignal) { program -> query.bindTo(FrameworkSQLiteProgram(program)) }

    override fun compileStatement(sql: String): SupportSQLiteStatement =
        FrameworkSQLiteStatement(delegate.compileStatement(sql))

    override fun beginTransaction() = delegate.beginTransaction()

    override fun setTransactionSuccessful() = delegate.setTransactionSuccessful()

    override fun endTransaction() = delegate.endTransaction()

    override fun inTransaction(): Boolean = delegate.inTransaction()

    /**
     * Runs a SELECT whose arguments are bound with their own SQLite types (rawQuery alone binds
     * every argument as text).
     */
    private fun rawQuery(sql: String, signal: CancellationSignal?, bind: (SQLiteProgram) -> Unit): Cursor =
        delegate.rawQueryWithFactory(
            { _, driver, editTable, program ->
                bind(program)
                SQLiteCursor(driver, editTable, program)
            },
            sql, null, "", signal
        )

    /**
     * Any other type is bound as its toString() text, and a Number of another kind is bound as a
     * long. androidx.sqlite's query binding throws IllegalArgumentException for an argument type
     * it does not support.
     */
    private fun bindAny(program: SQLiteProgram, index: Int, arg: Any?) {
        when (arg) {
            null -> program.bindNull(index)
            is ByteArray -> program.bindBlob(index, arg)
            is Float -> program.bindDouble(index, arg.toDouble())
            is Double -> program.bindDouble(index, arg)
            is Number -> program.bindLong(index, arg.toLong())
            is Boolean -> program.bindLong(index, if (arg) 1 else 0)
            else -> program.bindString(index, arg.toString())
        }
    }
}

internal open class FrameworkSQLiteProgram(private val program: SQLiteProgram) : SupportSQLiteProgram {
    override fun bindNull(index: Int) = program.bindNull(index)

    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)

    override fun bindString(index: Int, value: String) = program.bindString(index, value)
}

internal class FrameworkSQLiteStatement(
    private val statement: SQLiteStatement,
) : FrameworkSQLiteProgram(statement), SupportSQLiteStatement {
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

    override fun executeInsert(): Long = statement.executeInsert()
}
