package ru.dorletix.dorletix.ui.screen.review

import cafe.adriel.voyager.core.model.screenModelScope

import h2.N0_2
import h2.O0_2
import h2.Q0_2
import h2.j0_2
import h2.m_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits a new paging flow, cached in the screen model scope, for every upstream state.
internal class CollectionFlowCollector(
    private val collector: FlowCollector<Flow<Q0_2<*>>>,
    private val reviewModel: ReviewModel,
) : FlowCollector<ReviewModel.State> {

    /**
     * The state value itself is ignored; each emission only triggers a new pager, reloading from
     * scratch.
     */
    override suspend fun emit(state: ReviewModel.State) {
        collector.emit(
            m_2.a(
                j0_2(
                    N0_2(
                        CollectionFlowPagingSourceFactory(
                            reviewModel
                        ),
                        null
                    ),
                    null,
                    O0_2(40, 0, 58)
                ).f,
                reviewModel.screenModelScope
            )
        )
    }
}
