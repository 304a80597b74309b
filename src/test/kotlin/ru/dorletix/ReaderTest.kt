package ru.dorletix

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dorletix.domain.reader.ReaderPreferences
import ru.dorletix.presentation.components.webview.CustomWebViewSelect
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class ReaderTest : BookStandInTest() {

    private val chapter101 = "Деревня стояла у самой реки, и каждую весну вода подходила к порогам домов."

    @Test
    fun theReaderShowsTheChapterMovesBetweenChaptersAndLikesIt() = runComposeUiTest {
        openReader()
        waitForText("Глава 2. Голос ветра")

        floatingButton(PREVIOUS).performClick()
        waitForText(chapter101)
        floatingButton(LIKE).performClick()
        waitFor { ApiServer.store.chapter(101)!!.likedBy.takeIf { 1 in it } }

        // The contents sheet jumps to a chapter
        floatingButton(MENU).performClick()
        onNodeWithText("Оглавление").performClick()
        waitForText("Глава 4. Вода помнит")
        onNodeWithText("Глава 2. Голос ветра").performClick()
        waitForText(chapter102)
    }

    @Test
    fun themeAndTextSizeChangeThePageAndStayForTheNextChapterOpened() = runComposeUiTest {
        openReader()
        floatingButton(MENU).performClick()
        onNodeWithText("Тема и настройки").performClick()
        waitForText("Бумага")
        onNodeWithText("Бумага").performClick()
        onNode(hasContentDescription("") and isEnabled() and hasAnyAncestor(isDialog())).performClick() // size up
        val settings = Injekt.get<ReaderPreferences>()
        assertEquals(2, settings.activeTheme().get())
        assertEquals(17, settings.textSize().get())
        waitUntil(timeoutMillis = 5000) { idle(); "font-size: 17px" in pageOf(readerWebView()) }

        // A reader opened anew reads them back
        onNodeWithContentDescription("Close setting").performClick()
        shown!!.onBackPressed()
        waitForText("Продолжить")
        onNodeWithText("Продолжить").performClick()
        waitForText(chapter102)
        assertTrue(pageOf(readerWebView()).contains("font-size: 17px"))
    }

    @Test
    fun aTextSelectionSuggestsAFixThatTheServerKeeps() = runComposeUiTest {
        openReader()
        val webView = readerWebView()
        // Android's text selection starts the web view's action mode; its one item runs the script
        // that reads the selection, whose result the page's script engine hands back
        val mode = webView.startActionMode(NoActionMode, ActionMode.TYPE_FLOATING)!!
        mode.menu.performIdentifierAction(mode.menu.getItem(0).itemId, 0)
        val selection = mapOf("error" to "молча", "prefix" to "ал Лиама ", "suffix" to ".", "context" to chapter102)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(Gson().toJson(selection)))
        waitForText("Сообщить об ошибке")

        // Unchanged, the server refuses it
        onNodeWithText("Отправить").performClick()
        waitForText("Исправление не отличается от текста")
        onNodeWithText("молча").performTextReplacement("молча, не перебивая")
        onNodeWithText("Отправить").performClick()
        waitForText("Спасибо! Исправление отправлено переводчику")
        val fix = ApiServer.store.fixes.single()
        assertEquals(listOf(102, "молча", "молча, не перебивая"), listOf(fix.chapterId, fix.error, fix.edit))
    }

    @Test
    fun aLockedChapterIsBoughtOnlyByTheServersRule() = runComposeUiTest {
        openReader()
        floatingButton(NEXT).performClick()
        waitForText("Цена главы")

        // Nothing paid: the server refuses
        confirm("Купить подписку на главу")
        waitForText("Недостаточно средств на балансе")
        assertEquals(null, ApiServer.store.bought[1])

        // With money on the balance: a ticket pack, then the chapter paid with a ticket
        ApiServer.credit(1, 100)
        confirm("5 глав / 40 RC")
        waitForText("Оплатить абонементом")
        confirm("Оплатить абонементом")
        waitForText("Костёр вспыхнул сам, стоило Лиаму протянуть к нему руку.")
        assertEquals(setOf(103), ApiServer.store.bought[1])
        assertEquals(4, ApiServer.store.ticketsOf(1, 1))
    }

    @Test
    fun failedLoadsShowTheirErrorAndRetry() = runComposeUiTest {
        openReader()
        val store = ApiServer.store
        val chapter = store.chapter(101)!!
        synchronized(store) { store.chapters.remove(chapter) }
        floatingButton(PREVIOUS).performClick()
        waitForText("Глава не найдена")
        synchronized(store) { store.chapters.add(chapter) }
        onNodeWithText("Повторить").performClick()
        waitForText(chapter101)

        // The contents sheet, while the book's chapters can't be had
        val book = store.book(1)!!
        synchronized(store) { store.books.remove(book) }
        floatingButton(MENU).performClick()
        onNodeWithText("Оглавление").performClick()
        waitForText("Книга не найдена")
        synchronized(store) { store.books.add(book) }
        onNodeWithText("Повторить").performClick()
        waitForText("Глава 4. Вода помнит")
    }

    /**
     * The reader's buttons, all described as "Back button": back, then previous, like, next and menu;
     * a tap on the page shows them again once they have hidden themselves.
     */
    private fun ComposeUiTest.floatingButton(index: Int): SemanticsNodeInteraction {
        val buttons = onAllNodesWithContentDescription("Back button")
        if (buttons.fetchSemanticsNodes().size < 5) {
            onAllNodes(hasScrollToIndexAction()).onFirst().performClick()
            waitUntil(timeoutMillis = 5000) { buttons.fetchSemanticsNodes().size == 5 }
        }
        return buttons[index]
    }

    /** A CountdownButton: the tap and the confirming tap, before its countdown runs out. */
    private fun ComposeUiTest.confirm(text: String) {
        mainClock.autoAdvance = false
        onNodeWithText(text).performClick()
        mainClock.advanceTimeByFrame()
        onNodeWithText("Точно продолжить?").performClick()
        mainClock.autoAdvance = true
    }

    private fun readerWebView(): CustomWebViewSelect = waitFor {
        webViews(shown!!.window.decorView).firstOrNull { chapter102 in pageOf(it) || chapter101 in pageOf(it) }
    }

    private fun webViews(view: View): List<CustomWebViewSelect> = when (view) {
        is CustomWebViewSelect -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pageOf(webView: CustomWebViewSelect) = shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty()

    private object NoActionMode : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
        override fun onDestroyActionMode(mode: ActionMode) = Unit
    }

    private companion object {
        const val PREVIOUS = 1
        const val LIKE = 2
        const val NEXT = 3
        const val MENU = 4
    }
}

/** Opens the seed's book "Повелитель стихий" as a user does, and its reader. */
@OptIn(ExperimentalTestApi::class)
abstract class BookStandInTest : StandInTest() {

    val chapter102 = "Старейшина выслушал Лиама молча."

    /** The launcher intent, signed in; the book from the home feed. */
    fun ComposeUiTest.openBook() {
        signIn()
        startApp()
        // The feed's sections come in one by one and move what lies below them, so a touch may
        // miss: the book's card in the first rows, not only its line further down, is clicked
        // as accessibility services click
        waitUntil(timeoutMillis = 10000) { idle(); onAllNodesWithText("Повелитель стихий").fetchSemanticsNodes().size > 1 }
        onAllNodesWithText("Повелитель стихий").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // Each frame of the book's header draws its blurred cover in software: slow machines
        // take many seconds for the page's first frames
        waitForText("Продолжить", timeoutMillis = 30000)
    }

    /** The book's "Продолжить": the reader at its last read chapter. */
    fun ComposeUiTest.openReader() {
        openBook()
        onNodeWithText("Продолжить").performClick()
        waitForText(chapter102)
    }
}
