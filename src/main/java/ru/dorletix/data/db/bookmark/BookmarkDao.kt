/*
 * Room access to bookmark_table: a one-shot read and an observable read of all bookmarks, both
 * sorted by ord descending, plus a wipe of the table.
 */
package ru.dorletix.data.db.bookmark

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.dorletix.core.db.BaseDao

@Dao
interface BookmarkDao: BaseDao<List<UserBookmarkEntity>> {
    @Query("SELECT * from bookmark_table ORDER BY ord DESC")
    fun getBookmarkList(): List<UserBookmarkEntity>

    /**
     * Room re-emits the sorted list each time the table changes.
     */
    @Query("SELECT * from bookmark_table ORDER BY ord DESC")
    fun getBookmarkFlowList(): Flow<List<UserBookmarkEntity>>

    @Query("DELETE FROM bookmark_table")
    fun delete()
}
