// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): the base of a generated *_Impl database, over androidx.sqlite's SupportSQLite.
package androidx.room

import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal
import android.os.Looper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

abstract class RoomDatabase {
    /** The open database, set by the generated open helper's onOpen. */
    @JvmField
    protected var mDatabase: SupportSQLiteDatabase? = null

    @JvmField
    protected var mCallbacks: List<Callback>? = null

    private lateinit var internalOpenHelper: SupportSQLiteOpenHelper

    /** Opens the database file on first use of its writableDatabase. */
    val openHelper: SupportSQLiteOpenHelper
        get() = internalOpenHelper

    /** Tells observers which tables a finished write transaction changed. */
    val invalidationTracker: InvalidationTracker = createInvalidationTracker()

    /** Called once by the builder, before any query. */
    open fun init(configuration: DatabaseConfiguration) {
        // Auto-migrations get no specs here, and required specs are never checked; Room passes the
        // builder's specs and throws when a required one is missing.
        configuration.migrations += getAutoMigrations(emptyMap())
        mCallbacks = configuration.callbacks
        internalOpenHelper = createOpenHelper(configuration)
    }

    protected abstract fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper

    protected abstract fun createInvalidationTracker(): InvalidationTracker

    /** Deletes every row of every entity table. */
    abstract fun clearAllTables()

    /** DAO class to the type converters it needs to be handed; none here are handed in. */
    protected open fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = emptyMap()

    open fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()

    open fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = emptyList()

    protected fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
        invalidationTracker.internalInit(db)
    }

    /** Database work blocks, so it is refused on the main (UI) thread. */
    open fun assertNotMainThread() {
        // Always enforced here; Room skips this check when the builder allowed main-thread
        // queries.
        check(Looper.getMainLooper()?.thread !== Thread.currentThread()) {
            "Cannot access the database on the main thread: it may block the UI for a long time"
        }
    }

    /**
     * Blocking DAO calls must not run inside a suspending transaction. This stand-in opens no
     * suspending transactions (nothing calls withTransaction), so there is none to find.
     */
    open fun assertNotSuspendingTransaction() {}

    open fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor {
        assertNotMainThread()
        return openHelper.writableDatabase.query(query, signal)
    }

    open fun compileStatement(sql: String): SupportSQLiteStatement {
        assertNotMainThread()
        return openHelper.writableDatabase.compileStatement(sql)
    }

    open fun beginTransaction() {
        assertNotMainThread()
        openHelper.writableDatabase.beginTransaction()
    }

    open fun setTransactionSuccessful() {
        openHelper.writableDatabase.setTransactionSuccessful()
    }

    /** Ending the outermost transaction tells the tracker's observers what it changed. */
    open fun endTransaction() {
        val db = openHelper.writableDatabase
        db.endTransaction()
        // Observers are notified on the calling thread before this returns; Room runs the refresh
        // asynchronously on its query executor.
        if (!db.inTransaction()) invalidationTracker.refreshVersions()
    }

    open fun inTransaction(): Boolean = openHelper.writableDatabase.inTransaction()

    /** Hears the database being created, opened, or dropped by a destructive migration. */
    abstract class Callback {
        open fun onCreate(db: SupportSQLiteDatabase) {}

        open fun onOpen(db: SupportSQLiteDatabase) {}

        open fun onDestructiveMigration(db: SupportSQLiteDatabase) {}
    }

    class Builder<T : RoomDatabase> internal constructor(
        private val context: Context,
        private val klass: Class<T>,
        private val name: String?,
    ) {
        private var requireMigration = true

        /** A version change with no migration path drops and recreates all tables. */
        fun fallbackToDestructiveMigration(): Builder<T> = apply { requireMigration = false }

        /** Instantiates the generated `<Name>_Impl` next to the database class. */
        fun build(): T {
            val pkg = klass.`package`?.name.orEmpty()
            val simple = klass.name.removePrefix(if (pkg.isEmpty()) "" else "$pkg.").replace('$', '_')
            val implName = (if (pkg.isEmpty()) "" else "$pkg.") + simple + "_Impl"
            val db = try {
                @Suppress("UNCHECKED_CAST")
                Class.forName(implName, true, klass.classLoader).getDeclaredConstructor().newInstance() as T
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("No generated implementation $implName for ${klass.name}", e)
            }
            db.init(
                DatabaseConfiguration(
                    context.applicationContext ?: context, name, FrameworkSQLiteOpenHelperFactory(),
                    null, requireMigration, mutableListOf()
                )
            )
            return db
        }
    }
}
