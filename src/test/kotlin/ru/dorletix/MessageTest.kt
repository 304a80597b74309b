/*
 * Covers the profile tab's messages, notifications and balance top-up through Compose UI tests
 * under Robolectric, against the ApiServer store. openProfile signs in, starts the app, switches
 * to the last tab and can then tap one of the profile's icon buttons by index, named by the
 * companion's constants. The chats' timed polls are driven by passSeconds, which advances the main
 * looper's clock. The payment page is caught as the activity the app starts. Server-side changes,
 * such as a reply, a credit or a removed notice, are made between UI steps and then checked on
 * screen.
 */
package ru.dorletix

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import apiserver.Message
import apiserver.Notice
import apiserver.Store
import android.content.Intent
import android.os.Looper
import java.net.URI
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class MessageTest : StandInTest() {

    /**
     * Re-read on each access, so tests see the store ApiServer currently holds.
     */
    private val store get() = ApiServer.store

    @Test
    fun aChatShowsSendsAndReceivesMessages() = runComposeUiTest {
        openProfile(MAIL)
        waitForText("Скоро выйдут новые главы.")
        // Both conversations are listed; the translator's one is opened.
        onNodeWithText("author").assertExists()
        onNodeWithText("translator").performClick()
        waitForText("Привет! Как тебе перевод?")

        onNode(hasSetTextAction()).performTextInput("Жду главу")
        sendButton().performClick()
        // The lambda yields null until the last stored message has this body, then returns it.
        val sent = waitFor { store.messages.lastOrNull()?.takeIf { it.body == "Жду главу" } }
        // The message goes from the signed-in user 1 to the translator, 2.
        assertEquals(listOf(1, 2), listOf(sent.from, sent.to))
        waitForText("Жду главу")

        // The translator answers; the chat's poll brings it within its 10 seconds
        synchronized(store) { store.messages += Message(99, 2, 1, "Уже перевожу", Store.now() + 5) }
        passSeconds(10)
        waitForText("Уже перевожу")
    }

    @Test
    fun failedLoadsRetryAndARefusedMessageShowsWhy() = runComposeUiTest {
        // Read while the server runs, so it can be restarted on the same port.
        val port = URI(endpoint).port
        openProfile()
        retried({ profileButton(MAIL).performClick() }, "translator")

        // A chat that fails to load says so; its poll loads it later
        ApiServer.shutdown()
        onNodeWithText("translator").performClick()
        // The same network-error prefix the data layer puts on failed calls.
        waitForText("Ошибка сетевого вызова", substring = true)
        ApiServer.start(port)
        // Ten seconds on the main looper let the chat's poll run again against the restarted
        // server.
        passSeconds(10)
        waitForText("Привет! Как тебе перевод?")
        val count = store.messages.size
        // Send is tapped with an empty field, then with blanks; both are refused on screen, and
        // the store count stays the same.
        sendButton().performClick()
        onNode(hasSetTextAction()).performTextInput("   ")
        sendButton().performClick()
        waitForText("Сообщение пусто")
        assertEquals(count, store.messages.size)
    }

    @Test
    fun notificationsArePagedOpenAndAreDeleted() = runComposeUiTest {
        // 42 seen notices, ids 5 to 46, dated well in the past, each higher id one step older;
        // notice 46 is the oldest.
        val older = (5..46).map { Notice(it, 1, 10, 2, msg = "Уведомление $it", seen = true, time = Store.now() - 500000 - it) }
        synchronized(store) { store.notices += older }
        openProfile(NOTICES)
        waitForText(NEW_CHAPTER, substring = true)
        // The second page comes as the list nears its end
        waitUntil(timeoutMillis = 10000) {
            idle()
            onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 10000f) }
            onAllNodes(hasText("Уведомление 46")).fetchSemanticsNodes().isNotEmpty()
        }

        // INFO (1) is the info button, after back at index 0.
        noticeBarButton(INFO).performClick()
        waitForText("Прочитанные уведомления хранятся 7 дней", substring = true)
        onNodeWithText("Окей").performClick()

        // A tap opens the notice's chapter; its cover, the book
        onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        onNodeWithText(NEW_CHAPTER, substring = true).performClick()
        waitForText("Цена главы")
        shown!!.onBackPressed()
        waitForText(NEW_CHAPTER, substring = true)
        // The first notice image is the book's cover; it opens the book page, known by
        // "Продолжить".
        onAllNodesWithContentDescription("image Notification").onFirst().performClick()
        waitForText("Продолжить")
        shown!!.onBackPressed()

        // A long press deletes one; then the seen ones, leaving a new one; then all
        waitForText(GIFT, substring = true)
        onNodeWithText(GIFT, substring = true).performTouchInput { longClick() }
        // The first clickable node inside the dialog deletes notice 3, as the next wait checks in
        // the store.
        onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performTouchInput { click() }
        waitFor { store.notices.none { it.id == 3 }.takeIf { it } }
        // The list reloads without it; a notice listed counts as seen on the server
        waitUntil(timeoutMillis = 5000) { idle(); onAllNodes(hasText(GIFT, substring = true)).fetchSemanticsNodes().isEmpty() }
        // Notice 50, unseen and dated now, so deleting the seen ones must keep it.
        synchronized(store) { store.notices += Notice(50, 1, 10, 1, 104, "Свежее уведомление", time = Store.now()) }
        overflow("Удалить прочитанные")
        waitForText("Свежее уведомление")
        // Only notice 50 remains for user 1: every other notice counted as seen once it was
        // listed.
        assertEquals(listOf(50), store.notices.filter { it.userId == 1 }.map { it.id })
        overflow("Удалить все")
        waitFor { store.notices.none { it.userId == 1 }.takeIf { it } }
        // Notice 4 is another user's, so it survives "Удалить все".
        assertEquals(listOf(4), store.notices.map { it.id })
    }

    @Test
    fun aFailedListRetriesAndAFailedDeleteShowsWhy() = runComposeUiTest {
        openProfile()
        retried({ profileButton(NOTICES).performClick() }, GIFT, substring = true)

        onNodeWithText(GIFT, substring = true).performTouchInput { longClick() }
        // Removed while the dialog is open, so the delete reaches a server that no longer has the
        // notice.
        synchronized(store) { store.notices.removeIf { it.id == 3 } }
        onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performTouchInput { click() }
        waitForText("Уведомление не найдено")
    }

    @Test
    fun aTopUpOpensThePaymentPageAndOnlyTheServerCredits() = runComposeUiTest {
        openProfile()
        onNodeWithText("Пополнить").performClick()
        waitForText("Банковская карта")
        onNodeWithText("СБП", substring = true).performClick()
        onNode(hasSetTextAction()).performTextInput("500")
        onNodeWithText("Оплатить").performClick()

        // nextStartedActivity is null until the app starts an activity, so this waits for the
        // payment page's intent.
        val page = waitFor { shadowOf(app).nextStartedActivity }
        val bill = store.bills.single()
        // The page's address is endpoint with "api3/" swapped for "pay/" and the bill id; for
        // example, an endpoint ending in api3/ and bill 7 give one ending in pay/7.
        assertEquals(listOf(Intent.ACTION_VIEW, endpoint.replace("api3/", "pay/${bill.id}")), listOf(page.action, page.dataString))
        // A bill for 500 by "sbp" exists, but the balance stays 0.0 after paying.
        assertEquals(listOf("sbp", 500.0, 0.0), listOf(bill.method, bill.amount, store.balance(1)))

        // The money comes from the server alone
        shown!!.onBackPressed()
        waitForText("Карма")
        // Only this server-side credit of 500 to user 1 changes the balance; "Обновить" reloads
        // it.
        ApiServer.credit(1, 500)
        onNodeWithText("Обновить").performClick()
        waitForText("500")
    }

    @Test
    fun aTopUpTakesOnlyAnAmountAndAMethodAndARefusalRetries() = runComposeUiTest {
        openProfile()
        onNodeWithText("Пополнить").performClick()
        waitForText("Банковская карта")
        onNode(hasSetTextAction()).performTextInput("abc")
        onNode(hasSetTextAction()).performTextInput(".")
        // Letters are not accepted: after "abc" and then ".", the field shows only ".".
        onNodeWithText(".").assertExists()
        // Nothing to pay with no method chosen
        assertEquals(0, onAllNodesWithText("Оплатить").fetchSemanticsNodes().size)
        onNodeWithText("Банковская карта", substring = true).performClick()
        onNodeWithText("Оплатить").performClick()
        // An amount of "." is refused with "Неверная сумма"; retry returns to the form, and no
        // bill is stored.
        waitForText("Неверная сумма")
        onNodeWithText("Повторить").performClick()
        waitForText("Банковская карта")
        assertEquals(0, store.bills.size)
    }

    /** The launcher intent, signed in; the profile tab, then one of its icon buttons. */
    private fun ComposeUiTest.openProfile(button: Int? = null) {
        signIn()
        startApp()
        waitForText("Главная")
        // Role.Tab nodes are the bottom tabs, and the last one is the profile, known by its
        // "Карма" text.
        onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).onLast().performClick()
        waitForText("Карма")
        button?.let { profileButton(it).performClick() }
    }

    /** The info button by the login, then search, messages, notifications and settings. */
    private fun ComposeUiTest.profileButton(index: Int) =
        onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText("Подарки")))[index]

    /** Runs the main looper's clock on, as time passing would. */
    private fun passSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The last clickable node sharing a parent with the text field is the send button.
     */
    private fun ComposeUiTest.sendButton() = onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction())).onLast()

    /** The notices' app bar: back, info; the overflow menu's [item]. */
    private fun ComposeUiTest.noticeBarButton(index: Int) =
        onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasAnyDescendant(hasText("Уведомления"))))[index]

    private fun ComposeUiTest.overflow(item: String) {
        onNodeWithContentDescription("Другие действия").performClick()
        // Waits for the menu to show the item before tapping it.
        waitForText(item)
        onNodeWithText(item).performTouchInput { click() }
    }

    private companion object {
        /**
         * NEW_CHAPTER and GIFT are matched as substrings of notice texts; INFO indexes
         * noticeBarButton, while MAIL and NOTICES index profileButton.
         */
        const val NEW_CHAPTER = "Вышла новая глава"
        const val GIFT = "подарил вам подарок"
        const val INFO = 1
        const val MAIL = 2
        const val NOTICES = 3
    }
}
