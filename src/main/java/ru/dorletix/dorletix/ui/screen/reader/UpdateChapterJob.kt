/*
 * Builds the chapter refresh by handing the request and its success and error callbacks to
 * requestWith with the caller's scope. The list loaders use requestWithList instead.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.CoroutineScope
import ru.dorletix.core.requestWith

internal class UpdateChapterJob(
    private val screenModel: ReaderScreenModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        requestWith(
            request = UpdateChapterRequest(screenModel)::invoke,
            coroutineScope = scope,
            successUnit = UpdateChapterSuccess(screenModel),
            errorUnit = UpdateChapterErrorHandler(screenModel)
        )
    }
}
