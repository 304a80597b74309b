/*
 * Forwards a comment-loading error message to the model's error reporting.
 */
package ru.dorletix.dorletix.ui.screen.review

internal class GetCommentErrorHandler(
    private val reviewModel: ReviewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        reviewModel.errorMessage(it)
    }
}
