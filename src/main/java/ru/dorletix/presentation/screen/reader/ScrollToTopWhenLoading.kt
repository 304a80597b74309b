/*
 * Calls the scroll callback only while the model state reports loading; otherwise it does nothing.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.State

import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal fun scrollToTopWhenLoading(
    scrollItemZero: () -> Unit,
    state: State<ReaderScreenModel.State>,
) {
    if (state.value.isLoading) {
        scrollItemZero()
    }
}
