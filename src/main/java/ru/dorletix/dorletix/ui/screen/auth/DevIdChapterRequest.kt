/*
 * Calls the model's readerNetworkDataSource.chapter with two fixed numeric arguments and returns
 * its Result unchanged, so it must be called from a coroutine.
 */
package ru.dorletix.dorletix.ui.screen.auth

import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

class DevIdChapterRequest(private val model: AuthScreenModel) {
    suspend operator fun invoke() : Result<ResultsResponse<ReadEntity>> {
        return model.readerNetworkDataSource.chapter(87347, 2837416)
    }
}
