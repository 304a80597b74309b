/*
 * Robolectric tests of work that runs outside any screen. The first covers the update job started
 * with the app: it notifies each unseen notice and message once, notifies only new items on a
 * later run, and a tap opens the matching screen. The second covers a message whose avatar image
 * fails to load, and the third covers the reader fonts downloaded from the settings. Notifications
 * are read from Robolectric's shadow of NotificationManager, and server data is changed directly
 * in ApiServer.store.
 */
package ru.dorletix

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import apiserver.Font
import apiserver.Message
import apiserver.Store
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dorletix.data.db.book.Owner
import ru.dorletix.data.db.user.message.Message as ChatMessage
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.data.user.UserUpdateJob
import ru.dorletix.data.user.UserUpdater
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.ui.main.MainActivity
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class BackgroundTest : BookStandInTest() {

    /**
     * A getter, so each use takes the shadow of the current application's manager anew.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)!!)

    /**
     * With no text extra, getCharSequence gives null and toString turns it into the string "null",
     * which no expected text matches.
     */
    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun shownTexts() = notifications.allNotifications.map(::text)

    @Test
    fun theJobScheduledAtStartNotifiesEachNewNoticeAndMessageOnceAndATapOpensThem() = runComposeUiTest {
        signIn()
        startApp()
        // The unseen notices and messages, one notification each
        val first = listOf(
            "Вышла новая глава «Глава 4. Вода помнит» книги «Повелитель стихий»",
            "translator подарил вам подарок «Цветок»",
            "Скоро выйдут новые главы.",
            "Загляни в мою новую книгу «Северный ветер».",
        )
        // idle() inside the wait lets the job's posted work run between checks.
        waitUntil(timeoutMillis = 10000) { idle(); shownTexts().containsAll(first) }
        // Exactly four, so no notice or message was notified twice in the first run.
        assertEquals(4, notifications.allNotifications.size)

        // The next run shows only what came since
        val tap = notifications.allNotifications.first { text(it) == first[1] }
        // Clears the shadow's list, so the checks below see only what the next run posts.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // The server's threads read the store under this same lock, so the message is added
        // without a request seeing it half-changed.
        synchronized(ApiServer.store) {
            ApiServer.store.messages += Message(id = 5, from = 2, to = 1, body = "Глава готова", time = Store.now())
        }
        UserUpdateJob.runNow(app)
        waitUntil(timeoutMillis = 10000) { idle(); "Глава готова" in shownTexts() }
        // A list of exactly this one text proves that the four earlier items were not notified
        // again.
        assertEquals(listOf("Глава готова"), shownTexts())

        // With the app closed, a tap on the notice opens the notices screen
        val intent = shadowOf(tap.contentIntent).savedIntent
        shown!!.finish()
        shown = null
        waitForIdle()
        // Builds the activity from that intent, as when the app starts from a tap after being
        // closed.
        shown = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitForText(first[1], substring = true)
    }

    @Test
    fun aMessageWhoseSendersAvatarDoesNotLoadIsNotifiedWithoutIt() {
        val message = MessageEntity(Owner("", 2, "translator"), ChatMessage(7, "Без аватара", 1, 0, Store.now()))
        var stored = false
        // runBlocking waits until the suspend call finishes, so stored and the shown texts can be
        // checked right after.
        runBlocking { UserUpdater(app).withMessageNotification(message) { stored = true } }
        assertTrue(stored)
        // The notification still appears, and it is the only one.
        assertEquals(listOf("Без аватара"), shownTexts())
    }

    @Test
    fun readerFontsDownloadAndTheReaderLinksThemButAnEscapingEntryIsRefused() = runComposeUiTest {
        // A font whose zip has an entry leading out of its folder
        ApiServer.store.settings.fonts += Font("Evil", "../../truetype/dejavu/DejaVuSans.ttf")
        // Fonts unpack into filesDir/font/<name>. The Evil entry would resolve to
        // filesDir/font/Evil/../../truetype, which is filesDir/truetype.
        val fonts = File(app.filesDir, "font")
        openBook()
        waitUntil(timeoutMillis = 10000) {
            idle()
            // The Evil stylesheet must still appear, so the zip is read and only the escaping
            // entry is skipped.
            File(fonts, "XCharter/DejaVuSerif.ttf").isFile && File(fonts, "Athelas/stylesheet.css").isFile &&
                File(fonts, "Evil/stylesheet.css").isFile
        }
        // Nothing was written at the path the escaping entry points to.
        assertFalse(File(app.filesDir, "truetype").exists())
        assertNotNull(Injekt.get<FontManager>().getFont("XCharter"))

        // The reader's page links each font's stylesheet
        onNodeWithText("Продолжить").performClick()
        waitForText(chapter102)
        // Searches the activity's view tree on each try until a web view's loaded page holds the
        // chapter text.
        val page = waitFor { webViews(shown!!.window.decorView).map(::pageOf).firstOrNull { chapter102 in it } }
        // The page itself is the failure message, so a failing run shows what was loaded.
        assertTrue(page, "href=\"https://files.reader.example/files/XCharter/stylesheet.css\"" in page)
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The HTML last passed to loadDataWithBaseURL, or an empty string when none was loaded.
     */
    private fun pageOf(webView: WebView) = shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty()
}
