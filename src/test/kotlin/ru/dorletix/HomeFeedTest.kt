/*
 * Walks the home tab's feed and each screen its sections and buttons open, with Compose UI tests
 * under Robolectric against the ApiServer store. Most tests start with home(), which signs in and
 * waits for the feed. They move around by text with open() and go back through the shown activity.
 * Each then checks what appears on screen, or what changed in the store and in Room. Some helpers
 * pick nodes by their on-screen bounds to reach top-bar controls, and webPages reads the HTML
 * handed to WebViews through their Robolectric shadows. Failed loads are made by shutting
 * ApiServer down and starting it again on the same port.
 */
package ru.dorletix

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipeDown
import apiserver.ApiServer
import apiserver.Chapter
import apiserver.Store
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.data.db.filter.FilterDao
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/** The home tab's feed and the screens its buttons and sections open. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class HomeFeedTest : StandInTest() {

    /**
     * Re-read on each access, so tests see the store ApiServer currently holds.
     */
    private val store get() = ApiServer.store

    /** Signed in, the app starts on the home feed (the first start in a JVM takes longest). */
    private fun ComposeUiTest.home() {
        signIn()
        startApp()
        waitForText("Все обновления", timeoutMillis = 30000)
    }

    /**
     * Presses back on the activity held in shown, which must be set by then or !! throws.
     */
    private fun back() = shown!!.onBackPressed()

    /** Taps the first node showing [text], once it shows, scrolled into view. */
    private fun ComposeUiTest.open(text: String) {
        waitForText(text)
        val node = onAllNodesWithText(text).onFirst()
        // performScrollTo throws when the node has no scrollable ancestor; runCatching lets the
        // tap go ahead where the node already is.
        runCatching { node.performScrollTo() }
        // Only just scrolled into view, it would lie under the bottom bar, which covers the tab's content
        if (node.fetchSemanticsNode().boundsInRoot.bottom > onRoot().fetchSemanticsNode().size.height - 100) {
            // The last node with a vertical scroll range that holds the text is the one scrolled.
            onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasAnyDescendant(hasText(text)))
                .onLast().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 200f) }
        }
        node.performClick()
    }

    /** Answers comment [parent] from its answers screen: the answer joins the parent's thread in the store and shows. */
    private fun ComposeUiTest.answer(text: String, parent: Int) {
        // Taps the first "Ответить" on the screen, which opens that comment's answers.
        open("Ответить")
        waitForText("Ответы")
        onNode(hasSetTextAction()).performTextInput(text)
        onNodeWithContentDescription("Отправить").performClick()
        waitForText("Ответов 1")
        val answer = store.comments.last()
        val thread = store.comments.first { it.id == parent }
        // The answer must share the parent's model and modelId, and as a direct answer it has the
        // parent as both parent and root.
        assertEquals(listOf(thread.model, thread.modelId, parent, parent, text), listOf(answer.model, answer.modelId, answer.parent, answer.root, answer.body))
        assertEquals(2, count(text))
    }

    /** The book ids Room holds, read off the main thread as the app reads them. */
    private fun roomBookmarks() = runBlocking(Dispatchers.IO) {
        // Maps each stored book id to its bookmark type, the value the dialogs change.
        Injekt.get<BookmarkDao>().getBookmarkList().associate { it.book.id to it.type }
    }

    /**
     * hasText matches the whole text by default, so this counts nodes showing exactly text.
     */
    private fun ComposeUiTest.count(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().size

    /**
     * Waits up to 10 seconds until no node shows the text.
     */
    private fun ComposeUiTest.gone(text: String) = waitUntil(timeoutMillis = 10000) { idle(); count(text) == 0 }

    /** Whether [upper] shows above [lower], both showing. */
    private fun ComposeUiTest.above(upper: String, lower: String): Boolean {
        // The top edge of the first node showing text, or null when none does.
        fun top(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top
        // The returns inside the elvis make the answer false when either text is missing, instead
        // of comparing nulls.
        return (top(upper) ?: return false) < (top(lower) ?: return false)
    }

    /** Taps [text] in the top bar (the same text may show in the list under it). */
    private fun ComposeUiTest.clickTopBar(text: String) {
        val nodes = onAllNodes(hasText(text)).fetchSemanticsNodes()
        // Both lists come from the same matcher in the same order. The index of the highest node,
        // which is in the top bar, therefore picks the same node among onAllNodes.
        onAllNodes(hasText(text))[nodes.indexOf(nodes.minBy { it.boundsInRoot.top })].performClick()
    }

    /** Taps the clickable thing (an avatar, an icon) in the top bar right of [text], or its rightmost one. */
    private fun ComposeUiTest.clickTopBarRightOf(text: String? = null) {
        // The right edge of text's first node; with no text it is 0, so every clickable node
        // qualifies.
        val from = text?.let { onAllNodesWithText(it).onFirst().fetchSemanticsNode().boundsInRoot.right } ?: 0f
        val nodes = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        // The top bar here means nodes ending above 80 pixels; of those right of from, the one
        // reaching furthest right is taken, and maxBy throws if there is none.
        val target = nodes.filter { it.boundsInRoot.bottom < 80f && it.boundsInRoot.left >= from }
            .maxBy { it.boundsInRoot.right }
        // The index from the fetched list addresses the same node in the matching query.
        onAllNodes(hasClickAction())[nodes.indexOf(target)].performClick()
    }

    /** The text of the pages the shown activity's WebViews were given, as a WebView shows it. */
    private fun webPages(): String {
        // Collects the view and all its descendants depth first, each parent before its children.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Only WebViews given data through loadDataWithBaseURL contribute. Jsoup reduces each page
        // to the text of its body, so checks match words, not markup.
        return views(shown!!.window.decorView).filterIsInstance<WebView>()
            .mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }
            .joinToString("\n") { Jsoup.parse(it).body().text() }
    }

    @Test
    fun theFeedShowsItsSectionsItsTopFollowsThePeriodAndItsBooksAndChaptersOpen() = runComposeUiTest {
        home()
        // Promoted books, the last updates, a random collection, the newest blog post
        waitForText("Глава 4. Вода помнит")
        waitForText("Набор в команду")
        // The random collection can be any of the store's, so the test only checks that one of
        // their titles shows.
        assertTrue(store.collections.any { count(it.title) > 0 })

        // The author's top holds the detective, which the day's top lacks
        val before = count("Дело о пропавшем кэбе")
        onNodeWithText("Дня").performClick()
        onNodeWithText("Авторских").performClick()
        waitUntil(timeoutMillis = 10000) { idle(); count("Дело о пропавшем кэбе") > before }

        open("Возвращение мечника")
        waitForText("Return of the Swordsman")
        back()
        waitForText("Все обновления")

        open("Глава 4. Вода помнит")
        waitForText("Цена главы")
    }

    @Test
    fun aFailedFeedShowsItsErrorAndRetryLoadsIt() = runComposeUiTest {
        // The port is read while the server still runs, so it can be started again where the app
        // looks.
        val port = URI(endpoint).port
        ApiServer.shutdown()
        signIn()
        startApp()
        waitForText("Повторить")

        // The server comes back on the same port before retry, so the retried load reaches it.
        ApiServer.start(port)
        onNodeWithText("Повторить").performClick()
        waitForText("Все обновления")
    }

    @Test
    fun theBookmarkDialogsShowChangeAndDeleteTheBookmark() = runComposeUiTest {
        home()
        // A long press on the book opens its bookmark dialog, which names the list it is in.
        onAllNodesWithText("Повелитель стихий").onFirst().performTouchInput { longClick() }
        waitForText("В списке: Читаю")

        onNodeWithText("В списке: Читаю").performClick()
        onNodeWithText("Избранное").performClick()
        waitUntil(timeoutMillis = 10000) {
            idle()
            // Waits until both the server's bookmark and Room's copy for book 1 hold type 1, so
            // the test does not race the app's write to Room.
            store.bookmark(1, 1)?.type == 1 && roomBookmarks()[1] == 1
        }

        onAllNodesWithText("Повелитель стихий").onFirst().performTouchInput { longClick() }
        waitForText("В списке: Избранное")
        onNodeWithText("Удалить из закладок").performClick()
        // Deleting asks for confirmation, so the bookmark goes only after "ОК".
        onNodeWithText("ОК").performClick()
        waitUntil(timeoutMillis = 10000) {
            idle()
            store.bookmark(1, 1) == null && 1 !in roomBookmarks()
        }
    }

    @Test
    fun allLastUpdatesArePagedRefreshOnPullAndOpenChapters() = runComposeUiTest {
        home()
        open("Все обновления")
        // More than the feed's three
        waitForText("Тайны нефритового дворца")

        // A new chapter dated now, added after the list loaded; only a refresh can bring it in.
        synchronized(store) { store.chapters += Chapter(901, 2, 4, "Глава 4. Новый заговор", "<p>…</p>", time = Store.now()) }
        // Swiping the root down from y 150 to 650 pulls the list to refresh.
        onRoot().performTouchInput { swipeDown(startY = 150f, endY = 650f) }
        waitForText("Глава 4. Новый заговор")

        open("Глава 3. Испытание огнём")
        waitForText("Цена главы")
    }

    @Test
    fun collectionsAreSortedAndOneShowsItsBooksDescriptionRatingAndAuthor() = runComposeUiTest {
        home()
        open("Все коллекции")
        waitForText("Детективы и тайны")
        // The default order puts "Авторская проза" above "Детективы и тайны"; sorting by rating
        // must swap them.
        assertTrue(above("Авторская проза", "Детективы и тайны"))
        onNodeWithText("Все").performClick()
        onNodeWithText("По рейтингу").performClick()
        waitUntil(timeoutMillis = 10000) { idle(); above("Детективы и тайны", "Авторская проза") }

        open("Детективы и тайны")
        waitForText("Тайны нефритового дворца", substring = true)
        // The description is HTML shown in a WebView, outside the semantics tree, so it is read
        // through webPages.
        waitUntil(timeoutMillis = 10000) { idle(); "Загадки, интриги и заговоры." in webPages() }
        val collection = store.collections.first { it.title == "Детективы и тайны" }

        // Rated 5 by the user: 3 takes it down, 3 again takes the rating back
        onNodeWithText("5.0").performClick()
        onAllNodesWithText("3").onFirst().performClick()
        waitForText("3.0")
        // The store keeps the new rating under 1 as soon as "3.0" shows.
        assertEquals(3, collection.rates[1])
        onNodeWithText("3.0").performClick()
        onAllNodesWithText("3").onFirst().performClick()
        // Picking the rating already given removes it, so the entry becomes null.
        waitUntil(timeoutMillis = 10000) { idle(); collection.rates[1] == null }

        // The collection author's avatar sits in the top bar to the right of the label; its screen
        // shows the author's description.
        clickTopBarRightOf("Автор коллекции")
        waitForText("Пишу о севере")
    }

    @Test
    fun theNewsOpenOnTheNewsCategoryAndAPostShowsItsTextCommentsAnswersAndAuthor() = runComposeUiTest {
        home()
        // The news category is known once the filters the start loads are stored
        waitUntil(timeoutMillis = 10000) { idle(); runBlocking(Dispatchers.IO) { Injekt.get<FilterDao>().getCatalogList() } != null }
        open("Новости")
        waitForText("Обновление сайта")
        // Only news-category posts list, so the translators' post must not show.
        gone("Набор в команду")

        // The category name can also show in the list; clickTopBar takes the highest node, the
        // bar's.
        clickTopBar("Новости сайта")
        onNodeWithText("Переводчикам").performClick()
        waitForText("Набор в команду")
        gone("Обновление сайта")
        clickTopBar("Переводчикам")
        onNodeWithText("Все").performClick()
        waitForText("Обновление сайта")

        open("Обновление сайта")
        waitForText("Темы отличные, спасибо!")
        // The post's text is in a WebView, so it is checked through webPages.
        waitUntil(timeoutMillis = 10000) { idle(); "Мы обновили читалку" in webPages() }
        onAllNodesWithContentDescription("Нравится").onFirst().performClick()
        // The vote must reach the store on comment 5, the comment the answer below replies to.
        waitUntil(timeoutMillis = 10000) { idle(); store.comments.first { it.id == 5 }.votes[1] == 1 }

        answer("Согласен, удобнее стало", parent = 5)
        // Back from the answers screen to the post, whose top bar shows the blog's author.
        back()
        waitForText("Автор блога")
        clickTopBarRightOf("Автор блога")
        waitForText("Перевожу с английского и корейского")
    }

    @Test
    fun announcesOpenTheirBookAndItsTranslator() = runComposeUiTest {
        home()
        open("Анонсы")
        // substring, since the announcement's text continues past this greeting.
        waitForText("Дорогие читатели", substring = true)
        open("translator")
        waitForText("Перевожу с английского и корейского")
        back()

        open("Повелитель стихий")
        waitForText("Master of Elements")
    }

    @Test
    fun topsFollowTheFilterSheet() = runComposeUiTest {
        home()
        open("Топы")
        waitForText("Дело о пропавшем кэбе")

        // With no text, the rightmost clickable node in the top bar is tapped, which opens the
        // filter sheet.
        clickTopBarRightOf()
        onNodeWithText("Авторские").performClick()
        gone("Тайны нефритового дворца")
        waitForText("Дело о пропавшем кэбе", substring = true)
        // onNode needs exactly one toggleable node in the sheet; switching it hides the detective
        // too.
        onNode(isToggleable()).performClick()
        gone("Дело о пропавшем кэбе")
    }

    @Test
    fun reviewsOpenWithTheirCommentsVotesBookAndAuthor() = runComposeUiTest {
        home()
        open("Рецензии")
        waitForText("Холмс как живой")
        onNodeWithText("Сильное начало").performClick()
        waitForText("Рады, что понравилось.")

        // The first like on the review screen must reach comment 6 in the store.
        onAllNodesWithContentDescription("Нравится").onFirst().performClick()
        waitUntil(timeoutMillis = 10000) { idle(); store.comments.first { it.id == 6 }.votes[1] == 1 }

        // An empty comment can't be sent; a written one is posted on the review
        onNodeWithContentDescription("Отправить").assertIsNotEnabled()
        onNode(hasSetTextAction()).performTextInput("Согласен с оценкой")
        onNodeWithContentDescription("Отправить").performClick()
        // The review screen confirms the comment with "Комментарий добавлен" rather than a count.
        waitForText("Комментарий добавлен")
        val posted = store.comments.last()
        assertEquals(listOf("review", 1, "Согласен с оценкой"), listOf(posted.model, posted.modelId, posted.body))

        // Answers the comment just posted, so the thread checks in answer run against its id.
        answer("Ждём новых глав", parent = posted.id)
        back()
        open("critic")
        waitForText("Сообщение")
        back()
        open("Повелитель стихий")
        waitForText("Master of Elements")
    }

    @Test
    fun aFailedListShowsItsErrorAndRetryLoadsIt() = runComposeUiTest {
        // Read while the server runs, so each restart in the loop uses the same port.
        val port = URI(endpoint).port
        home()
        // For each list: with the server down its load fails, and with the server back, retry
        // shows it. Back then returns to the feed, which stays loaded between rounds.
        for ((button, loaded) in listOf(
            "Все обновления" to "Тайны нефритового дворца",
            "Все коллекции" to "Детективы и тайны",
            "Новости" to "Обновление сайта",
            "Рецензии" to "Холмс как живой",
            "Анонсы" to "Дорогие читатели",
            "Топы" to "Академия тёмных искусств",
        )) {
            // Shut down only after the feed has loaded, so only the opened list's load fails.
            ApiServer.shutdown()
            open(button)
            waitForText("Повторить")
            ApiServer.start(port)
            onNodeWithText("Повторить").performClick()
            waitForText(loaded, substring = true)
            back()
            waitForText("Все обновления")
        }
    }

    @Test
    fun whatTheServerRefusesOrNoLongerHasShowsItsMessage() = runComposeUiTest {
        home()
        // A bookmark already gone from the server
        synchronized(store) { store.bookmarks.removeIf { it.userId == 1 && it.bookId == 1 } }
        onAllNodesWithText("Повелитель стихий").onFirst().performTouchInput { longClick() }
        // The app still has the bookmark, so the dialog offers deletion; the server's refusal is
        // shown as its message.
        onNodeWithText("Удалить из закладок").performClick()
        onNodeWithText("ОК").performClick()
        waitForText("Книги нет в закладках")

        // The user's own collection
        open("Все коллекции")
        open("Лучшее фэнтези")
        // The user's own collection; trying to rate it 5 is refused with the server's message.
        onNodeWithText("4.5").performClick()
        onAllNodesWithText("5").onFirst().performClick()
        waitForText("Нельзя оценить свою подборку")
        // Two backs: out of the collection, then out of the collections list.
        back()
        back()

        // A review removed after the list showed it
        open("Рецензии")
        waitForText("Холмс как живой")
        // Removed between the list's load and the tap, so the review's screen asks for a review
        // the server no longer has.
        synchronized(store) { store.reviews.removeIf { it.title == "Холмс как живой" } }
        open("Холмс как живой")
        waitForText("Рецензия не найдена")
    }
}
