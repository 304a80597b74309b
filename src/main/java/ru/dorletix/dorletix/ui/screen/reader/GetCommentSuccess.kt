/*
 * Success callback for comments. In one state update, the received list replaces topListComment,
 * commentLoading is cleared and purchasedEnabled is refreshed from userBalance.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.comment.CommentEntity

internal class GetCommentSuccess(private val screenModel: ReaderScreenModel) : Function1<List<CommentEntity>, Unit> {

    override fun invoke(comment: List<CommentEntity>) {
        screenModel.mutableState.update {
            it.copy(
                topListComment = comment,
                commentLoading = false,
                purchasedEnabled = screenModel.userBalance,
            )
        }
    }

}
