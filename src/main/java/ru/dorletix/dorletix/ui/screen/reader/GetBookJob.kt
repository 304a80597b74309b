/*
 * Builds the chapter list load by handing requestWithList three pieces plus the caller's scope:
 * the request, the success callback and the error callback, each bound to the same screenModel.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.CoroutineScope
import ru.dorletix.core.requestWithList

internal class GetBookJob(
    private val screenModel: ReaderScreenModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        requestWithList(
            request = GetBookChaptersRequest(screenModel)::invoke,
            coroutineScope = scope,
            successUnit = GetBookChaptersSuccess(screenModel),
            errorUnit = GetBookChaptersError(screenModel),
        )
    }

}
