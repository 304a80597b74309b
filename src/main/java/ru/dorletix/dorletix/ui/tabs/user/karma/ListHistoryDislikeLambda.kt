/*
 * Selects the DISLIKE filter through filterUnit and then sets expanded to false, so choosing this
 * option also collapses the expanded element.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.runtime.MutableState

internal class ListHistoryDislikeLambda(
    private val filterUnit: Function1<FilterKarma, Unit>,
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        filterUnit(FilterKarma.DISLIKE)
        setExpanded(expanded, false)
    }
}
