/*
 * Supplies a fresh mutable Boolean state, starting false, on each invocation.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object BookDescriptionExpandedState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
