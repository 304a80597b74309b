/*
 * Turns a flow of screen State into a flow of search queries by wrapping each collector in
 * UserSearchScreenModelMapCollector.
 */
package ru.dorletix.dorletix.ui.tabs.user.searchUser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserSearchScreenModelMapFlow(
    private val upstream: Flow<UserSearchScreenModel.State>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserSearchScreenModelMapCollector<String>(collector))
    }
}
