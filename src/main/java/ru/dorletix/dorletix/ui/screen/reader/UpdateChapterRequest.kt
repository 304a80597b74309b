/*
 * Fetches the current chapter again with the same bookId and chapterId call that GetChapterRequest
 * makes. Only the handlers applied to the answer are different.
 */
package ru.dorletix.dorletix.ui.screen.reader

import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal class UpdateChapterRequest(private val screenModel: ReaderScreenModel) {
    suspend operator fun invoke(): Result<ResultsResponse<ReadEntity>> {
        return screenModel.readerNetworkDataSource.chapter(screenModel.bookId, screenModel.chapterId)
    }
}
