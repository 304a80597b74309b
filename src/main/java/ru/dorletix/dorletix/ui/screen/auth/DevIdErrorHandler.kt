/*
 * Wraps an error callback as a (String) -> Unit and passes each message straight to it.
 */
package ru.dorletix.dorletix.ui.screen.auth

class DevIdErrorHandler(
    private val error: (String) -> Unit
): (String) -> Unit {
    override operator fun invoke(message: String) {
        error(message)
    }
}
