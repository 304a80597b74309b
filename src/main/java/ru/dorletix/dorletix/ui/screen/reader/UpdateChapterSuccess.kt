/*
 * Success callback for the refresh. It swaps in the new ReadEntity and hides the lock overlay, but
 * leaves isLoading, the purchase fields and the web view unchanged.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.reader.ReadEntity

internal class UpdateChapterSuccess(private val screenModel: ReaderScreenModel) : Function1<ReadEntity, Unit> {

    override fun invoke(it: ReadEntity) {
        screenModel.mutableState.update { state -> state.copy(
            readerEntity = it,
            showLocked = false,
            ) }
    }

}
