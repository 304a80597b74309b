/*
 * Each invocation returns a new Compose MutableState holding false, the same value HideMenuAction
 * sets.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal data object DefaultVisibleMenuState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
