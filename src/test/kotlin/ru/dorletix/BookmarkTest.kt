/*
 * UI tests of the bookmarks tab, covering its type tabs, history paging, search, long-press menu
 * and failure screens. Each check is made against ApiServer's store and, where the app writes it,
 * Room's bookmark table. openBookmarks signs in, starts the app and opens the tab. The
 * network-failure test does these steps itself so it can stop the server between starting the app
 * and opening the tab. Extra rows are added to the store before the app loads them, or before a
 * refresh reads them.
 */
package ru.dorletix

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import apiserver.Book
import apiserver.Bookmark
import apiserver.LastRead
import java.net.URI
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dorletix.data.db.bookmark.BookmarkDao
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class BookmarkTest : StandInTest() {

    /** A touch, as on the phone: a mouse click may also reach what lies under a sheet. */
    private fun ComposeUiTest.tap(text: String) {
        waitForText(text)
        // click() with no position taps the node's centre as a touch event.
        onNodeWithText(text).performTouchInput { click() }
    }

    private fun ComposeUiTest.openBookmarks() {
        signIn()
        startApp()
        waitForText("Закладки")
        // "Закладки" can match more than one node, so the first match is clicked.
        onAllNodesWithText("Закладки").onFirst().performClick()
        waitForText("Повелитель стихий")
    }

    /**
     * substring lets a title match even when the tab's label also carries a count, as "Избранное"
     * with 1 does below.
     */
    private fun ComposeUiTest.tab(title: String) = onNodeWithText(title, substring = true).performClick()

    @Test
    fun historyPagesContinuesReadingAndOpensTheBook() = runComposeUiTest {
        (1..20).forEach {
            // Twenty books, each with a last-read row for user 1. Their times run from -1,000,001
            // down to -1,000,020, so "Том 1" has the latest time of the twenty and "Том 20" the
            // earliest.
            ApiServer.store.books += Book(id = 100 + it, tTitle = "Том $it", ownerId = 2)
            ApiServer.store.lastRead += LastRead(1, 100 + it, 0, -1_000_000L - it)
        }
        openBookmarks()
        tab("История")
        waitForText("Глава 1. Утро на Бейкер-стрит")
        // Index 1 is the second continue button. The text awaited is from the chapter it reopens.
        onAllNodesWithText("Продолжить")[1].performClick()
        waitForText("Он может только уехать туда, куда мы не смотрели.", substring = true)

        shown!!.onBackPressed()
        waitForText("Дело о пропавшем кэбе")
        onNodeWithText("Дело о пропавшем кэбе").performClick()
        waitForText("Холмс и Ватсон ищут кэб", substring = true)

        // Pages of 15 as the list scrolls
        shown!!.onBackPressed()
        waitForText("Том 1")
        // With 20 added entries and pages of 15, "Том 20" shows only after more pages load. Each
        // pass scrolls 3000 px and checks again, for up to 20 s.
        waitUntil(timeoutMillis = 20000) {
            idle()
            // onNode requires exactly one match, so the list must be the only node with a vertical
            // scroll range.
            onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 3000f) }
            shows("Том 20")
        }
    }

    @Test
    fun listsShowEachTypeAndRefresh() = runComposeUiTest {
        openBookmarks()
        waitForText("Повелитель стихий")

        tab("Читаю")
        // Under "Читаю" the planned book must disappear while the one being read stays.
        waitGone("Тайны нефритового дворца")
        assertEquals(true, shows("Повелитель стихий"))
        tab("В планах")
        waitForText("Тайны нефритового дворца")
        waitGone("Повелитель стихий")

        // Refresh reloads from the server
        ApiServer.store.bookmarks += Bookmark(1, 4, 2, true, 100)
        onNodeWithContentDescription("Обновить").performClick()
        waitForText("Северный ветер", substring = true)
    }

    @Test
    fun searchNarrowsByTitleAndBackClearsIt() = runComposeUiTest {
        openBookmarks()
        waitForText("Тайны нефритового дворца")
        onNodeWithContentDescription("Поиск").performClick()
        // The search field is found as the only node that accepts text.
        onNode(hasSetTextAction()).performTextInput("Тайны")
        waitGone("Повелитель стихий")
        assertEquals(true, shows("Тайны нефритового дворца"))

        shown!!.onBackPressed()
        waitForText("Повелитель стихий")
        // Back closes the search field entirely, not just its text, so no node accepting text is
        // left.
        assertEquals(false, onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun longPressChangesAndDeletesABookmarkInTheStoreAndRoom() = runComposeUiTest {
        openBookmarks()
        val store = ApiServer.store
        val dao = Injekt.get<BookmarkDao>()
        // Room refuses the main thread
        fun room() = CompletableFuture.supplyAsync { dao.getBookmarkList().associate { it.book.id to it.type } }.get()
        onNodeWithText("Повелитель стихий").performTouchInput { longClick() }
        tap("В списке: Читаю")
        // "Избранное" is also a tab title, so the match is limited to the dialog's option.
        onNode(hasText("Избранное") and hasAnyAncestor(isDialog())).performTouchInput { click() }
        waitForText("Закладка изменена")
        // Type 1 is the one "Избранное" sets, and both the server and Room must reach it.
        waitFor { store.bookmark(1, 1)?.takeIf { it.type == 1 } }
        waitFor { room()[1]?.takeIf { it == 1 } }
        // The tab counts it
        waitUntil(timeoutMillis = 5000) { idle(); onAllNodes(hasText("Избранное") and hasText("1")).fetchSemanticsNodes().isNotEmpty() }

        onNodeWithText("Тайны нефритового дворца").performTouchInput { longClick() }
        tap("Удалить из закладок")
        tap("ОК")
        waitForText("Книга удалена из закладок")
        // By the time the message shows, the store already holds no bookmark for book 2.
        assertNull(store.bookmark(1, 2))
        // Room's row may go later than the message, so this waits rather than asserting once.
        waitUntil(timeoutMillis = 5000) { idle(); 2 !in room() }
        waitGone("Тайны нефритового дворца")
    }

    @Test
    fun aRefusedDeletionShowsTheServersAnswer() = runComposeUiTest {
        openBookmarks()
        // Removed elsewhere meanwhile
        ApiServer.store.bookmarks.removeIf { it.bookId == 2 }
        onNodeWithText("Тайны нефритового дворца").performTouchInput { longClick() }
        tap("Удалить из закладок")
        tap("ОК")
        waitForText("Книги нет в закладках")
    }

    @Test
    fun failedLoadsShowTheirErrorAndRetry() = runComposeUiTest {
        // The port is kept so the server can be restarted at the same address the app was started
        // with.
        val port = URI(endpoint).port
        signIn()
        startApp()
        waitForText("Закладки")
        // The server stops after the home screen has loaded, so the first loads of both lists
        // fail.
        ApiServer.shutdown()
        onAllNodesWithText("Закладки").onFirst().performClick()
        waitForText("Ошибка сетевого вызова", substring = true)
        tab("История")
        waitForText("Ошибка сетевого вызова", substring = true)

        ApiServer.start(port)
        // Retrying on the history tab reloads only that list. The "Все" tab keeps its error until
        // its own retry.
        onNodeWithText("Повторить").performClick()
        waitForText("Глава 2. Голос ветра")
        tab("Все")
        onNodeWithText("Повторить").performClick()
        waitForText("Тайны нефритового дворца")
    }
}
