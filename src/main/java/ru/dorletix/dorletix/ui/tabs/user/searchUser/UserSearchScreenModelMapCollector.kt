/*
 * Maps each upstream State to its searchQuery and emits it to the wrapped collector, one for one.
 */
package ru.dorletix.dorletix.ui.tabs.user.searchUser

import kotlinx.coroutines.flow.FlowCollector

class UserSearchScreenModelMapCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<UserSearchScreenModel.State> {
    override suspend fun emit(value: UserSearchScreenModel.State) {
        collector.emit(value.searchQuery)
    }
}
