/*
 * Stores the catalog's filter options in one Room row, with a separate list for each kind.
 * Parcelable lets the same object be passed in Android bundles.
 */
package ru.dorletix.data.db.filter

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.book.Tag
import ru.dorletix.domain.filter.model.CatalogFilter

@Entity(tableName = "catalog_filter_table")
@Parcelize
data class FilterEntity(
    @PrimaryKey(autoGenerate = false)
    var id: Int = 0,
    var category: List<CatalogFilter> = listOf(),
    var lang: List<CatalogFilter> = listOf(),
    var genre: List<Genre> = listOf(),
    var fandoms: List<Genre> = listOf(),
    var tags: List<Tag> = listOf(),
    var blogCats: List<Genre> = listOf(),
) : Parcelable
