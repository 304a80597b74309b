/*
 * Function object that takes an Int, ignores it and does nothing.
 */
package ru.dorletix.presentation.screen.reader

internal object MenuNavNoOpIntAction : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
