// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): what a built database is opened with.
package androidx.room

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * [requireMigration] false lets a version change without a migration path drop and recreate the
 * tables. [migrations] holds the steps that can be run between versions.
 */
class DatabaseConfiguration(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val sqliteOpenHelperFactory: SupportSQLiteOpenHelper.Factory,
    @JvmField val callbacks: List<RoomDatabase.Callback>?,
    @JvmField val requireMigration: Boolean,
    @JvmField val migrations: MutableList<Migration>,
)
