/*
 * Converts a list of Genre into a JSON string and back with Gson so Room can hold it in one text
 * column; the TypeToken keeps the element type Genre.
 */
package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import ru.dorletix.data.db.book.Genre

class GenreFilterConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): List<Genre>? {
        val type = object : TypeToken<List<Genre>>() {}
        return gson.fromJson(value, type.type)
    }

    @TypeConverter
    fun catalogToString(book: List<Genre>?): String? {
        val json = gson.toJson(book)
        return json
    }
}
