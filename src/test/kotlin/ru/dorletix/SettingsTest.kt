package ru.dorletix

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import apiserver.Notice
import apiserver.Store
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.graphics.toAwtImage
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.dorletix.domain.catalog.CatalogPreferences
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.domain.ui.model.ThemeMode
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class SettingsTest : StandInTest() {

    /** The home screen's tabs, on the bottom bar or the rail. */
    private val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /**
     * The last match is taken as the one composed most recently, such as an entry in a menu just
     * opened over a label with the same text. The click goes through touch input at the node's
     * centre.
     */
    private fun ComposeUiTest.tap(text: String) = onAllNodesWithText(text).onLast().performTouchInput { click() }

    /** Signed in, the launcher intent, then the profile tab (the fourth, titled by the balance). */
    private fun ComposeUiTest.openProfile() {
        signIn()
        startApp()
        waitForText("Каталог")
        // Tabs are counted in tree order, so adding or reordering a tab shifts this index.
        onAllNodes(tab)[3].performClick()
        waitForText("Админ панель")
    }

    /** The profile's settings icon, the last of its four top icons. */
    private fun ComposeUiTest.openSettings() {
        openProfile()
        // Index 4 counts every Button-role node on screen in tree order, not only the top icons. A
        // button placed earlier on the page moves it.
        onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[4].performClick()
        waitForText("Внешний вид")
    }

    /** Scrolls a settings page to its end, where the last settings stand clear of the bottom bar. */
    private fun ComposeUiTest.scrollToTheEnd() =
        onAllNodes(hasScrollToIndexAction()).onFirst().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 2000f) }

    private fun ComposeUiTest.back() {
        onAllNodesWithContentDescription("Nav up").onFirst().performClick()
    }

    @Test
    fun settingsKeepTheirChoicesAndBackLeavesThem() = runComposeUiTest {
        openSettings()

        // Appearance: the dark mode is stored and set as the app's night mode at once
        onNodeWithText("Внешний вид").performClick()
        waitForText("Как в системе")
        onNodeWithText("Как в системе").performClick()
        waitForText("Тёмная")
        tap("Тёмная")
        // The choice is stored through the main looper, so each check runs the looper first. The
        // night mode is read only once the stored value has changed.
        waitUntil { idle(); Injekt.get<UiPreferences>().themeMode().get() == ThemeMode.DARK }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The page takes the night theme's background
        waitForIdle()
        val page = onRoot().captureToImage().toAwtImage()
        // A pixel 10 px from the left edge, halfway down, is taken as bare page background, clear
        // of the text and of the bars at the top and bottom.
        assertEquals(0xFF121212.toInt(), page.getRGB(10, page.height / 2))
        scrollToTheEnd()
        onNodeWithText("Компактная нижняя панель").performClick()
        waitUntil { idle(); Injekt.get<UiPreferences>().themeCompactBottomBar().get() }
        back()

        // Library: a blacklisted genre is stored (the blacklist is on by default)
        waitForText("Библиотека")
        onNodeWithText("Библиотека").performClick()
        waitForText("Скрывать книги из чёрного списка")
        onNodeWithText("Жанры").performClick()
        waitForText("Ввод жанра")
        onNodeWithText("Ввод жанра").performTextInput("Дет")
        waitForText("Детектив")
        tap("Детектив")
        val prefs = Injekt.get<CatalogPreferences>()
        // The wait ends only when the stored set is exactly this one entry, so any extra entry
        // keeps it waiting until the timeout.
        waitUntil { idle(); prefs.catalogBlackList().get() == setOf("4") }
        // The switch is never touched here, so its stored default must already be on.
        assertTrue(prefs.catalogBlackListEnable().get())
        back()

        // Advanced: the background jobs list the user update job
        waitForText("Дополнительно")
        onNodeWithText("Дополнительно").performClick()
        waitForText("Фоновые задачи")
        onNodeWithText("Фоновые задачи").performClick()
        // Matched as a substring because the job's tag shows inside a longer line.
        waitForText("UserUpdate-auto", substring = true)
        onAllNodesWithText("Фоновая активность").onFirst().assertExists()

        // The up buttons and Back pop the inner screens, then leave the settings
        onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
        waitForText("Поделиться журналом сбоев")
        // The first system Back leaves Advanced for the settings list, and the second leaves the
        // settings for the profile.
        shown!!.onBackPressed()
        waitForText("Внешний вид")
        shown!!.onBackPressed()
        waitForText("Админ панель")

        // The compact bar labels only the selected tab; the catalog leaves out the blacklisted
        // genre's book
        assertTrue(!shows("Каталог"))
        onAllNodes(tab)[0].performClick()
        // Waiting for another book first makes sure the catalog has loaded, so the absence below
        // is not just an empty list.
        waitForText("Северный ветер")
        assertTrue(!shows("Дело о пропавшем кэбе"))
    }

    @Test
    fun displaySettingsLayOutTheListsAndTheTabletModeShowsTheRail() = runComposeUiTest {
        openSettings()
        onNodeWithText("Внешний вид").performClick()
        waitForText("Вид списков книг")

        // The second preview (the comfortable grid), three books a row in portrait, and the rail
        // always
        onAllNodes(hasParent(hasText("Вид списков книг")))[1].performClick()
        // The first slider on the page sets books per row, and 3f gives three.
        onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(3f) }
        waitForText("Книг в ряду: 3", substring = true)
        scrollToTheEnd()
        onNodeWithText("Боковая панель навигации").performClick()
        tap("Всегда")

        // The tabs stand one under another at the side, and one switches from there
        waitUntil { idle(); tabs().map { it.boundsInRoot.left }.distinct().size == 1 }
        assertEquals(4, tabs().size)
        onAllNodes(tab)[0].performClick()
        waitForText("Дело о пропавшем кэбе")

        // The catalog: three books a row, each title under its cover
        val titles = listOf("Тайны нефритового дворца", "Повелитель стихий", "Дело о пропавшем кэбе")
        val cards = titles.map {
            // The last node carrying the title is used as its card in the grid. Its merged bounds
            // span both the cover and the title.
            onAllNodes(hasText(it)).fetchSemanticsNodes().last().boundsInRoot
        }
        // One distinct top edge means the three cards stand in a single row.
        assertEquals(1, cards.map { it.top }.distinct().size)
        // The unmerged tree gives the title text's own bounds rather than the whole card's.
        val title = onAllNodes(hasText(titles[0]), useUnmergedTree = true).fetchSemanticsNodes().last().boundsInRoot
        val cover = onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image), useUnmergedTree = true)
            .fetchSemanticsNodes().map { it.boundsInRoot }.first { cards[0].contains(it.center) }
        // Both rectangles go into the failure message. The title must start at or below the
        // cover's bottom edge.
        assertTrue("$title $cover", title.top >= cover.bottom)
    }

    private fun ComposeUiTest.tabs() =
        onAllNodes(tab).fetchSemanticsNodes()

    @Test
    fun aboutShowsTheLogoAndVersionAndOpensTheLinks() = runComposeUiTest {
        openSettings()
        onNodeWithText("О приложении").performClick()
        waitForText("Stable 1.2.9 ()")
        onNodeWithContentDescription("DorleTix").assertExists()

        onNodeWithContentDescription("Сайт").performClick()
        waitUntil { idle(); shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the queue, so the peek after the second click
        // sees only that click's intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.site.example/", intent.dataString)
        onNodeWithContentDescription("Telegram").performClick()
        waitUntil { idle(); shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("https://t.me/examplechannel", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun crashLogIsSharedWithTheDebugInfoAndAFailedDumpToldOf() = runComposeUiTest {
        openSettings()
        onNodeWithText("Дополнительно").performClick()
        waitForText("Поделиться журналом сбоев")

        // A log file that can't be written: its error shows and nothing is shared
        val blocker = File(app.cacheDir, "dorletix_crash_logs.txt/x").apply { parentFile!!.mkdirs(); writeText("") }
        onNodeWithText("Поделиться журналом сбоев").performClick()
        waitUntil(timeoutMillis = 10000) { idle(); ShadowToast.getTextOfLatestToast()?.contains("Is a directory") == true }
        // After the failed write, no share intent may have been started.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        // Removing the directory lets the next share write the log file.
        blocker.parentFile!!.deleteRecursively()

        onNodeWithText("Поделиться журналом сбоев").performClick()

        waitUntil(timeoutMillis = 10000) { idle(); shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        // The one-argument getParcelableExtra is deprecated from API 33 but still returns the
        // extra.
        @Suppress("DEPRECATION")
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val text = File(app.cacheDir, "dorletix_crash_logs.txt").readText()
        assertTrue(uri.toString(), uri.toString().endsWith("/dorletix_crash_logs.txt"))
        // What logcat wrote, then the debug information
        assertTrue(text, text.startsWith("--------- beginning of main"))
        assertTrue(text, text.contains("Android version:"))
    }

    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!

    /**
     * A notification without text yields the string "null" rather than being skipped.
     */
    private fun shownTexts() = shadowOf(notifications).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    /**
     * The flow's first emission is taken as the current snapshot of works in those states.
     */
    private fun works(vararg states: WorkInfo.State) =
        runBlocking { WorkManager.getInstance(app).getWorkInfosFlow(WorkQuery.fromStates(*states)).first() }

    @Test
    fun adminPanelRunsTheJobAndShowsTheNewestNoticeAndMessage() = runComposeUiTest {
        val user = Injekt.get<UserPreferences>()
        openProfile()
        onNodeWithText("Админ панель").performClick()
        waitForText("Удалить задачи")
        // The job scheduled at start has shown what was new
        waitUntil(timeoutMillis = 10000) { idle(); user.oldVisibleNotificationId().get() == 3 && user.oldVisibleMessageId().get() == 4 }

        onNodeWithText("Удалить задачи").performClick()
        // Removal is asynchronous, so the wait runs until no enqueued work is left.
        waitUntil { idle(); works(WorkInfo.State.ENQUEUED).isEmpty() }
        onNodeWithText("Запустить задачу").performClick()
        waitUntil { idle(); works(WorkInfo.State.ENQUEUED).any { "UserUpdate-auto" in it.tags } }

        // A run now shows a notice that came meanwhile, and keeps it as the last one shown
        synchronized(ApiServer.store) {
            // Id 5 is above the last shown notice id, 3, so the run counts it as new.
            ApiServer.store.notices += Notice(id = 5, userId = 1, type = 22, msg = "Новая награда", time = Store.now())
        }
        onNodeWithText("Запустить задачу сейчас").performClick()
        waitUntil(timeoutMillis = 10000) { idle(); "Новая награда" in shownTexts() && user.oldVisibleNotificationId().get() == 5 }

        // With the last shown ids reset, the test buttons show the newest notice and message again
        onNodeWithText("Удалить id").performClick()
        // Resetting the ids is checked at once, without a wait.
        assertEquals(0, user.oldVisibleNotificationId().get())
        assertEquals(0, user.oldVisibleMessageId().get())
        // Cleared so that the text found next can only come from this button, not from the run
        // above.
        notifications.cancelAll()
        onNodeWithText("Показать уведомление").performClick()
        waitUntil(timeoutMillis = 10000) { idle(); "Новая награда" in shownTexts() }
        onNodeWithText("Показать сообщения").performClick()
        waitUntil(timeoutMillis = 10000) { idle(); "Загляни в мою новую книгу «Северный ветер»." in shownTexts() }
        // Showing through the test button also records 5 as the last shown id.
        assertEquals(5, user.oldVisibleNotificationId().get())
    }
}
