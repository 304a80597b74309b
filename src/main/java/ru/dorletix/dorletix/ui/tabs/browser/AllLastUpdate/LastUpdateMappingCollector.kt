package ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate

import cafe.adriel.voyager.core.model.screenModelScope

import h2.O0_2
import h2.Q0_2
import h2.j0_2
import h2.m_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastUpdateMappingCollector(
    private val collector: FlowCollector<Flow<Q0_2<BookLastUpdateBrowse>>>,
    private val model: BrowseAllLastUpdateScreenModel
) : FlowCollector<BrowseAllLastUpdateScreenModel.State> {

    // Every new state starts a fresh paged flow cached in the screen model scope
    override suspend fun emit(value: BrowseAllLastUpdateScreenModel.State) {
        // Builds the pager with 40 as its first argument and caches its flow in the screen model
        // scope, so it outlives recomposition.
        collector.emit(
            m_2.a(
                j0_2(
                    O0_2(40),
                    pagingSourceFactory = { BrowseAllLastUpdatePagingSource(model) {
                        model.isRefresh(it)
                    } }
                ).f,
                model.screenModelScope
            )
        )
    }
}
