/*
 * A string callback that ignores its argument and does nothing.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
