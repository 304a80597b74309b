/*
 * Runs onSuccess first, then suspends while the screen model's snackbar shows message with a
 * dismiss action.
 */
package ru.dorletix.dorletix.ui.tabs.user.notifications

suspend fun showDeleteSuccess(
    screenModel: NotificationScreenModel,
    message: String,
    onSuccess: () -> Unit
) = with(screenModel) {
    onSuccess()
    snackbarHostState.showSnackbar(
        message = message,
        withDismissAction = true
    )
}
