/*
 * Turns each emitted screen state into a new Pager flow of announcement pages, cached in the
 * screen model's scope. Every emission builds a fresh Pager with page size 40 and no placeholders.
 * Its sources come from model.listPagingSource, whose refresh callback forwards to
 * model.isRefresh.
 */
package ru.dorletix.dorletix.ui.tabs.browser.announces

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cafe.adriel.voyager.core.model.screenModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.dorletix.data.db.list.AnnouncesItem

class StatePagingFlow(
    val upstream: Flow<AnnouncesScreenModel.State>,
    val model: AnnouncesScreenModel,
) : Flow<Flow<PagingData<AnnouncesItem>>> {
    override suspend fun collect(collector: FlowCollector<Flow<PagingData<AnnouncesItem>>>) {
        upstream.collect { state ->
            collector.emit(
                Pager(PagingConfig(pageSize = 40, enablePlaceholders = false), pagingSourceFactory = {
                    model.listPagingSource {
                        model.isRefresh(it)
                    }
                }).flow.cachedIn(model.screenModelScope),
            )
        }
    }
}
