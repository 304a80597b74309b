/*
 * Runs onSuccess, then suspends while the screen model's snackbar shows nextMessage with a dismiss
 * action, the same steps as showDeleteSuccess.
 */
package ru.dorletix.dorletix.ui.tabs.user.notifications

suspend fun showDeleteSuccessAgain(
    screenModel: NotificationScreenModel,
    nextMessage: String,
    onSuccess: () -> Unit
) = with(screenModel) {
    onSuccess()
    snackbarHostState.showSnackbar(
        message = nextMessage,
        withDismissAction = true
    )
}
