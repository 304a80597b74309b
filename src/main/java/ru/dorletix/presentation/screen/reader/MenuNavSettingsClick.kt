/*
 * Function object that forwards each invoke to the stored onClickSettings callback.
 */
package ru.dorletix.presentation.screen.reader

internal final class MenuNavSettingsClick(
    private val onClickSettings: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClickSettings()
}
