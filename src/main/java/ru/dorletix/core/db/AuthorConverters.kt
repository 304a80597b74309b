/*
 * Lets Room keep an Owner in one text column: Gson writes the object as JSON on save and parses
 * the same JSON back into an Owner on read.
 */
package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import ru.dorletix.data.db.comment.Owner

class AuthorConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): Owner? {
        val type = object : TypeToken<Owner>() {}
        return gson.fromJson(value, type.type)
    }

    @TypeConverter
    fun authorToString(author: Owner?): String? {
        val json = gson.toJson(author)
        return json
    }
}
