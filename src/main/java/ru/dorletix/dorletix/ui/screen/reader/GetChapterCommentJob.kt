/*
 * Delegates comment loading to screenModel.getComment, without passing any scope.
 */
package ru.dorletix.dorletix.ui.screen.reader

internal class GetChapterCommentJob(
    private val screenModel: ReaderScreenModel
) {
    suspend operator fun invoke() {
        screenModel.getComment()
    }
}
