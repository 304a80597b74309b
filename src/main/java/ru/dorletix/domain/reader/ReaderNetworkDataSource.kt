/*
 * Wraps the ApiService reader calls for chapter content, chapter likes and fix suggestions. Each
 * suspend request runs inside BaseDataSource.getResult, which returns a Result typed by the
 * response shape: ResultsResponse for content, NotResultsResponse for likes,
 * ResultsResponseMessage for suggestions.
 */
package ru.dorletix.domain.reader

import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseMessage
import ru.dorletix.network.api.ApiService
import ru.dorletix.presentation.components.webview.CustomWebViewSelect

class ReaderNetworkDataSource(private val service: ApiService) : BaseDataSource() {

    suspend fun chapter(bookInt: Int, chapterId: Int): Result<ResultsResponse<ReadEntity>> {
        return getResult { service.getChapter(bookInt, chapterId) }
    }

    suspend fun chapterLike(chapterId: Int): Result<NotResultsResponse> {
        return getResult { service.setChapterLike(chapterId) }
    }

    suspend fun suggestFix(bookInt: Int, chapterId: Int, fix: CustomWebViewSelect.SuggestFix):
            Result<ResultsResponseMessage> {
        // The suggestion's edit must be non-null. Otherwise the !! throws NullPointerException
        // inside the getResult block before the service is called.
        return getResult { service.suggestFix(
            bookInt,
            chapterId,
            fix.context,
            fix.error,
            fix.prefix,
            fix.suffix,
            fix.edit!!)
        }
    }
}
