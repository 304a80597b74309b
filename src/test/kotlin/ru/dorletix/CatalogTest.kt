/*
 * UI tests of the catalog tab, covering its grid, paging, pull-to-refresh, quick filter, book
 * opening and long-press bookmark dialogs, plus its failure screen. Tests change the store or
 * preferences before openCatalog starts the app, so the first load already sees those changes.
 * Each check waits either for text on screen or for a record in ApiServer's store.
 */
package ru.dorletix

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipe
import apiserver.ApiServer
import apiserver.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dorletix.domain.ui.UiPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class CatalogTest : StandInTest() {

    /** The app bar's icon buttons, in order (they carry no description). */
    private fun ComposeUiTest.iconButton(index: Int) =
        onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[index]

    private fun ComposeUiTest.openCatalog() {
        signIn()
        startApp()
        waitForText("Каталог")
        onAllNodesWithText("Каталог").onFirst().performClick()
        // The promoted book's title is part of a longer label, hence substring.
        waitForText("Юноша из забытой деревни", substring = true)
    }

    @Test
    fun catalogPagesFiltersRefreshesAndOpensABook() = runComposeUiTest {
        (1..60).forEach { ApiServer.store.books += Book(id = 100 + it, tTitle = "Том $it", sTitle = "Volume $it", ownerId = 2) }
        // The column count is set before the app starts, so the grid is composed with three
        // columns from its first frame.
        Injekt.get<UiPreferences>().portraitColumns().set(3)
        openCatalog()
        waitForText("Северный ветер")

        // Three columns, as the setting says
        val tops = listOf("Тайны нефритового дворца", "Повелитель стихий", "Дело о пропавшем кэбе").map {
            // The last match of each title is used. If all three tops are equal, the books sit in
            // one row.
            onAllNodes(hasText(it)).fetchSemanticsNodes().last().boundsInRoot.top
        }
        assertEquals(1, tops.distinct().size)
        // The promoted book comes before them
        val ad = onAllNodes(hasText("Юноша из забытой деревни", substring = true)).fetchSemanticsNodes().single()
        // The promoted block must end at or above that row's top.
        assertTrue(ad.boundsInRoot.bottom <= tops[0])

        // Pulling down reloads the list from the server
        ApiServer.store.books.removeIf { it.tTitle == "Северный ветер" }
        // A 1000 ms swipe from the centre down to the bottom edge is the pull. The grid is the
        // node that offers scroll-to-index.
        onNode(hasScrollToIndexAction()).performTouchInput { swipe(center, bottomCenter, 1000) }
        waitGone("Северный ветер")

        // Scrolling down loads the next pages
        waitUntil(timeoutMillis = 20000) {
            idle()
            // Sixty added books need several pages, so each pass scrolls 3000 px and checks for
            // the last one, for up to 20 s.
            onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 3000f) }
            shows("Том 60")
        }

        // The quick filter: Chinese books only
        iconButton(0).performClick()
        onNodeWithText("Китайские").performClick()
        // "Том 60" disappearing shows the filtered list has replaced the paged one.
        waitGone("Том 60")
        waitForText("Тайны нефритового дворца")
        assertEquals(false, shows("Дело о пропавшем кэбе"))

        onAllNodesWithText("Тайны нефритового дворца").onFirst().performClick()
        // The original title is awaited because the book page shows it.
        waitForText("翡翠宫的秘密")
    }

    @Test
    fun longPressOpensTheBookmarkDialogsWhichReachTheStore() = runComposeUiTest {
        openCatalog()
        val store = ApiServer.store
        val book = store.books.first { it.tTitle == "Северный ветер" }
        // Precondition: user 1 has no bookmark for this book yet.
        assertNull(store.bookmark(1, book.id))

        // Taps are touches, as on the phone: the desktop test's mouse click also reaches what lies under a sheet
        fun tap(text: String) {
            waitForText(text)
            onNodeWithText(text).performTouchInput { click() }
        }
        // The grid is scrolled until the book is composed, since it may lie beyond the first
        // screen.
        onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Северный ветер", substring = true))
        onAllNodesWithText("Северный ветер", substring = true).onFirst().performTouchInput { longClick() }
        tap("Добавить в закладки")
        tap("Избранное")
        // waitFor returns the record once it exists, and "Избранное" must have stored type 1.
        waitFor { store.bookmark(1, book.id) }.let { assertEquals(1, it.type) }

        onAllNodesWithText("Северный ветер", substring = true).onFirst().performTouchInput { longClick() }
        tap("Удалить из закладок")
        tap("ОК")
        // Deletion must remove the server's record, which may happen after the dialog closes.
        waitUntil(timeoutMillis = 5000) { idle(); store.bookmark(1, book.id) == null }
    }

    @Test
    fun aFailedLoadShowsItsErrorAndRetryReloads() = runComposeUiTest {
        signIn()
        startApp()
        waitForText("Каталог")
        retried({ onAllNodesWithText("Каталог").onFirst().performClick() }, "Юноша из забытой деревни", substring = true)
    }
}
