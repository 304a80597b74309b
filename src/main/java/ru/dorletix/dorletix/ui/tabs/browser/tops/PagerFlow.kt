/*
 * Turns each TopsScreenModel.State from the upstream flow into its own paging flow:
 * PagerFlowCollector collects the upstream and forwards one Pager flow per state downstream.
 */
package ru.dorletix.dorletix.ui.tabs.browser.tops

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.data.db.base.BaseItemList

internal class PagerFlow(
    private val upstream: Flow<TopsScreenModel.State>,
    private val model: TopsScreenModel
) : Flow<Flow<PagingData<BaseItemList>>> {

    override suspend fun collect(collector: FlowCollector<Flow<PagingData<BaseItemList>>>) {
        upstream.collect(
            PagerFlowCollector(
                collector,
                model
            )
        )
    }
}
