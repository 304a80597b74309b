package ru.dorletix.data.user

/**
 * No-op error message callback.
 */
object NoOpStringConsumer : (String) -> Unit {
    /**
     * Discards the message, for callers that need no error reporting.
     */
    override fun invoke(message: String) = Unit
}
