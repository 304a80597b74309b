/*
 * Forwards the paging source's refreshing flag to the model's isRefresh.
 */
package ru.dorletix.dorletix.ui.screen.search

internal class SearchScreenModelRefreshCallback(private val model: SearchScreenModel) : (Boolean) -> Unit {
    override fun invoke(refreshing: Boolean) {
        model.isRefresh(refreshing)
    }
}
