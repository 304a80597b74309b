/*
 * Receives screen states and emits, for each one, a new Pager flow of 40-item pages without
 * placeholders, cached in the model's screenModelScope.
 */
package ru.dorletix.dorletix.ui.tabs.browser.tops

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.data.db.base.BaseItemList

internal class PagerFlowCollector<T>(
    private val collector: FlowCollector<Flow<PagingData<BaseItemList>>>,
    private val model: TopsScreenModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        // Values must be TopsScreenModel.State; PagerFlow feeds the upstream states here.
        val state = value as TopsScreenModel.State

        // The factory captures this state's filter, so every paging source this Pager creates
        // after an invalidation queries the same filter until a new state arrives.
        collector.emit(
            Pager(
                config = PagingConfig(pageSize = 40, enablePlaceholders = false),
                pagingSourceFactory = {
                    model.listPagingSource({ model.isRefresh(it) }, state.filter)
                }
            ).flow.cachedIn(model.screenModelScope)
        )
    }
}
