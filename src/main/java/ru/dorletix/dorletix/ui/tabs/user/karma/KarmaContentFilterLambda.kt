/*
 * Accepts a FilterKarma and ignores it, so invoking it changes no state.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

internal object KarmaContentFilterLambda : Function1<FilterKarma, Unit> {
    override fun invoke(it: FilterKarma) {
    }
}
