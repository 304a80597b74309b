// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): a DAO's SELECT with the arguments bound to it, handed to the database when run.
package androidx.room

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class RoomSQLiteQuery private constructor(
    override val sql: String,
    override val argCount: Int,
) : SupportSQLiteQuery, SupportSQLiteProgram {
    /** Index 1..argCount; an argument never bound stays null and is bound as NULL. */
    private val args = arrayOfNulls<Any>(argCount + 1)

    override fun bindNull(index: Int) {
        args[index] = null
    }

    override fun bindLong(index: Int, value: Long) {
        args[index] = value
    }

    override fun bindString(index: Int, value: String) {
        args[index] = value
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        for (index in 1..argCount) {
            when (val arg = args[index]) {
                null -> statement.bindNull(index)
                is Long -> statement.bindLong(index, arg)
                else -> statement.bindString(index, arg as String)
            }
        }
    }

    /** Forgets the bound arguments once the caller is done with the query. */
    fun release() {
        args.fill(null)
    }

    /**
     * acquire always builds a new query here, and release only clears it; Room reuses pooled
     * queries that release returns to its pool.
     */
    companion object {
        /** A query for [query] with [argumentCount] `?` arguments. */
        @JvmStatic
        fun acquire(query: String, argumentCount: Int): RoomSQLiteQuery = RoomSQLiteQuery(query, argumentCount)
    }
}
