// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper (an Android AAR that isn't served here):
// opens a database file, creating or migrating it through its Callback.
package androidx.sqlite.db

import android.content.Context

interface SupportSQLiteOpenHelper {
    /** Opens the database on first use; the Callback runs then. */
    val writableDatabase: SupportSQLiteDatabase

    /**
     * What the helper hears while it opens the database. [version] is the schema version the
     * file must have once open.
     */
    abstract class Callback(@JvmField val version: Int) {
        open fun onConfigure(db: SupportSQLiteDatabase) {}

        abstract fun onCreate(db: SupportSQLiteDatabase)

        abstract fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)

        open fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Here this throws IllegalStateException; the library's default throws
            // SQLiteException.
            throw IllegalStateException("Cannot downgrade the database from version $oldVersion to $newVersion")
        }

        open fun onOpen(db: SupportSQLiteDatabase) {}
    }

    /** The file [name] (null for an in-memory database) and the [callback] that sets it up. */
    class Configuration(
        @JvmField val context: Context,
        @JvmField val name: String?,
        @JvmField val callback: Callback,
    ) {
        class Builder internal constructor(private val context: Context) {
            private var name: String? = null
            private var callback: Callback? = null

            fun name(name: String?): Builder = apply { this.name = name }

            fun callback(callback: Callback): Builder = apply { this.callback = callback }

            fun build(): Configuration =
                Configuration(context, name, requireNotNull(callback) { "A callback is required" })
        }

        companion object {
            @JvmStatic
            fun builder(context: Context): Builder = Builder(context)
        }
    }

    fun interface Factory {
        fun create(configuration: Configuration): SupportSQLiteOpenHelper
    }
}
