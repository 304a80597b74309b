// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): query and schema helpers for generated code.
package androidx.room.util

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

object DBUtil {
    /**
     * Runs [sqLiteQuery] on [db]. With [maybeCopy] the rows are copied into memory and the
     * database cursor is closed at once.
     */
    @JvmStatic
    fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor {
        val cursor = db.query(sqLiteQuery, signal)
        if (!maybeCopy) return cursor
        // With maybeCopy this always copies; Room copies only below API 23 or when the cursor's
        // window holds fewer rows than the cursor.
        return cursor.use { source ->
            MatrixCursor(source.columnNames, source.count).also { copy ->
                while (source.moveToNext()) {
                    copy.addRow(Array(source.columnCount) { i ->
                        when (source.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> null
                            Cursor.FIELD_TYPE_INTEGER -> source.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> source.getDouble(i)
                            Cursor.FIELD_TYPE_BLOB -> source.getBlob(i)
                            else -> source.getString(i)
                        }
                    })
                }
            }
        }
    }

    /** Drops the triggers that keep FTS tables in step with their content tables. */
    @JvmStatic
    fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
        val names = db.query("SELECT name FROM sqlite_master WHERE type = ?", arrayOf("trigger")).use { c ->
            buildList { while (c.moveToNext()) add(c.getString(0)) }
        }
        names.filter { it.startsWith("room_fts_content_sync_") }
            .forEach { db.execSQL("DROP TRIGGER IF EXISTS `$it`") }
    }
}
