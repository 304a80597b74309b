/*
 * Fetches the chapter list from bookScreenNetworkDataSource for screenModel.bookId. The id is read
 * each time invoke runs, not when the object is built.
 */
package ru.dorletix.dorletix.ui.screen.reader

import ru.dorletix.data.db.book.ChapterEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal class GetBookChaptersRequest(private val screenModel: ReaderScreenModel) {
    suspend operator fun invoke(): Result<ResultsResponseList<ChapterEntity>> {
        return screenModel.bookScreenNetworkDataSource.chapter(screenModel.bookId)
    }
}
