/*
 * Error callback for comments. It ignores the message and writes back an unchanged copy, so
 * commentLoading keeps its current value.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.flow.update

internal class GetCommentError(private val screenModel: ReaderScreenModel) : Function1<String, Unit> {

    override fun invoke(it: String) {
        screenModel.mutableState.update { state ->
            state.copy()
        }
    }

}
