/*
 * Renders one reader chapter as a single lazy-list item: a centered chapter title, the chapter
 * body shown through a held WebView, a separator, and a comment preview. Loading is true when
 * either the holder's WebView state flow or the screen model's isLoading flag reports it. While
 * loading, the title becomes a shimmer bar and the WebView fades almost out while a ShimmerReader
 * placeholder fades in with the complementary alpha. The class only stores its constructor
 * arguments, and all composition happens when the instance is invoked like a function. Comment
 * interactions are handed straight to the supplied callbacks.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.dorletix.core.components.LazyColumn
import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.presentation.components.webview.WebViewState
import ru.dorletix.presentation.screen.comment.PreviewScreenComment
import ru.dorletix.presentation.screen.reader.component.ContentSeparator
import ru.dorletix.presentation.screen.reader.component.ShimmerReader
import ru.dorletix.presentation.screen.reader.component.shimmerEffect
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSettingStore

/**
 * Built once by the caller and then invoked inside composition; the five click lambdas are passed
 * unchanged to PreviewScreenComment.
 */
class ReaderChapterPage(
    private val webViewHolder: WebViewHolder?,
    private val readerSettingStore: ReaderSettingStore,
    private val lazyListState: LazyListState,
    private val contentPadding: PaddingValues,
    private val stateDelegate: State<ReaderScreenModel.State>,
    private val fontManager: FontManager,
    private val avatarUser: String,
    private val onClickUser: (Int) -> Unit,
    private val onClickAnswer: (Int) -> Unit,
    private val onClickOpenComment: () -> Unit,
    private val onClickPushOpenAnswer: (Int, Int) -> Unit,
    private val onClickVote: (VoteComment) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // With a null holder the page returns before drawing anything, including the title and
        // placeholders.
        val holder = webViewHolder ?: return
        val webViewState by holder.webViewStateFlow.collectAsState()
        // Either source alone is enough: a WebView that has finished while the model is still
        // loading keeps load true.
        val load = (webViewState == WebViewState.Loading) || stateDelegate.value.isLoading
        // Targets 0.01 while loading and 1 afterwards, and the shimmer uses 1 minus this value, so
        // during loading the shimmer is at 0.99 and the two cross-fade as the animation runs.
        val alpha by animateFloatAsState(
            targetValue = if (load) 0.01f else 1f,
            label = "alpha webView"
        )
        // Keyed on activeTheme, so the font lookup reruns only when that value changes; a
        // different font from getTheme() under the same activeTheme keeps the earlier remembered
        // font.
        val fontFamily = remember(readerSettingStore.activeTheme) {
            mutableStateOf(fontManager.getFont(readerSettingStore.getTheme().font.value))
        }
        val nameBook: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Repeats the load condition inside the lambda, so the title switches between
                // shimmer and text on the same states as the WebView fade.
                val isWebViewLoading = (webViewState == WebViewState.Loading) || stateDelegate.value.isLoading
                if (isWebViewLoading) {
                    Box(Modifier.clip(RoundedCornerShape(5))) {
                        // Placeholder bar for the title while the chapter is loading
                        Box(
                            Modifier
                                .height(24.dp)
                                .fillMaxWidth(0.7f)
                                .shimmerEffect()
                                .background(Color.Gray.copy(alpha = 0.45f))
                        )
                    }
                } else {
                    // A missing reader entity gives an empty title instead of removing the Text.
                    val titleText = stateDelegate.value.readerEntity?.title ?: ""
                    Text(
                        text = titleText,
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily.value,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
            }
        }
        LazyColumn(
            Modifier,
            lazyListState,
            contentPadding
        ) {
            // Title, WebView, separator and comments share one item, so they scroll as a single
            // block rather than as separate list entries.
            item {
                nameBook()
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(contentAlignment = Alignment.TopCenter) {
                        // The factory returns the holder's existing WebView rather than creating
                        // one, and the alpha modifier only hides it, so it keeps its place in the
                        // layout while loading.
                        AndroidView(
                            factory = { holder.webView },
                            modifier = Modifier.alpha(alpha),
                        )
                        // Placed in the same TopCenter box as the WebView, so the placeholder
                        // overlaps the chapter body instead of pushing it down.
                        ShimmerReader(
                            modifier = Modifier
                                .alpha(1f - alpha)
                                .padding(top = 8.dp),
                        )
                    }
                    ContentSeparator(Modifier.fillMaxHeight())
                    // The comment preview appears only once both loading sources are done and a
                    // reader entity exists; until then only the separator follows the body.
                    if (!load) {
                        val entity = stateDelegate.value.readerEntity
                        if (entity != null) {
                            PreviewScreenComment(
                                avatarUser,
                                stateDelegate.value.topListComment,
                                onClickUser,
                                onClickAnswer,
                                onClickOpenComment,
                                onClickPushOpenAnswer,
                                onClickVote
                            )
                        }
                    }
                }
            }
        }
    }
}
