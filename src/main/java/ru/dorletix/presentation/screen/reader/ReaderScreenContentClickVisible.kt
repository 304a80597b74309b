/*
 * Function object that forwards each invoke to the stored clickVisibleButton callback.
 */
package ru.dorletix.presentation.screen.reader

internal final class ReaderScreenContentClickVisible(
    private val clickVisibleButton: () -> Unit,
) : () -> Unit {
    override fun invoke() = clickVisibleButton()
}
