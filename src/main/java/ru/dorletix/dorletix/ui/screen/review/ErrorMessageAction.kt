/*
 * Shows the given text as a dismissible snackbar on the model's host, suspending until it closes.
 */
package ru.dorletix.dorletix.ui.screen.review

internal class ErrorMessageAction(
    private val reviewModel: ReviewModel,
    private val text: String,
) {
    suspend operator fun invoke() {
        reviewModel.snackbarHostState.showSnackbar(
            text,
            withDismissAction = true
        )
    }
}
