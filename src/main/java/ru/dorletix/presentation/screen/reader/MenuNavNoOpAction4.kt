/*
 * Function object taking nothing; each invoke simply returns Unit, doing nothing else.
 */
package ru.dorletix.presentation.screen.reader

internal object MenuNavNoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
