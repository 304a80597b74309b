/*
 * Declares the app's Room database with the bookmark and catalog-filter tables, registers six
 * Gson-based converters for list and object field types, and hands out one shared instance.
 * Callers get DAOs by calling getInstance(context) and then bookmarkDao() or filerDao().
 */
package ru.dorletix.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.data.db.filter.FilterEntity

/**
 * This version must equal the Delegate(11) in DorletixDatabase_Impl. Raising it without a Migration
 * drops and recreates both tables.
 */
@Database(
    entities = [
        UserBookmarkEntity::class,
        FilterEntity::class
    ], version = 11, exportSchema = false
)
@TypeConverters(
    StringConverters::class,
    AuthorConverters::class,
    BookConverters::class,
    CatalogFilterConverters::class,
    GenreFilterConverters::class,
    TagFilterConverters::class
)
abstract class DorletixDatabase : RoomDatabase() {
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun filerDao(): FilterDao

    companion object {
        @Volatile
        private var INSTANCE: DorletixDatabase? = null
        /**
         * Returns the cached instance when one is set; otherwise it builds the database from the
         * application context and stores it. Using the application context means the instance kept
         * in the static field holds no activity alive.
         */
        fun getInstance(context: Context): DorletixDatabase =
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext, DorletixDatabase::class.java,
                "dorletix_database"
            )
                .fallbackToDestructiveMigration()
                .build().also { INSTANCE = it }
    }
}
