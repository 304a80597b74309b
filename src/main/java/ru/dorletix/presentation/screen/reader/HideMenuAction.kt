/*
 * Hides the menu and shows the button, then calls startButtonTimer with both states;
 * ShowMenuAction sets the two flags the other way round.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.MutableState

import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal class HideMenuAction(
    private val isVisibleMenuState: MutableState<Boolean>,
    private val isButtonVisibleState: MutableState<Boolean>,
    private val screenModel: ReaderScreenModel,
) : () -> Unit {
    override fun invoke() {
        isVisibleMenuState.value = false
        // After this action the button flag is always the opposite of the menu flag.
        isButtonVisibleState.value = true
        startButtonTimer(screenModel, isVisibleMenuState, isButtonVisibleState)
    }
}
