/*
 * Collects screen states and, for each one, emits a new Pager flow of BookLastUpdateBrowse pages
 * to the downstream collector. Each Pager builds its paging sources against the shared screen
 * model.
 */
package ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate

import cafe.adriel.voyager.core.model.screenModelScope

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastUpdateMappingCollector(
    private val collector: FlowCollector<Flow<PagingData<BookLastUpdateBrowse>>>,
    private val model: BrowseAllLastUpdateScreenModel
) : FlowCollector<BrowseAllLastUpdateScreenModel.State> {

    // Every new state starts a fresh paged flow cached in the screen model scope
    override suspend fun emit(value: BrowseAllLastUpdateScreenModel.State) {
        // The state's content is unused; its arrival alone triggers the new Pager, which is
        // configured for 40-item pages.
        collector.emit(
            (
                Pager(
                    PagingConfig(40),
                    pagingSourceFactory = { BrowseAllLastUpdatePagingSource(model) {
                        // The factory builds a new source on each invalidation, and every source's
                        // refresh report goes to the screen model.
                        model.isRefresh(it)
                    } }
                ).flow
            ).cachedIn(
                model.screenModelScope
            )
        )
    }
}
