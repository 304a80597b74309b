package ru.dorletix.core.preference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface Preference<T> {

    fun get(): T

    fun set(value: T)

    /** Removes the stored value, so [get] gives the default again. */
    fun delete()

    fun defaultValue(): T

    /** The current value, then every value stored after it. */
    fun changes(): Flow<T>

    /**
     * This is changes() held as a StateFlow for as long as scope lives.
     */
    fun stateIn(scope: CoroutineScope): StateFlow<T>
}
