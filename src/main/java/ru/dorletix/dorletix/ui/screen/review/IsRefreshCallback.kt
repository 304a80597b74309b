/*
 * Adapts the model's isRefresh into a plain (Boolean) -> Unit callback for paging sources.
 */
package ru.dorletix.dorletix.ui.screen.review

internal class IsRefreshCallback(
    private val reviewModel: ReviewModel,
) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) {
        reviewModel.isRefresh(refresh)
    }
}
