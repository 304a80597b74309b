package ru.dorletix.network.api

import g6.Q
import i6.f_2
import i6.l_2
import i6.o_2
import i6.q_2
import i6.t_2
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList
import ru.dorletix.network.ResultsResponseMessage

/**
 * Chapter reading, chapter comments, likes and fix suggestions.
 */
interface Chapter {
    @f_2("chapter")
    suspend fun getChapter(
        @t_2("book_id") bookId: Int,
        @t_2("chapter_id") chapterId: Int,
    ): Q<ResultsResponse<ReadEntity>>

    /**
     * The type and root defaults of null let callers ask for comments without filtering.
     */
    @f_2("chapterComments")
    suspend fun getChapterComment(
        @t_2("chapter_id") chapterId: Int,
        @t_2("type") type: Int? = null,
        @t_2("root") root: Int? = null,
    ): Q<ResultsResponseList<CommentEntity>>

    @f_2("chapterLike")
    suspend fun setChapterLike(
        @t_2("chapter_id") chapterId: Int,
    ): Q<NotResultsResponse>

    /**
     * The book and chapter ids use the same parameter annotation as the other calls, while the
     * five text fields use a different one from the rest of this file.
     */
    @o_2("suggestFix")
    @l_2
    suspend fun suggestFix(
        @t_2("book_id") bookId: Int,
        @t_2("chap_id") chapterId: Int,
        @q_2("context") context: String,
        @q_2("error") error: String,
        @q_2("prefix") prefix: String,
        @q_2("suffix") suffix: String,
        @q_2("edit") edit: String,
    ): Q<ResultsResponseMessage>
}
