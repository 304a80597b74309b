/*
 * A string callback that does nothing with the value it receives.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.chat

internal val ignoreString: (String) -> Unit = {}
