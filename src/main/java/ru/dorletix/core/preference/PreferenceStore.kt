/*
 * Declares typed access to stored preferences by key. Each getter returns a Preference handle
 * rather than a value. Custom types go through getObject with a pair of string conversions, and
 * getEnum builds enums on top of it.
 */
package ru.dorletix.core.preference

interface PreferenceStore {

    /**
     * The defaults here are what an absent key reads as, unless the caller passes its own.
     */
    fun getString(key: String, defaultValue: String = ""): Preference<String>

    fun getLong(key: String, defaultValue: Long = 0): Preference<Long>

    fun getInt(key: String, defaultValue: Int = 0): Preference<Int>

    fun getFloat(key: String, defaultValue: Float = 0f): Preference<Float>

    fun getBoolean(key: String, defaultValue: Boolean = false): Preference<Boolean>

    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Preference<Set<String>>

    /**
     * There is no default value here. The serializer and deserializer must round-trip, and the
     * deserializer decides what a malformed stored string becomes.
     */
    fun <T> getObject(
        key: String,
        defaultValue: T,
        serializer: (T) -> String,
        deserializer: (String) -> T,
    ): Preference<T>
}

/** An enum stored by its name; an unknown stored name gives [defaultValue] instead of throwing. */
inline fun <reified T : Enum<T>> PreferenceStore.getEnum(key: String, defaultValue: T): Preference<T> = getObject(
    key,
    defaultValue,
    { it.name },
    { try { enumValueOf<T>(it) } catch (e: IllegalArgumentException) { defaultValue } },
)
