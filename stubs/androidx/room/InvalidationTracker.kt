// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): notes which tables writes change and tells the observers of those tables.
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Temporary triggers on each tracked table mark it in a temporary log table; after each
 * outermost transaction the database calls [refreshVersions], which reads and clears the marks
 * and notifies the observers of the marked tables. [shadowTablesMap] names the table whose writes
 * stand for a tracked one; [viewTables] maps a view to the tables it reads.
 */
open class InvalidationTracker(
    private val database: RoomDatabase,
    private val shadowTablesMap: Map<String, String>,
    private val viewTables: Map<String, Set<String>>,
    vararg tableNames: String,
) {
    private val tables: List<String> = tableNames.map { it.lowercase(Locale.US) }
    private val observers = CopyOnWriteArrayList<Pair<Observer, Set<String>>>()

    @Volatile
    private var initialized = false

    /** Called when the database opens, on the connection that does its writes. */
    internal fun internalInit(db: SupportSQLiteDatabase) {
        synchronized(this) {
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS $LOG_TABLE (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            // Triggers go on every tracked table at open here; Room adds them only for the tables
            // some observer watches.
            tables.forEachIndexed { id, table ->
                db.execSQL("INSERT OR IGNORE INTO $LOG_TABLE VALUES(?, 0)", arrayOf(id))
                val target = shadowTablesMap[table] ?: table
                for (op in listOf("INSERT", "UPDATE", "DELETE")) {
                    db.execSQL(
                        "CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${target}_$op` " +
                            "AFTER $op ON `$target` BEGIN UPDATE $LOG_TABLE SET invalidated = 1 " +
                            "WHERE table_id = $id AND invalidated = 0; END"
                    )
                }
            }
            initialized = true
        }
    }

    /** Observes the observer's tables, or the tables of the views it names. */
    open fun addObserver(observer: Observer) {
        val resolved = HashSet<String>()
        for (name in observer.tables) {
            val lower = name.lowercase(Locale.US)
            val underlying = viewTables[lower] ?: setOf(lower)
            for (table in underlying) {
                require(table.lowercase(Locale.US) in tables) { "There is no tracked table named $name" }
                resolved += table.lowercase(Locale.US)
            }
        }
        // Adding the same observer twice keeps both entries here, so it is notified twice; Room
        // ignores the repeat add.
        observers += observer to resolved
    }

    open fun removeObserver(observer: Observer) {
        observers.removeAll { it.first === observer }
    }

    /** Reads and clears the marks left by the triggers, then notifies the matching observers. */
    internal fun refreshVersions() {
        if (!initialized) return
        val db = database.openHelper.writableDatabase
        if (db.inTransaction()) return
        val changed = HashSet<String>()
        // In a transaction, so the read runs on the connection that owns the temporary table.
        db.beginTransaction()
        try {
            db.query("SELECT table_id FROM $LOG_TABLE WHERE invalidated = ?", arrayOf(1)).use { cursor ->
                while (cursor.moveToNext()) changed += tables[cursor.getInt(0)]
            }
            if (changed.isNotEmpty()) {
                db.execSQL("UPDATE $LOG_TABLE SET invalidated = 0 WHERE invalidated = ?", arrayOf(1))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        if (changed.isEmpty()) return
        for ((observer, observed) in observers) {
            val hit = observed.intersect(changed)
            if (hit.isNotEmpty()) observer.onInvalidated(hit)
        }
    }

    /** Hears that one of [tables] changed. */
    abstract class Observer(internal val tables: Array<out String>) {
        abstract fun onInvalidated(tables: Set<String>)
    }

    private companion object {
        const val LOG_TABLE = "room_table_modification_log"
    }
}
