/*
 * Builds a fresh Pager for each incoming review state and forwards its flow downstream; the
 * state's contents are never read, so any new state restarts paging from scratch.
 */
package ru.dorletix.dorletix.ui.screen.review

import cafe.adriel.voyager.core.model.screenModelScope

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.data.db.review.BookReviewsEntity

// Emits a new paging flow, cached in the screen model scope, for every upstream state.
internal class CollectionFlowCollector(
    private val collector: FlowCollector<Flow<PagingData<BookReviewsEntity>>>,
    private val reviewModel: ReviewModel,
) : FlowCollector<ReviewModel.State> {

    override suspend fun emit(state: ReviewModel.State) {
        // The null initial key makes ReviewPagingSource start at page 1, and cachedIn keeps loaded
        // pages in the screen model's scope so recollection reuses them.
        collector.emit(
            Pager(
                PagingConfig(pageSize = 40, enablePlaceholders = false),
                null,
                CollectionFlowPagingSourceFactory(
                    reviewModel
                )
            ).flow.cachedIn(
                reviewModel.screenModelScope
            )
        )
    }
}
