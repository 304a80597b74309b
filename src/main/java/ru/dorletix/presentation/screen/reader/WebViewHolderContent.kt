/*
 * Passes the reader page's inputs to ReaderChapterPage unchanged and in the same order, then
 * invokes the composable it returns. The state is the only argument that gets wrapped first.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSettingStore
import ru.dorletix.presentation.components.webview.WebViewHolder

/**
 * The reader's page: the chapter's title, its text in the web view of [holder] and the preview of
 * its comments, one scrolling block (its body is [ReaderChapterPage]).
 */
@Composable
fun WebViewHolderContent(
    holder: WebViewHolder?,
    readerSettingStore: ReaderSettingStore,
    lazyListState: LazyListState,
    contentPadding: PaddingValues,
    state: ReaderScreenModel.State,
    fontManager: FontManager,
    avatarUser: String,
    onClickUser: (Int) -> Unit,
    onClickAnswer: (Int) -> Unit,
    onClickOpenComment: () -> Unit,
    onClickPushOpenAnswer: (Int, Int) -> Unit,
    onClickVote: (VoteComment) -> Unit,
) {
    // rememberUpdatedState keeps one State object across recompositions and only swaps its value.
    // Code that holds the delegate, such as long-lived lambdas or effects, then reads the newest
    // state without being recreated.
    val stateDelegate = rememberUpdatedState(state)
    ReaderChapterPage(
        holder,
        readerSettingStore,
        lazyListState,
        contentPadding,
        stateDelegate,
        fontManager,
        avatarUser,
        onClickUser,
        onClickAnswer,
        onClickOpenComment,
        onClickPushOpenAnswer,
        onClickVote,
    ).invoke()
}
