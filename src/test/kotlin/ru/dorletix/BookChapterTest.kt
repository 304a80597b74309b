package ru.dorletix

import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.runDesktopComposeUiTest
import apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class BookChapterTest : BookPages() {

    @Test
    fun chaptersSortAndArePaidForByTheServersRule() = runDesktopComposeUiTest(400, 780) { // a phone's screen, as the start's
        openChapters()
        val store = ApiServer.store

        // The last read chapter is marked; the sort turns the list over
        assertNotEquals(rowColor("Глава 1. Деревня у реки"), rowColor("Глава 2. Голос ветра"))
        assertTrue(top("Глава 1. Деревня у реки") < top("Глава 4. Вода помнит"))
        clickSort()
        // Polled, since the list reorders only after recomposition.
        waitUntil { idle(); top("Глава 4. Вода помнит") < top("Глава 1. Деревня у реки") }
        clickSort()
        waitUntil { idle(); top("Глава 1. Деревня у реки") < top("Глава 4. Вода помнит") }

        // Paid chapters selected: their price; with nothing on the balance, only a top-up
        onNodeWithText("Глава 3. Испытание огнём").performClick()
        onNodeWithText("Глава 4. Вода помнит").performClick()
        waitForText("20 RC")
        // With two paid chapters selected and nothing on the balance, there is no pay button.
        onNodeWithText("Оплатить (2)").assertDoesNotExist()
        onNodeWithText("Баланс").performClick()
        waitForText("Пополнить баланс")
        // 50 RC on the server for user 1: 40 go on the ticket pack, leaving 10 for the one chapter
        // bought with the balance.
        ApiServer.credit(1, 50)
        back("Оплатить (2)")
        // Tapping chapter 4 again deselects it, leaving one chapter to pay.
        onNodeWithText("Глава 4. Вода помнит").performClick()
        waitForText("Оплатить (1)")

        // A ticket pack bought with the balance, then the chapter bought with a ticket
        onNodeWithText("Билет").performClick()
        twice("5 глав / 40 RC")
        // The pack leaves user 1 with 5 tickets for book 1.
        waitFor { store.ticketsOf(1, 1).takeIf { it == 5 } }
        assertEquals(10.0, store.balance(1), 0.001)
        twice("Оплатить абонементом (1)")
        waitFor { store.isBought(1, 103).takeIf { it } }
        // One ticket spent on chapter 103: 5 − 1 = 4.
        assertEquals(4, store.ticketsOf(1, 1))

        // The next one bought with the balance: both are open now, and the balance is spent
        waitForText("Купить")
        onNodeWithText("Глава 4. Вода помнит").performClick()
        twice("Оплатить (1)")
        waitFor { store.isBought(1, 104).takeIf { it } }
        // 50 − 40 − 10 = 0.
        assertEquals(0.0, store.balance(1), 0.001)
        waitUntil { idle(); onAllNodes(hasText("Купить")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aFailedListShowsTheServersMessage() = runComposeUiTest {
        openChapters()
        val store = ApiServer.store

        // The book gone from the server: the list opened anew shows why it is empty
        back("Лайки")
        // Removed under the store's lock; opening the list again asks the server anew.
        synchronized(store) { store.books.remove(store.book(1)!!) }
        onNodeWithText("Главы:", substring = true).performClick()
        waitForText("Книга не найдена")
    }

    private fun ComposeUiTest.openChapters() {
        openBook()
        onNodeWithText("Похожие переводы").performScrollTo()
        onNodeWithText("Главы:", substring = true).performClick()
        waitForText("Глава 1. Деревня у реки")
    }

    /** A payment button asks once more before it pays: the confirming tap, before its countdown runs out. */
    private fun ComposeUiTest.twice(text: String) {
        waitForText(text)
        // With the clock held, the confirming tap comes one frame after the first, before its
        // countdown can run out.
        mainClock.autoAdvance = false
        onNodeWithText(text).performClick()
        mainClock.advanceTimeByFrame()
        onNodeWithText("Точно продолжить?").performClick()
        mainClock.autoAdvance = true
    }

    private fun ComposeUiTest.top(title: String) = onNodeWithText(title).fetchSemanticsNode().boundsInRoot.top

    private fun ComposeUiTest.rowColor(title: String) =
        onNode(hasText(title) and hasClickAction()).captureToImage().toAwtImage().getRGB(2, 2)

    /** The sort button, the last one of the top bar. */
    private fun ComposeUiTest.clickSort() {
        // Clickable nodes ending within 64 px of the top are taken as the top bar; the rightmost
        // of them is the sort button.
        val sort = onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= 64f }.maxBy { it.boundsInRoot.right }
        // Clicked by position, as the button is found by its bounds, not its text.
        onRoot().performTouchInput { click(sort.boundsInRoot.center) }
    }
}
