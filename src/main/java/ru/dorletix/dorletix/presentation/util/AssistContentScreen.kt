package ru.dorletix.dorletix.presentation.util

/**
 * A screen that can hand the assistant the web address of what it shows.
 */
interface AssistContentScreen {

    /**
     * The address of the shown page on the site, or null when there is none.
     */
    fun onProvideAssistUrl(): String?
}
