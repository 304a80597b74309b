/*
 * Function object that passes each invoke straight to the stored onClickContent callback.
 */
package ru.dorletix.presentation.screen.reader

internal final class ReaderScreenContentClickContent(
    private val onClickContent: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClickContent()
}
