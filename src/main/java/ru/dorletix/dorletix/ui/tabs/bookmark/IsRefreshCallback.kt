/*
 * Adapts the model's isRefresh method to a plain Boolean callback for paging sources.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

class IsRefreshCallback(private val model: BookmarkScreenModel) : ((Boolean) -> Unit) {
    override fun invoke(register: Boolean) {
        model.isRefresh(register)
    }
}
