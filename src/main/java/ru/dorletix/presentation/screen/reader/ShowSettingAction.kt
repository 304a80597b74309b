/*
 * Only opens the settings; unlike CloseSettingAction it leaves the menu, the button and the timer
 * untouched.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.MutableState

internal class ShowSettingAction(
    private val isShowingSettingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowingSettingState.value = true
    }
}
