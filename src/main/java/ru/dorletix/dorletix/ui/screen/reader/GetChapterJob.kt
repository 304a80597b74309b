/*
 * Loads the current chapter in three steps. It first asks the web view for its state, then marks
 * the chapter as loading under screenModel.chapterId. Finally it runs the chapter request with
 * separate handlers for readable, paywalled and failed answers.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.dorletix.core.requestWithChapter
import ru.dorletix.core.util.launchUI

internal class GetChapterJob(
    private val screenModel: ReaderScreenModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launchUI { GetChapterWebViewLoad(screenModel).invoke() }
        // chapter_id and isLoading are set before the request starts. GetChapterEntitySuccess and
        // GetChapterPaySuccess later reset isLoading to false.
        screenModel.mutableState.update {
            it.copy(
                chapter_id = screenModel.chapterId,
                isLoading = true
            )
        }
        requestWithChapter(
            request = GetChapterRequest(screenModel)::invoke,
            coroutineScope = scope,
            successUnit = GetChapterEntitySuccess(screenModel, scope),
            paymentUnit = GetChapterPaySuccess(screenModel),
            errorUnit = GetChapterErrorHandler(screenModel)
        )
    }

}
