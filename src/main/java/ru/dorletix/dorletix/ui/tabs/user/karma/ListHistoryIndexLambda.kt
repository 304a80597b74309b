/*
 * Takes an index and ignores it, so invoking it has no effect.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

internal object ListHistoryIndexLambda : Function1<Int, Unit> {
    override fun invoke(index: Int) {
    }
}
