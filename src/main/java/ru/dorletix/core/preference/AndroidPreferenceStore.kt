/*
 * Implements PreferenceStore on top of SharedPreferences. Every typed getter builds an
 * AndroidPreference from a key, a default, a reader run on SharedPreferences and a writer run on
 * an Editor. Change streams come from one cold flow of changed keys. Each preference filters that
 * flow by its own key and re-reads the stored value whenever that key changes.
 */
package ru.dorletix.core.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * Keeps every preference in the app's default SharedPreferences.
 */
class AndroidPreferenceStore(
    context: Context,
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context),
) : PreferenceStore {

    /**
     * This flow is cold: each collector registers its own listener and unregisters it when its
     * collection ends.
     */
    private val keyFlow = callbackFlow<String?> {
        val listener = PreferenceChangeSender(this)
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // awaitClose keeps the flow open until the collector cancels. Without it, the listener
        // would be unregistered at once.
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * The ?: keeps the result non-null even when the platform getString returns null.
     */
    override fun getString(key: String, defaultValue: String): Preference<String> =
        AndroidPreference(key, defaultValue, { getString(key, defaultValue) ?: defaultValue }, { putString(key, it) })

    override fun getLong(key: String, defaultValue: Long): Preference<Long> =
        AndroidPreference(key, defaultValue, { getLong(key, defaultValue) }, { putLong(key, it) })

    override fun getInt(key: String, defaultValue: Int): Preference<Int> =
        AndroidPreference(key, defaultValue, { getInt(key, defaultValue) }, { putInt(key, it) })

    override fun getFloat(key: String, defaultValue: Float): Preference<Float> =
        AndroidPreference(key, defaultValue, { getFloat(key, defaultValue) }, { putFloat(key, it) })

    override fun getBoolean(key: String, defaultValue: Boolean): Preference<Boolean> =
        AndroidPreference(key, defaultValue, { getBoolean(key, defaultValue) }, { putBoolean(key, it) })

    override fun getStringSet(key: String, defaultValue: Set<String>): Preference<Set<String>> =
        AndroidPreference(key, defaultValue, { getStringSet(key, defaultValue) ?: defaultValue }, { putStringSet(key, it) })

    /**
     * The read uses a null default, so an absent key gives defaultValue without calling the
     * deserializer. The deserializer runs only on a stored string.
     */
    override fun <T> getObject(
        key: String,
        defaultValue: T,
        serializer: (T) -> String,
        deserializer: (String) -> T,
    ): Preference<T> =
        AndroidPreference(
            key,
            defaultValue,
            { getString(key, null)?.let(deserializer) ?: defaultValue },
            { putString(key, serializer(it)) },
        )

    /**
     * Holds no value of its own. Each get reads SharedPreferences again, so several instances for
     * one key always agree.
     */
    private inner class AndroidPreference<T>(
        private val key: String,
        private val defaultValue: T,
        private val read: SharedPreferences.() -> T,
        private val write: SharedPreferences.Editor.(T) -> Unit,
    ) : Preference<T> {

        override fun get(): T = sharedPreferences.read()

        // The inner apply is Kotlin's scope function, which runs the writer on the Editor. The
        // outer one is Editor.apply, which updates memory at once and writes to disk
        // asynchronously.
        override fun set(value: T) = sharedPreferences.edit().apply { write(value) }.apply()

        override fun delete() = sharedPreferences.edit().remove(key).apply()

        override fun defaultValue(): T = defaultValue

        // onStart emits the own key so the first element is the current value. After that, only
        // changes to this key pass, and a null key from the listener never matches. map reads the
        // stored value rather than using anything carried by the event.
        override fun changes(): Flow<T> = keyFlow
            .filter { it == key }
            .onStart { emit(key) }
            .map { get() }

        // get() is the initial value, and changes() emits the current value again on start, so the
        // StateFlow may see one value twice before any real change.
        override fun stateIn(scope: CoroutineScope): StateFlow<T> =
            changes().stateIn(scope, SharingStarted.Eagerly, get())

        /** Two preferences of one key are the same preference. */
        override fun equals(other: Any?) = other is AndroidPreference<*> && other.key == key

        // Uses the key alone, which matches equals.
        override fun hashCode() = key.hashCode()
    }
}
