// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): a compiled statement that DAO calls share, one caller at a time.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(private val database: RoomDatabase) {
    private val inUse = AtomicBoolean(false)
    private val shared: SupportSQLiteStatement by lazy { database.compileStatement(createQuery()) }

    /** The SQL this statement runs. */
    protected abstract fun createQuery(): String

    /** The shared statement, or a fresh one while another caller holds it. */
    open fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        return if (inUse.compareAndSet(false, true)) shared else database.compileStatement(createQuery())
    }

    open fun release(statement: SupportSQLiteStatement) {
        if (statement === shared) inUse.set(false)
    }
}
