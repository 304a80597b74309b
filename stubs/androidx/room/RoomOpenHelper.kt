// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): the open-helper callback that creates, migrates and checks a Room schema through
// the generated Delegate.
package androidx.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * [identityHash] is the schema's hash stored in room_master_table; a file that holds
 * [legacyHash] is accepted too.
 */
open class RoomOpenHelper(
    configuration: DatabaseConfiguration,
    private val delegate: Delegate,
    private val identityHash: String,
    private val legacyHash: String,
) : SupportSQLiteOpenHelper.Callback(delegate.version) {
    private var configuration: DatabaseConfiguration? = configuration

    override fun onCreate(db: SupportSQLiteDatabase) {
        val hadTables = hasTables(db)
        delegate.createAllTables(db)
        // A file that already held tables but no version must match the schema.
        if (hadTables) requireValid(delegate.onValidateSchema(db), "Pre-existing database")
        updateIdentity(db)
        delegate.onCreate(db)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val config = configuration
        val path = config?.let { migrationPath(it.migrations, oldVersion, newVersion) }
        when {
            path != null -> {
                delegate.onPreMigrate(db)
                path.forEach { it.migrate(db) }
                requireValid(delegate.onValidateSchema(db), "Migration from $oldVersion to $newVersion")
                delegate.onPostMigrate(db)
                updateIdentity(db)
            }
            config != null && !config.requireMigration -> {
                // Destructive migration: the stored rows are lost.
                delegate.dropAllTables(db)
                delegate.createAllTables(db)
            }
            else -> throw IllegalStateException(
                "No migration from version $oldVersion to $newVersion was given and destructive migration is not allowed"
            )
        }
    }

    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) =
        onUpgrade(db, oldVersion, newVersion)

    override fun onOpen(db: SupportSQLiteDatabase) {
        checkIdentity(db)
        delegate.onOpen(db)
        configuration = null
    }

    /** A file at the right version whose schema hash differs was changed without a version bump. */
    private fun checkIdentity(db: SupportSQLiteDatabase) {
        if (hasRoomMasterTable(db)) {
            val stored = db.query("SELECT identity_hash FROM room_master_table WHERE id = ?", arrayOf(MASTER_ID))
                .use { if (it.moveToFirst()) it.getString(0) else null }
            check(stored == identityHash || stored == legacyHash) {
                "The database schema changed without a version change (expected hash $identityHash, found $stored)"
            }
        } else {
            requireValid(delegate.onValidateSchema(db), "Database without room_master_table")
            delegate.onPostMigrate(db)
            updateIdentity(db)
        }
    }

    private fun updateIdentity(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)", arrayOf(MASTER_ID, identityHash))
    }

    private fun requireValid(result: ValidationResult, what: String) {
        check(result.isValid) { "$what does not match the schema: ${result.expectedFoundMsg}" }
    }

    private fun hasTables(db: SupportSQLiteDatabase): Boolean =
        db.query("SELECT count(*) FROM sqlite_master WHERE name != ?", arrayOf("android_metadata"))
            .use { it.moveToFirst() && it.getInt(0) > 0 }

    private fun hasRoomMasterTable(db: SupportSQLiteDatabase): Boolean =
        db.query("SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?", arrayOf("table", "room_master_table"))
            .use { it.moveToFirst() }

    /** Chains migrations from [from] to [to], taking the longest step each time; null if none. */
    private fun migrationPath(migrations: List<Migration>, from: Int, to: Int): List<Migration>? {
        val path = ArrayList<Migration>()
        var current = from
        while (current != to) {
            val up = to > current
            val step = migrations
                .filter { it.startVersion == current && if (up) it.endVersion in (current + 1)..to else it.endVersion in to until current }
                .maxByOrNull { if (up) it.endVersion else -it.endVersion } ?: return null
            path += step
            current = step.endVersion
        }
        return path
    }

    /** The generated schema code: table creation, dropping, validation and the open hooks. */
    abstract class Delegate(@JvmField val version: Int) {
        abstract fun createAllTables(db: SupportSQLiteDatabase)

        abstract fun dropAllTables(db: SupportSQLiteDatabase)

        abstract fun onCreate(db: SupportSQLiteDatabase)

        abstract fun onOpen(db: SupportSQLiteDatabase)

        open fun onPreMigrate(db: SupportSQLiteDatabase) {}

        open fun onPostMigrate(db: SupportSQLiteDatabase) {}

        abstract fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult
    }

    /** [expectedFoundMsg] tells what the schema should be and what was found, when not valid. */
    class ValidationResult(@JvmField val isValid: Boolean, @JvmField val expectedFoundMsg: String?)

    private companion object {
        const val MASTER_ID = 42
    }
}
