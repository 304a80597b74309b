/*
 * Collapses the expandable element by setting expanded to false, whatever its current value.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.runtime.MutableState

internal class ListHistoryCollapseLambda(
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setExpanded(expanded, false)
    }
}
