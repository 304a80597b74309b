/*
 * Fetches one chapter using screenModel.bookId and screenModel.chapterId. Both are read when
 * invoke runs, so the request uses the current selection.
 */
package ru.dorletix.dorletix.ui.screen.reader

import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal class GetChapterRequest(private val screenModel: ReaderScreenModel) {
    suspend operator fun invoke(): Result<ResultsResponse<ReadEntity>> {
        return screenModel.readerNetworkDataSource.chapter(screenModel.bookId, screenModel.chapterId)
    }
}
