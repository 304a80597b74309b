/*
 * Filters a string flow lazily: each collect wraps the downstream collector, so only strings of
 * three or more characters pass through, in upstream order.
 */
package ru.dorletix.dorletix.ui.tabs.user.searchUser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class UserSearchScreenModelFilterCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // For example, "ab" is dropped and "abc" is passed on.
        if (value.length >= 3) collector.emit(value)
    }
}

internal class UserSearchScreenModelFilterFlow(
    private val upstream: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserSearchScreenModelFilterCollector<String>(collector))
    }
}
