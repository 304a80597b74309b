/*
 * Implements a callback that takes an error string and ignores it.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.message

internal object IgnoreListMessageCallback : (String) -> Unit {
    override fun invoke(error: String) {}
}
