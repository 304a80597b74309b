/*
 * Turns a list of CatalogFilter into one JSON text value and back with Gson; the TypeToken keeps
 * the element type, so parsing yields CatalogFilter items rather than generic maps.
 */
package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import ru.dorletix.domain.filter.model.CatalogFilter

class CatalogFilterConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): List<CatalogFilter>? {
        val type = object : TypeToken<List<CatalogFilter>>() {}
        return gson.fromJson(value, type.type)
    }

    @TypeConverter
    fun catalogToString(book: List<CatalogFilter>?): String? {
        val json = gson.toJson(book)
        return json
    }
}
