/*
 * The tests drive the app's profile screens through Compose semantics under Robolectric. Each one
 * seeds or changes ApiServer.store and then checks what the screens show and what the store or the
 * injected preferences hold afterwards. Every flow starts with openProfileTab: sign in, start the
 * app, wait for the four tabs and click the last. From there, row reaches list entries by
 * scrolling them to mid-page, and searchUser and closeSheet rely on the order of the page's
 * buttons and on the sheet's dismiss action. back presses the system back on the shown activity
 * and lets it settle.
 */
package ru.dorletix

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import apiserver.Book
import apiserver.Karma
import apiserver.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.ui.screen.auth.AuthActivity
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class ProfileTest : StandInTest() {

    /**
     * A getter, so each use reads ApiServer.store anew rather than a value captured when the test
     * instance was built.
     */
    private val store get() = ApiServer.store

    /**
     * Returns every node whose semantics Role equals the given one, in tree order; the index-based
     * helpers below depend on that order.
     */
    private fun ComposeUiTest.role(role: Role) = onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, role))

    /** Signed in, the launcher intent, then the last tab (its label is the balance; it has no icon). */
    private fun ComposeUiTest.openProfileTab() {
        signIn()
        startApp()
        // The idle call in each poll lets the app settle before counting. Index 3 is only the last
        // tab because exactly four are awaited.
        waitUntil(timeoutMillis = 30000) { idle(); role(Role.Tab).fetchSemanticsNodes().size == 4 }
        role(Role.Tab)[3].performClick()
    }

    private fun ComposeUiTest.openProfile() {
        openProfileTab()
        waitForText("Читаю всё подряд")
    }

    /** A row of the profile's lists, scrolled to the middle of the page as far as it goes and tapped at its place. */
    private fun ComposeUiTest.row(text: String) {
        // The scrollable node that contains the row's text, so the scroll below moves the page
        // that actually holds the row.
        val page = onNode(hasScrollAction() and hasAnyDescendant(hasText(text)))
        val row = onNodeWithText(text).performScrollTo()
        // Example: a row centred at y=900 on a page centred at y=600 gives 300, and scrolling by
        // 300 brings the row to mid-page. The page stops earlier if it cannot scroll that far.
        val offset = row.fetchSemanticsNode().boundsInRoot.center.y - page.fetchSemanticsNode().boundsInRoot.center.y
        page.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, offset) }
        // A touch at the row's current bounds, not a semantics click, so it hits whatever is
        // really drawn there.
        row.performTouchInput { click() }
    }

    /** The profile's search button (after the info button), then [query] typed. */
    private fun ComposeUiTest.searchUser(query: String) {
        // Index 1 because index 0 is the info button, which the tests below open with
        // role(Role.Button)[0].
        role(Role.Button)[1].performClick()
        waitForText("Поиск пользователя")
        onNode(hasSetTextAction()).performTextInput(query)
    }

    /** The info sheet's dismiss action (its drag handle's). */
    private fun ComposeUiTest.closeSheet() {
        // onNode fails unless exactly one node defines Dismiss, so this expects the info sheet to
        // be the only one open.
        onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).performSemanticsAction(SemanticsActions.Dismiss)
        waitGone("Подробнее")
    }

    /**
     * shown!! fails if no activity is shown. The trailing idle lets the previous screen recompose
     * before the next wait.
     */
    @Suppress("DEPRECATION")
    private fun back() = shown!!.onBackPressed().also { idle() }

    @Test
    fun theOwnProfileShowsTheUserRefreshesAndSignsOut() = runComposeUiTest {
        // Added before the profile opens, so the first load already sees it.
        store.messages += Message(9, 4, 1, "Привет", 0, 0)
        openProfile()
        // The unread messages' badge by the mail button
        waitForText("3")
        // Credited after the page has loaded; the new balance is expected only after the refresh
        // row is tapped.
        ApiServer.credit(1, 150)
        row("Обновить")
        waitForText("150")

        // The info sheet: the user's details, gifts and badges
        role(Role.Button)[0].performClick()
        waitForText("Подробнее")
        assertTrue(shows("женщина") && shows("Награды") && shows("Подарки"))
        // Expects exactly two nodes with this text in the sheet.
        assertEquals(2, onAllNodesWithText("Подарки").fetchSemanticsNodes().size)
        closeSheet()

        // Signed out, the main activity starts anew and sends the user to sign in
        row("Выйти")
        // The sign-out restarts MainActivity first, and only then is AuthActivity started; the
        // checks follow that order.
        next(MainActivity::class.java)
        next(AuthActivity::class.java)
        waitForText("Войти")
        // The stored signed-in flag must read false after signing out.
        assertFalse(Injekt.get<UserPreferences>().authLoginUser().get())
    }

    @Test
    fun anotherUsersProfileShowsTheirReviewsCollectionsAndOpensTheChat() = runComposeUiTest {
        openProfile()
        searchUser("crit")
        waitForText("critic")
        onNodeWithText("critic").performClick()
        waitForText("Сообщение")

        role(Role.Button)[0].performClick() // info
        waitForText("мужчина")
        closeSheet()

        // After each list, back returns to the user's page. Waiting for "Сообщение" ensures the
        // scrollable page exists again before row looks for it.
        row("Рецензии")
        waitForText("Холмс как живой")
        back()
        waitForText("Сообщение")
        row("Коллекции")
        waitForText("Авторская проза")
        back()
        waitForText("Сообщение")
        onNodeWithText("Сообщение").performClick()
        // A substring match, since the status text continues past this prefix.
        waitForText("Был(а) в сети", substring = true)
    }

    @Test
    fun karmaVotesReachTheStoreAndTheFilterNarrowsTheHistory() = runComposeUiTest {
        // One more vote on top of the seed's two. The count goes from ВСЕ(2), as
        // failedLoadsShowTheirErrorAndRetry expects, to ВСЕ(3), which the filters split into
        // Дизлайки(1) and Лайки(2).
        store.karma += Karma(3, 1, -1, "Мало пишет", 0)
        openProfile()
        row("Карма")
        waitForText("ВСЕ(3)")
        assertTrue(shows("+1"))

        // The filter button is labelled with the current filter and its count; tapping it opens
        // the choice.
        onNodeWithText("ВСЕ(3)").performClick()
        onNodeWithText("Дизлайки").performClick()
        waitForText("Дизлайки(1)")
        assertTrue(shows("author") && !shows("critic"))
        onNodeWithText("Дизлайки(1)").performClick()
        onNodeWithText("Лайки").performClick()
        waitForText("Лайки(2)")
        assertFalse(shows("author"))

        // A voter's profile, and a vote on it
        onNodeWithText("critic").performClick()
        waitForText("Сообщение")
        row("Карма")
        waitForText("+0")
        // Nodes that are clickable and carry an empty content description. The trailing comment
        // names index 1 as the dislike.
        onAllNodes(hasClickAction() and hasContentDescription(""))[1].performClick() // like, dislike
        onNode(hasSetTextAction()).performTextInput("Резко")
        onNodeWithText("OK").performClick()
        waitForText("-1")
        // single fails on zero or several matching votes, so exactly one vote from user 1 to user
        // 4 must exist.
        val vote = store.karma.single { it.from == 1 && it.to == 4 }
        assertEquals(listOf(-1, "Резко"), listOf(vote.mark, vote.note))

        // Withdrawn
        onNodeWithText("Отмена").performClick()
        waitForText("+0")
        // Cancelling removes the vote from the store entirely rather than zeroing it.
        assertTrue(store.karma.none { it.from == 1 && it.to == 4 })
    }

    @Test
    fun aUsersReviewsOpenAndTheUserSearchNeedsThreeCharacters() = runComposeUiTest {
        openProfile()
        row("Рецензии")
        waitForText("Интрига до последней главы")
        onNodeWithText("Интрига до последней главы").performClick()
        waitForText("Рецензия")
        // Two backs: out of the review, then out of the reviews list.
        back()
        back()
        waitForText("Читаю всё подряд")

        searchUser("cr")
        // No wait condition can prove that nothing appears, so a fixed pause plus idle gives a
        // two-character query time to produce results, which must not come.
        Thread.sleep(500)
        idle()
        assertTrue(shows("Поиск пользователя") && !shows("critic"))
        onNode(hasSetTextAction()).performTextInput("i")
        waitForText("critic")
        onNodeWithText("critic").performClick()
        waitForText("Сообщение")
    }

    @Test
    fun ticketsArePerBookAndHidingTheSpentOnesPersists() = runComposeUiTest {
        // For user 1: one book with 3 tickets and one with 0, the latter expected hidden at first.
        store.tickets[1] = mutableMapOf(1 to 3, 2 to 0)
        openProfile()
        row("Билеты")
        waitForText("Кол-во глав: 3")
        // Books with no tickets left are hidden until the menu's choice is turned off, which stays
        assertFalse(shows("Кол-во глав: 0"))
        onNodeWithContentDescription("More").performClick()
        onNodeWithText("Скрыть не активные").performTouchInput { click() }
        waitForText("Кол-во глав: 0")
        // Unticking the menu item stores false, so the choice persists.
        assertFalse(Injekt.get<UserPreferences>().userNoVisibleBookCloseTik().get())

        // The menu stays open: a tap beside it closes it, the next opens the book
        onNodeWithText("Кол-во глав: 3").performClick()
        waitGone("Скрыть не активные")
        onNodeWithText("Кол-во глав: 3").performClick()
        waitForText("Продолжить", timeoutMillis = 20000)
    }

    @Test
    fun aUsersBooksArePagedOpenAndReachTheBookmarks() = runComposeUiTest {
        (1..40).forEach { store.books += Book(id = 100 + it, tTitle = "Том $it", sTitle = "Volume $it", ownerId = 2) }
        openProfile()
        searchUser("transl")
        waitForText("translator")
        onNodeWithText("translator").performClick()
        waitForText("Сообщение")
        row("Работы")
        waitForText("Переводы")

        waitForText("Повелитель стихий")

        // Taps are touches: the desktop test's mouse click also reaches what lies under a sheet
        fun tap(text: String) {
            waitForText(text)
            onNodeWithText(text).performTouchInput { click() }
        }
        val book = store.books.first { it.tTitle == "Академия тёмных искусств" }
        onAllNodesWithText(book.tTitle).onFirst().performTouchInput { longClick() }
        tap("Добавить в закладки")
        tap("Избранное")
        // The stored bookmark, once it exists, must have type 1.
        waitFor { store.bookmark(1, book.id) }.let { assertEquals(1, it.type) }

        // The next page comes as the list scrolls down; a book opens
        waitUntil(timeoutMillis = 20000) {
            idle()
            // Each poll scrolls the list by 3000 px, loading further pages, until the last seeded
            // book shows.
            onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 3000f) }
            shows("Том 40")
        }
        onNodeWithText("Том 40").performClick()
        waitForText("Volume 40")
    }

    @Test
    fun failedLoadsShowTheirErrorAndRetry() = runComposeUiTest {
        retried({ openProfileTab() }, "Читаю всё подряд")
        // The second text in each pair is what each list shows once loaded. Билеты shows its empty
        // state because this test seeds no tickets.
        listOf("Карма" to "ВСЕ(2)", "Рецензии" to "Интрига до последней главы", "Билеты" to "Здесь пока пусто")
            .forEach { (name, loaded) ->
                retried({ row(name) }, loaded)
                back()
                waitForText("Читаю всё подряд")
            }
        // Three characters, the shortest query that searches.
        retried({ searchUser("cri") }, "critic")
    }
}
