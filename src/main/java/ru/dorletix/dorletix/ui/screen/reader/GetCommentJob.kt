/*
 * Builds the comment load by handing requestWithList the comment request and its success and error
 * callbacks, all bound to the same screenModel, together with the caller's scope.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.CoroutineScope
import ru.dorletix.core.requestWithList

internal class GetCommentJob(
    private val screenModel: ReaderScreenModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        requestWithList(
            request = GetCommentRequest(screenModel)::invoke,
            coroutineScope = scope,
            successUnit = GetCommentSuccess(screenModel),
            errorUnit = GetCommentError(screenModel)
        )
    }
}
