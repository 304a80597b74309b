/*
 * Shows the menu and hides the button, then calls startButtonTimer with both states, the reverse
 * of HideMenuAction.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.MutableState

import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal class ShowMenuAction(
    private val isVisibleMenuState: MutableState<Boolean>,
    private val isButtonVisibleState: MutableState<Boolean>,
    private val screenModel: ReaderScreenModel,
) : () -> Unit {
    override fun invoke() {
        isVisibleMenuState.value = true
        // The button is hidden while the menu is open, so only one of the two is shown.
        isButtonVisibleState.value = false
        startButtonTimer(screenModel, isVisibleMenuState, isButtonVisibleState)
    }
}
