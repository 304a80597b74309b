package ru.dorletix.core.prefs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.dorletix.core.preference.Preference

/**
 * A stored preference as Compose state: reading gives the stored value and follows its changes
 * while [scope] lives; writing stores the new value.
 */
class PreferenceMutableState<T>(
    private val preference: Preference<T>,
    scope: CoroutineScope,
) : MutableState<T> {

    /**
     * The value is read at once, so the first composition already has it before the changes flow
     * starts collecting.
     */
    private val state = mutableStateOf(preference.get())

    init {
        preference.changes()
            .onEach { state.value = it }
            .launchIn(scope)
    }

    /**
     * Writing only stores the value. The state changes when changes() delivers the stored value
     * back while scope is alive.
     */
    override var value: T
        get() = state.value
        set(value) {
            preference.set(value)
        }

    override fun component1(): T = state.value

    override fun component2(): (T) -> Unit = { preference.set(it) }
}
