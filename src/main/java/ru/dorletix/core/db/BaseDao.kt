/*
 * Gives any Room DAO an insert and an update; an insert replaces a row whose key conflicts.
 */
package ru.dorletix.core.db

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: T)

    @Update
    fun update(item: T)
}
