/*
 * Stores a list of strings as a JSON array and parses it back, making a new Gson on each call; for
 * example listOf("a", "b") becomes ["a","b"].
 */
package ru.dorletix.core.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

class StringConverters {

    @TypeConverter
    fun fromString(value: String?): List<String> {
        val listType = object : TypeToken<List<String>>() {}
        return Gson().fromJson(value, listType.type)
    }

    @TypeConverter
    fun listToString(list: List<String>): String {
        return Gson().toJson(list)
    }
}
