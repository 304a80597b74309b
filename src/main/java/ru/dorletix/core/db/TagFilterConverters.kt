package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import I5.k
import ru.dorletix.data.db.book.Tag

class TagFilterConverters {
    private val gson = k()

    @TypeConverter
    fun fromString(value: String?): List<Tag>? {
        // The anonymous subclass keeps the element type Tag at runtime, which erasure would
        // otherwise lose.
        val type = object : TypeToken<List<Tag>>() {}
        return gson.c(type.type, value)
    }

    @TypeConverter
    fun catalogToString(book: List<Tag>?): String? {
        val json = gson.f(book)
        return json
    }
}
