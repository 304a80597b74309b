/*
 * Success callback for the chapter list. In a single MutableStateFlow update, the received list
 * replaces state.chapter, commentLoading is cleared and purchasedEnabled is copied from
 * userBalance.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.book.ChapterEntity

internal class GetBookChaptersSuccess(private val screenModel: ReaderScreenModel) : Function1<List<ChapterEntity>,Unit> {
    override fun invoke(chapter: List<ChapterEntity>) {
        screenModel.mutableState.update {
            it.copy(
                chapter = chapter,
                commentLoading = false,
                purchasedEnabled = screenModel.userBalance,
            )
        }
    }
}
