package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import I5.k
import ru.dorletix.data.db.comment.Owner

class AuthorConverters {
    private val gson = k()

    @TypeConverter
    fun fromString(value: String?): Owner? {
        // The anonymous TypeToken subclass keeps the target type available at runtime for reading.
        // Both methods must stay inverse so stored rows read back unchanged.
        val type = object : TypeToken<Owner>() {}
        return gson.c(type.type, value)
    }

    @TypeConverter
    fun authorToString(author: Owner?): String? {
        val json = gson.f(author)
        return json
    }
}
