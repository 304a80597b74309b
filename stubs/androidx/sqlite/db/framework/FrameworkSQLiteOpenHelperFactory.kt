// Stand-in for androidx.sqlite's framework implementation (an Android AAR that isn't served here):
// SupportSQLite over android.database.sqlite, which Robolectric runs.
package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class FrameworkSQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelper(configuration)
}

/**
 * An Android SQLiteOpenHelper whose create, upgrade and open steps are handed to the
 * configuration's callback.
 */
internal class FrameworkSQLiteOpenHelper(
    configuration: SupportSQLiteOpenHelper.Configuration,
) : SupportSQLiteOpenHelper {
    private val callback = configuration.callback
    private var wrapped: FrameworkSQLiteDatabase? = null

    /**
     * No error handler is passed, so nothing here calls callback.onCorruption; androidx's helper
     * passes one that does.
     */
    private val helper = object : SQLiteOpenHelper(
        configuration.context, configuration.name, null, callback.version
    ) {
        override fun onConfigure(db: SQLiteDatabase) = callback.onConfigure(wrap(db))

        override fun onCreate(db: SQLiteDatabase) = callback.onCreate(wrap(db))

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            callback.onUpgrade(wrap(db), oldVersion, newVersion)

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            callback.onDowngrade(wrap(db), oldVersion, newVersion)

        override fun onOpen(db: SQLiteDatabase) = callback.onOpen(wrap(db))
    }

    override val writableDatabase: SupportSQLiteDatabase
        @Synchronized get() = wrap(helper.writableDatabase)

    /** One wrapper per open Android database, so callers see the same object each time. */
    @Synchronized
    private fun wrap(db: SQLiteDatabase): FrameworkSQLiteDatabase =
        wrapped?.takeIf { it.delegate === db } ?: FrameworkSQLiteDatabase(db).also { wrapped = it }
}
