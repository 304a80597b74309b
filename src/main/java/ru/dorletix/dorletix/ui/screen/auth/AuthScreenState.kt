/*
 * Loading, NoLoading, Success, or Error with a message; AuthScreen shows a dialog for Loading and
 * Error and leaves the screen on Success.
 */
package ru.dorletix.dorletix.ui.screen.auth

sealed class AuthScreenState {
    object Loading : AuthScreenState()
    object NoLoading : AuthScreenState()
    object Success : AuthScreenState()
    data class Error(val message: String) : AuthScreenState()
}
