package ru.dorletix.dorletix.ui.screen.search

import h2.N0_2
import h2.O0_2
import h2.Q0_2
import h2.j0_2
import h2.m_2
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search

class SearchPagingFlowCollector(
    private val collector: FlowCollector<Flow<Q0_2>>,
    private val model: SearchScreenModel,
    private val catalogRepository: CatalogRepository
) : FlowCollector<Search> {

    /**
     * Each Search emits a new inner flow. model.loadSize is read at emission time and used twice;
     * for example, 20 gives O0_2(20, 20, 50).
     */
    override suspend fun emit(value: Search) {
        val loadSize = model.loadSize
        val config = O0_2(loadSize, loadSize, 50)
        // m_2.a is given model.screenModelScope, so the emitted flow is tied to that scope and not
        // to the collector's.
        collector.emit(
            m_2.a(
                j0_2(
                    N0_2(
                        SearchScreenModelPagingSourceFactory(
                            search = value,
                            catalogRepository = catalogRepository,
                            model = model
                        ),
                        null
                    ),
                    null,
                    config
                ).f,
                model.screenModelScope
            )
        )
    }
}
