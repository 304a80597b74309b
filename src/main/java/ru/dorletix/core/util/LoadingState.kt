/*
 * Sealed load states: initializing, loading with float progress, or finished.
 */
package ru.dorletix.core.util

sealed class LoadingState {
    object Finished : LoadingState()
    object Initializing : LoadingState()
    data class Loading(val progress: Float) : LoadingState()
}
