package ru.dorletix.dorletix.ui.screen.reader

/**
 * Shared stateless handler; errors from the ticked request are dropped deliberately.
 */
internal object GetBookTickedErrorHandler : Function1<String, Unit> {

    override fun invoke(it: String) {
        // ignore errors from ticked request
    }

}
