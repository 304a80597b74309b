// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): a table's schema, as an entity declares it or as the database file holds it, so
// the two can be compared when the database opens.
package androidx.room.util

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale

class TableInfo(
    @JvmField val name: String,
    @JvmField val columns: Map<String, Column>,
    @JvmField val foreignKeys: Set<ForeignKey>,
    @JvmField val indices: Set<Index>?,
) {
    override fun equals(other: Any?): Boolean =
        other is TableInfo && name == other.name && columns == other.columns &&
            foreignKeys == other.foreignKeys &&
            (indices == null || other.indices == null || indices == other.indices)

    override fun hashCode(): Int = (name.hashCode() * 31 + columns.hashCode()) * 31 + foreignKeys.hashCode()

    override fun toString(): String =
        "TableInfo{name='$name', columns=${columns.values.sortedBy { it.name }}, foreignKeys=$foreignKeys, indices=$indices}"

    /**
     * [primaryKeyPosition] is the 1-based place in the primary key, 0 when not part of it. Two
     * columns match when name, type affinity, nullability, key place and default match.
     */
    class Column(
        @JvmField val name: String,
        @JvmField val type: String?,
        @JvmField val notNull: Boolean,
        @JvmField val primaryKeyPosition: Int,
        @JvmField val defaultValue: String?,
        @JvmField val createdFrom: Int,
    ) {
        /** SQLite's type affinity of [type], by its rules for declared types. */
        @JvmField
        val affinity: String = type.orEmpty().uppercase(Locale.US).let { t ->
            when {
                "INT" in t -> "INTEGER"
                "CHAR" in t || "CLOB" in t || "TEXT" in t -> "TEXT"
                t.isEmpty() || "BLOB" in t -> "BLOB"
                "REAL" in t || "FLOA" in t || "DOUB" in t -> "REAL"
                else -> "NUMERIC"
            }
        }

        /**
         * Default values are always compared here, with only whitespace trimmed, and createdFrom
         * is never read; Room's Column.equals instead compares defaults only for some pairings of
         * where each side came from (entity or database file).
         */
        override fun equals(other: Any?): Boolean =
            other is Column && name == other.name && affinity == other.affinity &&
                notNull == other.notNull && primaryKeyPosition == other.primaryKeyPosition &&
                defaultValue?.trim() == other.defaultValue?.trim()

        override fun hashCode(): Int =
            ((name.hashCode() * 31 + affinity.hashCode()) * 31 + notNull.hashCode()) * 31 + primaryKeyPosition

        override fun toString(): String =
            "Column{name='$name', type='$type', affinity='$affinity', notNull=$notNull, " +
                "primaryKeyPosition=$primaryKeyPosition, defaultValue='$defaultValue'}"
    }

    data class ForeignKey(
        val referenceTable: String,
        val onDelete: String,
        val onUpdate: String,
        val columnNames: List<String>,
        val referenceColumnNames: List<String>,
    )

    data class Index(val name: String, val unique: Boolean, val columns: List<String>)

    companion object {
        const val CREATED_FROM_ENTITY = 1
        const val CREATED_FROM_DATABASE = 2

        /** Reads table [tableName] as the database file holds it. */
        @JvmStatic
        fun read(database: SupportSQLiteDatabase, tableName: String): TableInfo =
            TableInfo(tableName, readColumns(database, tableName), readForeignKeys(database, tableName),
                readIndices(database, tableName))

        private fun readColumns(db: SupportSQLiteDatabase, table: String): Map<String, Column> =
            db.query("PRAGMA table_info(`$table`)").use { c ->
                val name = c.getColumnIndexOrThrow("name")
                val type = c.getColumnIndexOrThrow("type")
                val notNull = c.getColumnIndexOrThrow("notnull")
                val pk = c.getColumnIndexOrThrow("pk")
                val default = c.getColumnIndexOrThrow("dflt_value")
                buildMap {
                    while (c.moveToNext()) {
                        val column = Column(c.getString(name), c.getString(type), c.getInt(notNull) != 0,
                            c.getInt(pk), if (c.isNull(default)) null else c.getString(default), CREATED_FROM_DATABASE)
                        put(column.name, column)
                    }
                }
            }

        private fun readForeignKeys(db: SupportSQLiteDatabase, table: String): Set<ForeignKey> =
            db.query("PRAGMA foreign_key_list(`$table`)").use { c ->
                // One row per column pair; the rows of one key share its id and are ordered by seq.
                val rows = buildList {
                    while (c.moveToNext()) add(KeyRow(c.getInt(c.getColumnIndexOrThrow("id")),
                        c.getInt(c.getColumnIndexOrThrow("seq")), c.getString(c.getColumnIndexOrThrow("table")),
                        c.getString(c.getColumnIndexOrThrow("on_delete")), c.getString(c.getColumnIndexOrThrow("on_update")),
                        c.getString(c.getColumnIndexOrThrow("from")), c.getString(c.getColumnIndexOrThrow("to")).orEmpty()))
                }
                rows.groupBy { it.id }.values.map { key ->
                    val sorted = key.sortedBy { it.seq }
                    ForeignKey(sorted[0].table, sorted[0].onDelete, sorted[0].onUpdate, sorted.map { it.from }, sorted.map { it.to })
                }.toSet()
            }

        private class KeyRow(
            val id: Int, val seq: Int, val table: String, val onDelete: String, val onUpdate: String,
            val from: String, val to: String,
        )

        /**
         * This never returns null. Room's reader returns null for the whole set when it cannot
         * name an index's column, as with an expression index, and the indices then go unchecked.
         */
        private fun readIndices(db: SupportSQLiteDatabase, table: String): Set<Index> {
            val declared = db.query("PRAGMA index_list(`$table`)").use { c ->
                buildList {
                    while (c.moveToNext()) {
                        val name = c.getString(c.getColumnIndexOrThrow("name"))
                        // Indices SQLite makes for a primary key or UNIQUE column are not declared ones.
                        if (!name.startsWith("sqlite_autoindex_")) add(name to (c.getInt(c.getColumnIndexOrThrow("unique")) != 0))
                    }
                }
            }
            return declared.map { (name, unique) ->
                val columns = db.query("PRAGMA index_info(`$name`)").use { c ->
                    buildList {
                        while (c.moveToNext()) add(c.getInt(c.getColumnIndexOrThrow("seqno")) to c.getString(c.getColumnIndexOrThrow("name")))
                    }
                }.sortedBy { it.first }.map { it.second }
                Index(name, unique, columns)
            }.toSet()
        }
    }
}
