/*
 * Keeps a whole BookEntity in one text column by writing it as JSON with Gson and parsing that
 * same JSON shape back when Room reads the row.
 */
package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import ru.dorletix.data.db.book.BookEntity

class BookConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): BookEntity? {
        val type = object : TypeToken<BookEntity>() {}
        return gson.fromJson(value, type.type)
    }

    @TypeConverter
    fun authorToString(book: BookEntity?): String? {
        val json = gson.toJson(book)
        return json
    }
}
