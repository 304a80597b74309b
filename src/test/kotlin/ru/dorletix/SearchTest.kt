/*
 * Robolectric Compose tests of the catalog search. They cover text queries, genres, tags and reset
 * in the filter sheet, chips that take a filter back out, the empty and failed states, and a
 * search opened from the home or catalog tab or from a book page's chips. Each test signs in,
 * starts the app and judges results by which seeded book titles are visible. For example, the
 * "Драма" genre passes when "Повелитель стихий" disappears while "Тайны нефритового дворца" stays.
 */
package ru.dorletix

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.runComposeUiTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dorletix.dorletix.ui.tabs.browser.BrowserTab
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogTab

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class SearchTest : StandInTest() {

    private fun ComposeUiTest.openCatalog() {
        signIn()
        startApp()
        waitForText("Каталог")
        // The first node with this text is clicked, since onNode would fail if the text matched
        // more than one node.
        onAllNodesWithText("Каталог").onFirst().performClick()
        waitForText("Повелитель стихий")
    }

    /** The catalog's search button, the second of its app bar's icon buttons. */
    private fun ComposeUiTest.openSearch() {
        // Picks by position among every node with the Button role in tree order, so another button
        // placed before it would change the target.
        onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick()
        waitForText("Поиск…")
    }

    private fun ComposeUiTest.searchFor(text: String) {
        // hasSetTextAction matches the search field; onNode fails if more than one editable field
        // is on screen.
        onNode(hasSetTextAction()).performTextReplacement(text)
        // The IME action submits the query, as the keyboard's search key does.
        onNode(hasSetTextAction()).performImeAction()
    }

    /** Taps in the sheet are touches, as on the phone: the desktop test's mouse click also reaches what lies under it. */
    private fun ComposeUiTest.applyInSheet(vararg taps: String) {
        onNodeWithContentDescription("Фильтр").performClick()
        taps.forEach {
            // The sheet is a lazy list, so an item off screen is not composed until the list is
            // scrolled to it; the list is found as the scrollable node that holds "Применить".
            onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Применить"))).performScrollToNode(hasText(it))
            onNodeWithText(it).performTouchInput { click() }
        }
        // The reset reads the defaults from the database first
        Thread.sleep(300)
        idle()
        // Applying closes the sheet and runs the search with the picked filters.
        onNodeWithText("Применить").performTouchInput { click() }
    }

    @Test
    fun textAndSheetNarrowTheListChipAndResetWidenIt() = runComposeUiTest {
        openCatalog()
        openSearch()
        waitForText("Тайны нефритового дворца")

        // Genre "Драма" from the sheet: its chip shows and the books without it go
        applyInSheet("Жанры:", "Драма")
        // The genre filter shows as a chip, and books without that genre leave the list.
        waitGone("Повелитель стихий")
        waitForText("Тайны нефритового дворца")

        // The chip's delete widens the list again
        onNodeWithText("Драма").performClick()
        waitForText("Повелитель стихий")

        // So does the sheet's reset
        applyInSheet("Жанры:", "Драма")
        waitGone("Повелитель стихий")
        // Taps "Сбросить" and then "Применить", which restores the unfiltered list.
        applyInSheet("Сбросить")
        waitForText("Повелитель стихий")

        // A text query
        searchFor("ветер")
        waitGone("Тайны нефритового дворца")
        waitForText("Северный ветер")
    }

    @Test
    fun tagsPickedInTheSheetAddUpAndTheirChipTakesOneOut() = runComposeUiTest {
        openCatalog()
        openSearch()
        waitForText("Тайны нефритового дворца")

        onNodeWithContentDescription("Фильтр").performClick()
        // The sheet's tag input, matched as an editable field with that placeholder text.
        val tagField = hasSetTextAction() and hasText("Ввод тега")
        onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Применить"))).performScrollToNode(tagField)
        for (tag in listOf("Магия", "Сильный герой")) {
            // Types the tag's first three letters, e.g. "Маг" for "Магия", then waits for the full
            // tag to appear and picks it.
            onNode(tagField).performTextInput(tag.take(3))
            waitForText(tag)
            onNodeWithText(tag).performTouchInput { click() }
            // Lets the pick settle before typing the next tag.
            idle()
        }
        // Both show as chips; the chip of "Магия" takes it out, so only "Сильный герой" filters
        waitForText("Сильный герой")
        // Clicking a picked tag's chip removes that tag from the selection before applying.
        onNodeWithText("Магия").performTouchInput { click() }
        waitGone("Магия")
        onNodeWithText("Применить").performTouchInput { click() }
        waitGone("Тайны нефритового дворца")
        waitForText("Северный ветер")
    }

    @Test
    fun aFailedSearchShowsItsErrorAndRetryAndNoMatchTheEmptyScreen() = runComposeUiTest {
        openCatalog()
        openSearch()
        waitForText("Тайны нефритового дворца")

        // A query that matches no seeded book.
        searchFor("нет такой книги")
        waitForText("Ничего не найдено.")

        retried({
            onNodeWithContentDescription("Поиск").performClick()
            searchFor("ветер")
        }, "Северный ветер")
    }

    @Test
    fun aQueryHandedToTheHomeOrCatalogTabOpensTheSearchWithIt() = runComposeUiTest {
        // The search screen opens with the query in its field and the books it finds
        fun searchOpens(query: String, found: String, search: suspend (String) -> Unit) {
            // The tab's search runs on an IO coroutine outside the test's UI thread, so the test
            // can keep checking the screen while it runs.
            val sent = CoroutineScope(Dispatchers.IO).launch { search(query) }
            waitForText(query)
            waitForText(found)
            waitGone("Повелитель стихий")
            // Checked once the screen shows the results, so the handed query finished its work by
            // then.
            assertTrue(sent.isCompleted)
            onNodeWithContentDescription("Назад").performClick()
            waitGone(query)
        }
        signIn()
        startApp()
        waitForText("Повелитель стихий")
        // The home tab is open after startup, so BrowserTab's search is tried first and then
        // CatalogTab's after switching tabs.
        searchOpens("кэб", "Дело о пропавшем кэбе", BrowserTab::search)
        onAllNodesWithText("Каталог").onFirst().performClick()
        waitForText("Повелитель стихий")
        searchOpens("ветер", "Северный ветер", CatalogTab::search)
    }

    @Test
    fun aCategoryGenreOrTagFromABooksPageOpensTheSearchWithIt() = runComposeUiTest {
        openCatalog()
        onAllNodesWithText("Северный ветер").onFirst().performClick()

        // Pairs each chip on the book page with a seeded book that the chip's filter excludes.
        for ((chip, without) in listOf("Приключения" to "Тайны нефритового дворца", "Сильный герой" to "Дело о пропавшем кэбе", "Авторские" to "Повелитель стихий")) {
            waitForText(chip)
            onAllNodesWithText(chip).onFirst().performClick()
            // The search shows the filter's chip and only the books it lets through
            waitForText("Поиск…")
            waitForText(chip)
            waitGone(without)
            waitForText("Северный ветер")
            // Goes back to the book page so the next chip can be tapped.
            onNodeWithContentDescription("Назад").performClick()
            waitGone("Поиск…")
        }
    }
}
