package ru.dorletix.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import ru.dorletix.core.preference.Preference

/**
 * The preference's value as Compose state, updated whenever the stored value changes.
 */
@Composable
fun <T> Preference<T>.collectAsState(): State<T> {
    // Remembered per preference so recompositions keep one flow; get() is the value shown until it
    // emits.
    val flow = remember(this) { changes() }
    return flow.collectAsState(get())
}
