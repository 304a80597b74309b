/*
 * Turns a list of Tag into JSON text and back with Gson so Room can keep it in one column; the
 * TypeToken keeps the element type Tag.
 */
package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import ru.dorletix.data.db.book.Tag

class TagFilterConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): List<Tag>? {
        val type = object : TypeToken<List<Tag>>() {}
        return gson.fromJson(value, type.type)
    }

    @TypeConverter
    fun catalogToString(book: List<Tag>?): String? {
        val json = gson.toJson(book)
        return json
    }
}
