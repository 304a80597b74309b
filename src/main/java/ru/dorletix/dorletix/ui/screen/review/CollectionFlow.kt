package ru.dorletix.dorletix.ui.screen.review

import h2.Q0_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectionFlow(
    private val upstream: Flow<ReviewModel.State>,
    private val reviewModel: ReviewModel,
) : Flow<Flow<Q0_2<*>>> {
    /**
     * Each upstream state is mapped to a new paging flow for the collector.
     */
    override suspend fun collect(collector: FlowCollector<Flow<Q0_2<*>>>) {
        upstream.collect(
            CollectionFlowCollector(
                collector,
                reviewModel
            )
        )
    }
}
