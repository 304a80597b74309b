/*
 * Ignores collection-load errors: the callback takes the message and does nothing.
 */
package ru.dorletix.dorletix.ui.tabs.user

internal object UserScreenModelGetUserCollectionError : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
