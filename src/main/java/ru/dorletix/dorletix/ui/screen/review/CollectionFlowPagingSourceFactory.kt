package ru.dorletix.dorletix.ui.screen.review

import h2.g1_2

/**
 * Builds a fresh paging source on every call, each wired to report refresh state back to the
 * model.
 */
internal class CollectionFlowPagingSourceFactory(
    private val reviewModel: ReviewModel,
) : () -> g1_2<Int, Any> {
    override fun invoke(): g1_2<Int, Any> {
        return reviewModel.pagingSource(IsRefreshCallback(reviewModel))
    }
}
