/*
 * Room queries that clear the saved catalog filter table and read it back.
 */
package ru.dorletix.data.db.filter

import androidx.room.Dao
import androidx.room.Query

import ru.dorletix.core.db.BaseDao

@Dao
interface FilterDao : BaseDao<FilterEntity> {

    @Query("DELETE FROM catalog_filter_table")
    fun delete()

    /**
     * Null when the table holds no row.
     */
    @Query("SELECT * from catalog_filter_table")
    fun getCatalogList(): FilterEntity?
}
