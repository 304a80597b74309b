/*
 * Stores and reads user bookmarks in bookmark_table through Room, as one-shot lists, as a Flow
 * that re-queries when the table changes, and as batch inserts, updates and a full wipe. Each
 * write method opens its own transaction, runs one of three statement objects built in the
 * constructor, and ends the transaction in a finally block. The insert and update adapters bind an
 * entity's fields in the same column order their SQL lists them. The readers map each cursor row
 * back by column name, and the book column passes through the same BookConverters instance in both
 * directions.
 */
package ru.dorletix.data.db.bookmark;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import ru.dorletix.core.db.BookConverters;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookmarkDao_Impl implements BookmarkDao {
    /**
     * Built here rather than supplied by the database, so one instance turns the book value into
     * text on write and back on read, and getRequiredConverters has nothing to list.
     */
    private final BookConverters __bookConverters;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<UserBookmarkEntity> __insertionAdapterOfUserBookmarkEntity;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final EntityDeletionOrUpdateAdapter<UserBookmarkEntity> __updateAdapterOfUserBookmarkEntity;

    public BookmarkDao_Impl(RoomDatabase roomDatabase) {
        this.__bookConverters = new BookConverters();
        this.__db = roomDatabase;
        // Binds one entity per row into the INSERT below; EntityInsertionAdapter.insert(list)
        // repeats this for each element.
        this.__insertionAdapterOfUserBookmarkEntity = new EntityInsertionAdapter<UserBookmarkEntity>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement statement, UserBookmarkEntity userBookmarkEntity) {
                // The converter's result may be null, and a null is bound as SQL NULL instead of
                // being passed to bindString.
                String authorToString = BookmarkDao_Impl.this.__bookConverters.authorToString(userBookmarkEntity.getBook());
                if (authorToString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, authorToString);
                }
                // Parameter indexes 1 to 9 follow the column list in createQuery, so a column
                // added or moved must change both places together.
                statement.bindLong(2, userBookmarkEntity.getCdate());
                statement.bindLong(3, userBookmarkEntity.getFree_new_chapters());
                statement.bindLong(4, userBookmarkEntity.getLast_readed());
                statement.bindLong(5, userBookmarkEntity.getNew_chapters());
                if (userBookmarkEntity.getNote() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, userBookmarkEntity.getNote());
                }
                statement.bindLong(7, userBookmarkEntity.getOrd());
                statement.bindLong(8, userBookmarkEntity.getType());
                // The boolean is stored as 1 or 0; the readers turn any nonzero value back into
                // true.
                statement.bindLong(9, userBookmarkEntity.getWatch() ? 1L : 0L);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // OR REPLACE deletes a row that clashes on a unique constraint and writes the new
                // one, so inserting an existing bookmark overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `bookmark_table` (`book`,`cdate`,`free_new_chapters`,`last_readed`,`new_chapters`,`note`,`ord`,`type`,`watch`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the SET values and then the WHERE key for each entity passed to handleMultiple.
        this.__updateAdapterOfUserBookmarkEntity = new EntityDeletionOrUpdateAdapter<UserBookmarkEntity>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public final void bind(SupportSQLiteStatement statement, UserBookmarkEntity userBookmarkEntity) {
                String authorToString = BookmarkDao_Impl.this.__bookConverters.authorToString(userBookmarkEntity.getBook());
                if (authorToString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, authorToString);
                }
                statement.bindLong(2, userBookmarkEntity.getCdate());
                statement.bindLong(3, userBookmarkEntity.getFree_new_chapters());
                statement.bindLong(4, userBookmarkEntity.getLast_readed());
                statement.bindLong(5, userBookmarkEntity.getNew_chapters());
                if (userBookmarkEntity.getNote() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, userBookmarkEntity.getNote());
                }
                statement.bindLong(7, userBookmarkEntity.getOrd());
                statement.bindLong(8, userBookmarkEntity.getType());
                statement.bindLong(9, userBookmarkEntity.getWatch() ? 1L : 0L);
                // The tenth parameter is the WHERE key, again the entity's own cdate. An entity
                // with cdate 1700 rewrites only the row whose cdate is 1700, and if no such row
                // exists nothing changes and no error is raised.
                statement.bindLong(10, userBookmarkEntity.getCdate());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // OR ABORT makes a constraint clash throw, and the caller's transaction then rolls
                // back.
                return "UPDATE OR ABORT `bookmark_table` SET `book` = ?,`cdate` = ?,`free_new_chapters` = ?,`last_readed` = ?,`new_chapters` = ?,`note` = ?,`ord` = ?,`type` = ?,`watch` = ? WHERE `cdate` = ?";
            }
        };
        // This statement has no WHERE clause, so it empties the whole table.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "DELETE FROM bookmark_table";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // ru.dorletix.data.db.bookmark.BookmarkDao
    public final void delete() {
        // Room's guard that this blocking call isn't made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused, so it must go back through release in
        // the outer finally even if the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDelete.acquire();
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // delete back.
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDelete.release(statement);
        }
    }

    @Override // ru.dorletix.data.db.bookmark.BookmarkDao
    public final Flow<List<UserBookmarkEntity>> getBookmarkFlowList() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT * from bookmark_table ORDER BY ord DESC", 0);
        // Room runs the Callable once for each collection and again whenever bookmark_table is
        // invalidated, outside a transaction because of the false argument; rows come newest ord
        // first.
        return CoroutinesRoom.Companion.createFlow(this.__db, false, new String[]{"bookmark_table"}, new Callable<List<UserBookmarkEntity>>() {
            @Override // java.util.concurrent.Callable
            public final List<UserBookmarkEntity> call() {
                Cursor query = DBUtil.query(BookmarkDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "book");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cdate");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "free_new_chapters");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "last_readed");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "new_chapters");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "note");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "ord");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "watch");
                    // The cursor's row count presizes the list, so an empty table yields an empty
                    // list, never null.
                    ArrayList<UserBookmarkEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // The constructor arguments follow the column order of the insert. A NULL
                        // book reaches fromString as null, and a NULL note stays null.
                        arrayList.add(new UserBookmarkEntity(BookmarkDao_Impl.this.__bookConverters.fromString(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow)), query.getInt(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override // java.lang.Object
            public final void finalize() {
                // The flow may re-run the query any number of times, so the pooled query is
                // returned only when the Callable itself is finalized, not after each run.
                acquire.release();
            }
        });
    }

    @Override // ru.dorletix.data.db.bookmark.BookmarkDao
    public final List<UserBookmarkEntity> getBookmarkList() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT * from bookmark_table ORDER BY ord DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread; the query is released together with the cursor
        // in the finally below.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "book");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cdate");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "free_new_chapters");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "last_readed");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "new_chapters");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "note");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "ord");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "watch");
            ArrayList<UserBookmarkEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new UserBookmarkEntity(this.__bookConverters.fromString(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow)), query.getInt(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // ru.dorletix.data.db.bookmark.BookmarkDao
    public final void insert(List<? extends UserBookmarkEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list shares one transaction, so a failure on any element rolls back every
            // element.
            this.__insertionAdapterOfUserBookmarkEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ru.dorletix.data.db.bookmark.BookmarkDao
    public final void update(List<? extends UserBookmarkEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity; entities without a matching cdate
            // are skipped without error.
            this.__updateAdapterOfUserBookmarkEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
