// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): one schema step between two database versions.
package androidx.room.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    /** Changes the schema of [db] from [startVersion] to [endVersion]; runs in a transaction. */
    abstract fun migrate(db: SupportSQLiteDatabase)
}
