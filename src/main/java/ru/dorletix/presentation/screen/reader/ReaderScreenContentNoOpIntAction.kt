/*
 * Function object that takes an Int, discards it and returns Unit.
 */
package ru.dorletix.presentation.screen.reader

internal object ReaderScreenContentNoOpIntAction : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
