/*
 * Gives the Pager a new paging source from the model on every start or invalidation, wired to
 * report refresh state back.
 */
package ru.dorletix.dorletix.ui.screen.review

import androidx.paging.PagingSource
import ru.dorletix.data.db.review.BookReviewsEntity

internal class CollectionFlowPagingSourceFactory(
    private val reviewModel: ReviewModel,
) : () -> PagingSource<Int, BookReviewsEntity> {
    override fun invoke(): PagingSource<Int, BookReviewsEntity> {
        return reviewModel.pagingSource(IsRefreshCallback(reviewModel))
    }
}
