/*
 * Keeps catalog filter settings as a single FilterEntity in catalog_filter_table via Room. Each of
 * six fields is turned into text by one of three converter objects, and the same converter turns
 * that text back on read. The converter behind each column must match between write and read.
 * Writes run in their own transaction and end it in a finally block. Reads take only the first
 * row, so the table acts as one stored filter, and delete clears it.
 */
package ru.dorletix.data.db.filter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import ru.dorletix.core.db.CatalogFilterConverters;
import ru.dorletix.core.db.GenreFilterConverters;
import ru.dorletix.core.db.TagFilterConverters;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FilterDao_Impl implements FilterDao {
    /**
     * The catalog converter handles the category and lang columns.
     */
    private final CatalogFilterConverters __catalogFilterConverters;
    /**
     * Shared by the genre, fandoms and blogCats columns.
     */
    private final GenreFilterConverters __genreFilterConverters;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FilterEntity> __insertionAdapterOfFilterEntity;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final EntityDeletionOrUpdateAdapter<FilterEntity> __updateAdapterOfFilterEntity;
    /**
     * Used only for the tags column.
     */
    private final TagFilterConverters __tagFilterConverters;

    public FilterDao_Impl(RoomDatabase roomDatabase) {
        this.__catalogFilterConverters = new CatalogFilterConverters();
        this.__genreFilterConverters = new GenreFilterConverters();
        this.__tagFilterConverters = new TagFilterConverters();
        this.__db = roomDatabase;
        // Binds id plus six converted fields into the INSERT below, in the order of its column
        // list.
        this.__insertionAdapterOfFilterEntity = new EntityInsertionAdapter<FilterEntity>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement statement, FilterEntity filterEntity) {
                statement.bindLong(1, filterEntity.getId());
                // A null result from any converter is bound as SQL NULL, so an absent field is
                // stored as NULL instead of reaching bindString.
                String catalogToString = FilterDao_Impl.this.__catalogFilterConverters.catalogToString(filterEntity.getCategory());
                if (catalogToString == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, catalogToString);
                }
                // lang goes through the catalog converter, the same one as category.
                String catalogToString2 = FilterDao_Impl.this.__catalogFilterConverters.catalogToString(filterEntity.getLang());
                if (catalogToString2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, catalogToString2);
                }
                // genre, fandoms and blogCats all pass through the genre converter.
                String catalogToString3 = FilterDao_Impl.this.__genreFilterConverters.catalogToString(filterEntity.getGenre());
                if (catalogToString3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, catalogToString3);
                }
                String catalogToString4 = FilterDao_Impl.this.__genreFilterConverters.catalogToString(filterEntity.getFandoms());
                if (catalogToString4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, catalogToString4);
                }
                // tags is the only field that uses the tag converter.
                String catalogToString5 = FilterDao_Impl.this.__tagFilterConverters.catalogToString(filterEntity.getTags());
                if (catalogToString5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, catalogToString5);
                }
                String catalogToString6 = FilterDao_Impl.this.__genreFilterConverters.catalogToString(filterEntity.getBlogCats());
                if (catalogToString6 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, catalogToString6);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // OR REPLACE overwrites a row that clashes on a unique constraint, so saving a
                // filter with an existing id replaces it.
                return "INSERT OR REPLACE INTO `catalog_filter_table` (`id`,`category`,`lang`,`genre`,`fandoms`,`tags`,`blogCats`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        // Binds the same seven SET values as the insert, then the id again as the WHERE key.
        this.__updateAdapterOfFilterEntity = new EntityDeletionOrUpdateAdapter<FilterEntity>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public final void bind(SupportSQLiteStatement statement, FilterEntity filterEntity) {
                statement.bindLong(1, filterEntity.getId());
                String catalogToString = FilterDao_Impl.this.__catalogFilterConverters.catalogToString(filterEntity.getCategory());
                if (catalogToString == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, catalogToString);
                }
                String catalogToString2 = FilterDao_Impl.this.__catalogFilterConverters.catalogToString(filterEntity.getLang());
                if (catalogToString2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, catalogToString2);
                }
                String catalogToString3 = FilterDao_Impl.this.__genreFilterConverters.catalogToString(filterEntity.getGenre());
                if (catalogToString3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, catalogToString3);
                }
                String catalogToString4 = FilterDao_Impl.this.__genreFilterConverters.catalogToString(filterEntity.getFandoms());
                if (catalogToString4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, catalogToString4);
                }
                String catalogToString5 = FilterDao_Impl.this.__tagFilterConverters.catalogToString(filterEntity.getTags());
                if (catalogToString5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, catalogToString5);
                }
                String catalogToString6 = FilterDao_Impl.this.__genreFilterConverters.catalogToString(filterEntity.getBlogCats());
                if (catalogToString6 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, catalogToString6);
                }
                // Parameter 8 is the WHERE id, the entity's own id, so an update never moves a row
                // to another id. With id 1 and no row 1 stored, nothing changes and no error is
                // raised.
                statement.bindLong(8, filterEntity.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // OR ABORT throws on a constraint clash, and the enclosing transaction is then
                // rolled back.
                return "UPDATE OR ABORT `catalog_filter_table` SET `id` = ?,`category` = ?,`lang` = ?,`genre` = ?,`fandoms` = ?,`tags` = ?,`blogCats` = ? WHERE `id` = ?";
            }
        };
        // Deletes every row, leaving getCatalogList to return null until the next insert.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "DELETE FROM catalog_filter_table";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // ru.dorletix.data.db.filter.FilterDao
    public final void delete() {
        // Room's guard that this blocking call isn't made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The pooled statement must be released even when the delete throws, which the outer
        // finally ensures.
        SupportSQLiteStatement statement = this.__preparedStmtOfDelete.acquire();
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only when the delete succeeds; otherwise endTransaction rolls it back.
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDelete.release(statement);
        }
    }

    @Override // ru.dorletix.data.db.filter.FilterDao
    public final FilterEntity getCatalogList() {
        // No ORDER BY and no LIMIT, so if several rows exist, the one returned is whichever SQLite
        // yields first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT * from catalog_filter_table", 0);
        this.__db.assertNotSuspendingTransaction();
        // Stays null when the table is empty, since moveToFirst then returns false and no entity
        // is built.
        FilterEntity filterEntity = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "lang");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "genre");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "fandoms");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "blogCats");
            if (query.moveToFirst()) {
                // Each column is read back with the converter that wrote it, and the arguments
                // follow the insert's column order. NULL columns reach fromString as null.
                filterEntity = new FilterEntity(query.getInt(columnIndexOrThrow), this.__catalogFilterConverters.fromString(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)), this.__catalogFilterConverters.fromString(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)), this.__genreFilterConverters.fromString(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)), this.__genreFilterConverters.fromString(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)), this.__tagFilterConverters.fromString(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), this.__genreFilterConverters.fromString(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return filterEntity;
        } finally {
            query.close();
            // The query is returned to Room's pool only after the cursor is closed, on both
            // success and failure.
            acquire.release();
        }
    }

    @Override // ru.dorletix.data.db.filter.FilterDao
    public final void insert(FilterEntity filterEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The single insert runs inside its own transaction, and an exception skips
            // setTransactionSuccessful so nothing is kept.
            this.__insertionAdapterOfFilterEntity.insert(filterEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ru.dorletix.data.db.filter.FilterDao
    public final void update(FilterEntity filterEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity; if no row has its id, the call changes
            // nothing.
            this.__updateAdapterOfFilterEntity.handle(filterEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
