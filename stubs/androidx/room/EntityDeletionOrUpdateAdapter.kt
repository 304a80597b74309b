// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): runs a generated UPDATE or DELETE keyed by each entity's primary key.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Lacks Room's array overload of handleMultiple.
 */
abstract class EntityDeletionOrUpdateAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {
    /** Binds the entity's fields and then its key to the statement's arguments. */
    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    /** Returns the number of rows changed. */
    fun handle(entity: T): Int {
        val statement = acquire()
        try {
            bind(statement, entity)
            return statement.executeUpdateDelete()
        } finally {
            release(statement)
        }
    }

    /** Returns the number of rows changed, summed over all entities. */
    fun handleMultiple(entities: Iterable<T>): Int {
        val statement = acquire()
        try {
            var total = 0
            for (entity in entities) {
                bind(statement, entity)
                total += statement.executeUpdateDelete()
            }
            return total
        } finally {
            release(statement)
        }
    }
}
