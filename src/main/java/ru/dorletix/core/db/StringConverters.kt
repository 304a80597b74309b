package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import I5.k

class StringConverters {

    @TypeConverter
    fun fromString(value: String?): List<String> {
        // The anonymous subclass keeps the element type String at runtime despite erasure.
        val listType = object : TypeToken<List<String>>() {}
        return k().c(listType.type, value)
    }

    @TypeConverter
    fun listToString(list: List<String>): String {
        return k().f(list)
    }
}
