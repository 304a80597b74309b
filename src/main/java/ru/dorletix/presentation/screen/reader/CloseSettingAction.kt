/*
 * A no-argument callable that hides the settings by setting their flag to false, then calls
 * startButtonTimer with the menu and button states.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.MutableState

import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal class CloseSettingAction(
    private val isShowingSettingState: MutableState<Boolean>,
    private val screenModel: ReaderScreenModel,
    private val isVisibleMenuState: MutableState<Boolean>,
    private val isButtonVisibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowingSettingState.value = false
        // ShowSettingAction makes no such call, so only closing the settings reaches the timer.
        startButtonTimer(screenModel, isVisibleMenuState, isButtonVisibleState)
    }
}
