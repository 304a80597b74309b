/*
 * Shows the text in the model's snackbar with a dismiss button.
 */
package ru.dorletix.dorletix.ui.screen.book

internal suspend fun BookScreenModel.showErrorAction(text: String) {
    snackbarHostState.showSnackbar(
        message = text,
        withDismissAction = true,
    )
}
