/*
 * Adapts a stream of review-screen states into a stream of paging flows, handing every upstream
 * value to a CollectionFlowCollector.
 */
package ru.dorletix.dorletix.ui.screen.review

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.data.db.review.BookReviewsEntity

internal class CollectionFlow(
    private val upstream: Flow<ReviewModel.State>,
    private val reviewModel: ReviewModel,
) : Flow<Flow<PagingData<BookReviewsEntity>>> {
    /**
     * Each call collects upstream anew, so every downstream collector gets its own sequence of
     * pagers, one per state.
     */
    override suspend fun collect(collector: FlowCollector<Flow<PagingData<BookReviewsEntity>>>) {
        upstream.collect(
            CollectionFlowCollector(
                collector,
                reviewModel
            )
        )
    }
}
