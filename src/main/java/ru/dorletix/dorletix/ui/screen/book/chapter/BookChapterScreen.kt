/*
 * Shows a book's chapter list, lets the user select and pay for chapters, and opens the reader
 * when a chapter is tapped. Content collects the screen model's state, always reading it as the
 * Success case, and feeds the top bar (sort, back), the payment bottom bar and the lazy list. The
 * selected count sets what back does: with a selection, back clears it, and without one it pops
 * the screen. Each start reloads chapters or only refreshes the balance, and disposal clears the
 * selection.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import kotlinx.coroutines.launch
import logcat.logcat
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.book.chapter.component.BookBottomActionPayment
import ru.dorletix.presentation.screen.book.chapter.component.BookChapterTopAppBar
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.dorletix.presentation.util.AssistContentScreen
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreen
import ru.dorletix.dorletix.ui.tabs.user.paymentBalance.PaymentBalance

class BookChapterScreen(val bookId: Int = 0) : Screen, AssistContentScreen {
    /**
     * uniqueScreenKey gives each instance its own key, so two screens for the same bookId are
     * separate back-stack entries.
     */
    override val key: ScreenKey = uniqueScreenKey
    private var assistUrl: String? = null

    override fun onProvideAssistUrl() = assistUrl

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val coroutineScope = rememberCoroutineScope()
        // The model is built once per screen entry with this bookId and is kept across
        // recompositions.
        val screenModel = rememberScreenModel { BookChapterScreenModel(bookId = bookId) }
        val state by screenModel.state.collectAsState()
        val listState = rememberLazyListState()
        // This count decides the back behaviour, the bottom bar's mode and whether the list
        // auto-scrolls to the last-read chapter.
        val countSelected = (state as BookChapterScreenModel.Success).countSelected
        // Id of the first selected chapter, 0 when nothing is selected
        val lastSelectedId = (state as BookChapterScreenModel.Success).chapterEntity.firstOrNull { it.selected }?.id ?: 0

        // A negative index means the chapter was not found, so nothing is scrolled
        val scroll: (Int) -> Unit = { index ->
            if (index >= 0) {
                // animateScrollToItem suspends, so it runs in the composition-bound scope, which
                // is cancelled when this content leaves composition.
                coroutineScope.launch {
                    listState.animateScrollToItem(index)
                }
            }
        }
        
        // This matches the two BackHandlers. With 2 chapters selected, the first press only clears
        // the selection, and the next press, with a count of 0, pops the screen.
        val onBack: () -> Unit = {
            if (countSelected != 0) screenModel.allSelectedOff()
            else navigator.pop()
        }

        // Runs from LifecycleEffect.onDisposed, so a selection does not outlive this screen's
        // content.
        val onDispose: () -> Unit = {
            if (countSelected != 0) screenModel.allSelectedOff()
        }

        ScaffoldPadding(
            topBar = {
                BookChapterTopAppBar(
                    (state as BookChapterScreenModel.Success).price.ticket,
                    (state as BookChapterScreenModel.Success).sort,
                    onClickSort = { screenModel.setSort() },
                    onBackClick = onBack,
                )
            },
            bottomBar = {
                BookBottomActionPayment(
                    state = state as BookChapterScreenModel.Success,
                    selected = countSelected,
                    onVisible = {
                        if (countSelected == 1 && lastSelectedId != 0) {
                            // With exactly one chapter selected, this scrolls to that chapter. Its
                            // position is looked up by id in chapterEntity at the moment the
                            // callback fires.
                            coroutineScope.launch {
                                listState.animateScrollToItem(
                                    (state as BookChapterScreenModel.Success).chapterEntity.indexOfFirst { it.id == lastSelectedId }
                                )
                            }
                        }
                    },
                    onClickPayment = { screenModel.buyChapters() },
                    onClickPaymentTicket = { screenModel.buyTicketChapters() },
                    onClickPayTicket = { screenModel.payTicket(it) },
                    onClickPaymentBalance = { navigator.push(PaymentBalance()) }
                )
            },
            snackbarHost = {
                SnackbarHost(screenModel.snackbarHostState)
            },
        ) { contentPadding ->
            if ((state as BookChapterScreenModel.Success).isLoading) {
                // While loading, the list is not composed, so the LaunchedEffect below does not
                // run either.
                LoadingScreen(Modifier)
            } else {
                FastScrollLazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(
                        top = contentPadding.calculateTopPadding(),
                        bottom = contentPadding.calculateBottomPadding()
                    ),
                ) {
                    // Emptiness is checked on chapterEntity, while the rows come from
                    // chapterEntityWithTickets.
                    if ((state as BookChapterScreenModel.Success).chapterEntity.isNotEmpty()) {
                        sharedChapterItems(
                            chapters = (state as BookChapterScreenModel.Success).chapterEntityWithTickets,
                            lastReaderId = (state as BookChapterScreenModel.Success).last_reader,
                            onClickSelectable = { id -> screenModel.setSelectedList(id) },
                            onChapterClicked = { chapter ->
                                coroutineScope.launch {
                                    // Any selection is cleared right after the push, so it does
                                    // not carry over to the reader.
                                    navigator.push(
                                        ReaderScreen(
                                            bookId,
                                            chapter.id
                                        )
                                    ).also { screenModel.allSelectedOff() }
                                }
                            },
                        )
                    }
                }
                // Keys are last_reader and sort. The effect also starts again whenever loading
                // ends, because this branch re-enters composition. Example: last_reader = 42 at
                // index 5 scrolls to 5, and after a sort change the index is looked up again in
                // the new order.
                LaunchedEffect((state as BookChapterScreenModel.Success).last_reader, (state as BookChapterScreenModel.Success).sort) {
                    // Skips when no chapter has been read (0) or when chapters are selected, so
                    // the list does not jump away from the user's selection.
                    if ((state as BookChapterScreenModel.Success).last_reader > 0 && countSelected == 0) {
                        val index = (state as BookChapterScreenModel.Success).chapterEntity.indexOfFirst { it.id == (state as BookChapterScreenModel.Success).last_reader }
                        scroll(index)
                    }
                    logcat { (state as BookChapterScreenModel.Success).last_reader.toString() }
                }
            }
        }
        
        // The two conditions are complementary, so exactly one of these handlers is enabled at any
        // time.
        BackHandler(countSelected != 0) {
            screenModel.allSelectedOff()
        }

        BackHandler(countSelected == 0) {
            navigator.pop()
        }

        // onStarted runs each time this content enters composition. With nothing selected, the
        // chapter list is fetched again. With a selection, for example after returning from
        // PaymentBalance, the selection is kept and only the balance is refreshed.
        LifecycleEffect(
            onStarted = {
                if (countSelected == 0) screenModel.getChapterList() else screenModel.updateBalance()
            },
            onDisposed = {
                onDispose()
            }
        )
    }
}
