/*
 * Success callback for a readable chapter. It stores the ReadEntity, clears the loading and lock
 * flags and drops any pending purchase request. It then starts two follow-up tasks: putting the
 * text into the web view and loading the chapter's comments.
 */
package ru.dorletix.dorletix.ui.screen.reader

import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.util.launchUI
import ru.dorletix.data.db.reader.ReadEntity

internal class GetChapterEntitySuccess(
    private val screenModel: ReaderScreenModel,
    private val scope: CoroutineScope
) : Function1<ReadEntity, Unit> {

    override fun invoke(it: ReadEntity) {
        screenModel.mutableState.update { state ->
            state.copy(
                readerEntity = it,
                isLoading = false,
                locked = false,
                purchasedRequest = null,
                showLocked = false,
                purchasedEnabled = screenModel.userBalance,
            )
        }
        // Runs on the caller's scope through launchUI, after state already holds the entity, and
        // loads entity.text into the web view.
        scope.launchUI { GetChapterLoadRequest(screenModel, it).invoke() }
        // Runs in Voyager's screenModelScope rather than the passed scope, so comment loading is
        // tied to the screen model's lifetime.
        screenModel.screenModelScope.launch {
            GetChapterCommentJob(screenModel).invoke()
        }
    }

}
