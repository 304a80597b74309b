// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): runs a generated INSERT for one entity or many.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityInsertionAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {
    /** Binds the entity's fields to the statement's arguments, in column order. */
    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun insert(entity: T) {
        val statement = acquire()
        try {
            bind(statement, entity)
            statement.executeInsert()
        } finally {
            release(statement)
        }
    }

    fun insert(entities: Iterable<T>) {
        val statement = acquire()
        try {
            for (entity in entities) {
                bind(statement, entity)
                statement.executeInsert()
            }
        } finally {
            release(statement)
        }
    }
}
