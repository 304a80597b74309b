/*
 * Backs DorletixDatabase with the SQL for its two tables, a schema check that compares the live
 * tables with the expected columns, and the hooks that pass create, open and destructive-migration
 * events to registered callbacks. The open helper built in createOpenHelper drives these hooks
 * when the file is opened, while the DAOs are built lazily against this database object.
 * clearAllTables, the invalidation tracker and the converter and migration lists all refer to the
 * same two tables, bookmark_table and catalog_filter_table.
 */
package ru.dorletix.core.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.data.db.bookmark.BookmarkDao_Impl
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.data.db.filter.FilterDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DorletixDatabase_Impl : DorletixDatabase() {
  /**
   * Built on the first bookmarkDao() call and reused after that; Kotlin's default lazy is
   * synchronized, so concurrent first calls still get one DAO.
   */
  private val _bookmarkDao: Lazy<BookmarkDao> = lazy {
    BookmarkDao_Impl(this)
  }

  private val _filterDao: Lazy<FilterDao> = lazy {
    FilterDao_Impl(this)
  }

  /**
   * Wraps the delegate below in a RoomOpenHelper together with two hash strings. The first hash
   * must equal the value that createAllTables writes into room_master_table, or the stored
   * identity will not match when the database is opened.
   */
  protected override fun createOpenHelper(config: androidx.room.DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: androidx.room.RoomOpenHelper = androidx.room.RoomOpenHelper(config,
        object : androidx.room.RoomOpenHelper.Delegate(11) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Rows are keyed by cdate alone, so two bookmarks with the same cdate conflict; under the
        // REPLACE strategy that BaseDao declares, the later insert overwrites the earlier row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_table` (`book` TEXT NOT NULL, `cdate` INTEGER NOT NULL, `free_new_chapters` INTEGER NOT NULL, `last_readed` INTEGER NOT NULL, `new_chapters` INTEGER NOT NULL, `note` TEXT, `ord` INTEGER NOT NULL, `type` INTEGER NOT NULL, `watch` INTEGER NOT NULL, PRIMARY KEY(`cdate`))")
        // All six descriptive columns are NOT NULL TEXT, so any list or object field stored here
        // must be turned into text by a registered converter and must never be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_filter_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `lang` TEXT NOT NULL, `genre` TEXT NOT NULL, `fandoms` TEXT NOT NULL, `tags` TEXT NOT NULL, `blogCats` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row even if this runs again, and the hash
        // stored here is what the identity check reads back on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fbe03e6de3ff182e0ebc1d236bd28c5')")
      }

      // Runs on the destructive fallback set in DorletixDatabase: both tables are dropped, so all
      // bookmarks and filters are lost, and callbacks are told before the tables are recreated.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `bookmark_table`")
        db.execSQL("DROP TABLE IF EXISTS `catalog_filter_table`")
        // Null when the builder had no callbacks added; the builder in DorletixDatabase adds none,
        // so these loops do nothing there.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is assigned before the invalidation tracker is set up and before callbacks
        // run, so both already see the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Clears FTS sync triggers before a migration; onPostMigrate has nothing to restore
        // because neither table here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table and compares it with what is read from the
      // live database. The first mismatch returns false with an Expected/Found message; true is
      // returned only when both tables match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity of nine matches the nine columns. Arguments are name, type, notNull and
        // primary-key position: cdate is at position 1 and the rest at 0, and note is the only
        // nullable column, matching its plain TEXT in createAllTables.
        val _columnsBookmarkTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsBookmarkTable.put("book", TableInfo.Column("book", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("cdate", TableInfo.Column("cdate", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("free_new_chapters", TableInfo.Column("free_new_chapters",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("last_readed", TableInfo.Column("last_readed", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("new_chapters", TableInfo.Column("new_chapters", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("note", TableInfo.Column("note", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("ord", TableInfo.Column("ord", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkTable.put("watch", TableInfo.Column("watch", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBookmarkTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBookmarkTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBookmarkTable: TableInfo = TableInfo("bookmark_table", _columnsBookmarkTable,
            _foreignKeysBookmarkTable, _indicesBookmarkTable)
        val _existingBookmarkTable: TableInfo = read(db, "bookmark_table")
        // Equality covers columns, foreign keys and indices; for example, a column added to the
        // entity while the table stays the same makes this check fail.
        if (!_infoBookmarkTable.equals(_existingBookmarkTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |bookmark_table(ru.dorletix.data.db.bookmark.UserBookmarkEntity).
              | Expected:
              |""".trimMargin() + _infoBookmarkTable + """
              |
              | Found:
              |""".trimMargin() + _existingBookmarkTable)
        }
        val _columnsCatalogFilterTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        // id is the only primary-key column (position 1), and all seven columns are NOT NULL,
        // which mirrors the CREATE statement for catalog_filter_table.
        _columnsCatalogFilterTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogFilterTable.put("category", TableInfo.Column("category", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogFilterTable.put("lang", TableInfo.Column("lang", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogFilterTable.put("genre", TableInfo.Column("genre", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogFilterTable.put("fandoms", TableInfo.Column("fandoms", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogFilterTable.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogFilterTable.put("blogCats", TableInfo.Column("blogCats", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCatalogFilterTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCatalogFilterTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCatalogFilterTable: TableInfo = TableInfo("catalog_filter_table",
            _columnsCatalogFilterTable, _foreignKeysCatalogFilterTable, _indicesCatalogFilterTable)
        val _existingCatalogFilterTable: TableInfo = read(db, "catalog_filter_table")
        if (!_infoCatalogFilterTable.equals(_existingCatalogFilterTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |catalog_filter_table(ru.dorletix.data.db.filter.FilterEntity).
              | Expected:
              |""".trimMargin() + _infoCatalogFilterTable + """
              |
              | Found:
              |""".trimMargin() + _existingCatalogFilterTable)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "5fbe03e6de3ff182e0ebc1d236bd28c5", "c3c69f314e896c54ca3d55a02ac90ea0")
    // The file name comes from the builder config, and the RoomOpenHelper callback is what runs
    // the create, upgrade and validation hooks above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration
        .builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Neither table has FTS shadow tables or views, so both maps are empty; writes to either named
   * table notify the observers that track it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmark_table",
        "catalog_filter_table")
  }

  public override fun clearAllTables() {
    // Fails when called on the main thread, because the deletes and VACUUM below block on disk
    // work.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or the rollback in
      // endTransaction leaves both as they were.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `bookmark_table`")
      _db.execSQL("DELETE FROM `catalog_filter_table`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs in finally, so it happens even if a delete throws; the full checkpoint moves WAL
      // content into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside an open transaction, so it is skipped when the caller still holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Both DAOs map to empty lists, so neither needs a type converter supplied at build time.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(BookmarkDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(FilterDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations exist, so a version change is handled only by the
   * destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Both getters return the single lazy instance for this database, so repeated calls share one
   * DAO.
   */
  public override fun bookmarkDao(): BookmarkDao = _bookmarkDao.value

  public override fun filerDao(): FilterDao = _filterDao.value
}
