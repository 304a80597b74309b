/*
 * Each invocation returns a new Compose MutableState, so callers never share one.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// The navigation button starts out visible.
internal data object DefaultButtonVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
