/*
 * Routes web view taps to the given callback, then calls startButtonTimer with the screen model
 * and both visibility states.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.MutableState

import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal fun bindWebViewClick(
    webViewHolder: WebViewHolder?,
    clickVisibleButton: () -> Unit,
    screenModel: ReaderScreenModel,
    isVisibleMenuState: MutableState<Boolean>,
    isButtonVisibleState: MutableState<Boolean>,
) {
    // A null holder skips the handler, but startButtonTimer below still runs.
    webViewHolder?.onClickWebView = clickVisibleButton
    startButtonTimer(screenModel, isVisibleMenuState, isButtonVisibleState)
}
