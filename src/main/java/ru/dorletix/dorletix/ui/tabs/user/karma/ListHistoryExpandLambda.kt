/*
 * Opens the expandable element by setting expanded to true; the collapse lambda and the filter
 * lambdas set it back to false.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.runtime.MutableState

internal class ListHistoryExpandLambda(
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setExpanded(expanded, true)
    }
}
