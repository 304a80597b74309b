/*
 * Function object that takes a Boolean, ignores it and does nothing.
 */
package ru.dorletix.presentation.screen.reader

internal object ReaderScreenContentNoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
