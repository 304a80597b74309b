/*
 * Shared string keys: two intent extra names, the main activity's fully qualified class name and
 * the shortcut action strings.
 */
package ru.dorletix.core

object Constants {
    const val BOOK_EXTRA = "book"
    const val CHAT_EXTRA = "chat_user_open"

    const val MAIN_ACTIVITY = "ru.dorletix.dorletix.ui.main.MainActivity"

    /**
     * A suffix does not always match its constant's name. For example, SHORTCUT_USER ends in
     * SHOW_RECENTLY_USER, so compare against these constants rather than rebuilding the strings.
     */
    const val SHORTCUT_BOOK = "ru.dorletix.dorletix.SHORTCUT_BOOK"
    const val SHORTCUT_BOOKMARK = "ru.dorletix.dorletix.SHORTCUT_BOOKMARK"
    const val SHORTCUT_CATALOG = "ru.dorletix.dorletix.SHOW_CATALOG"
    const val SHORTCUT_CHAT = "ru.dorletix.dorletix.CHAT"
    const val SHORTCUT_DOWNLOADS = "ru.dorletix.dorletix.SHOW_DOWNLOADS"
    const val SHORTCUT_MAIN = "ru.dorletix.dorletix.SHOW_MAIN"
    const val SHORTCUT_MESSAGE = "ru.dorletix.dorletix.MESSAGE"
    const val SHORTCUT_NOTIFICATION = "ru.dorletix.dorletix.SHOW_NOTIFICATION"
    const val SHORTCUT_USER = "ru.dorletix.dorletix.SHOW_RECENTLY_USER"
}
