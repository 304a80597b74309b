/*
 * Drives the app's start through Robolectric and Compose UI tests against ApiServer, whose start
 * settings a test changes before it launches the app. A test either calls startApp, which launches
 * the manifest's launcher activity, or startWith, which builds MainActivity directly with an
 * intent action and keeps its controller in main so that later intents can reach the same activity
 * through newIntent. Steps wait for text with helpers that run the main looper between checks. The
 * promo tests turn off the Compose clock's auto-advance and step frames by hand. Sign-in state is
 * written straight into UserPreferences by signIn, except where the sign-in screen itself is under
 * test.
 */
package ru.dorletix

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.runDesktopComposeUiTest
import apiserver.ApiServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.dorletix.data.user.UserPremium
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.ui.screen.auth.AuthActivity
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/** The start: settings, update banner, sign-in gate, tabs, deep links, promo screen, start-up sync. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class StartPathTest : StandInTest() {

    /**
     * Only startWith sets this, and only deepLinksOpenTheirTabOrScreen reads it, so any use must
     * come after startWith.
     */
    private lateinit var main: ActivityController<MainActivity>

    /**
     * The server's start settings, which a test changes with addProperty before startApp so that
     * the app's first settings request returns the changed values.
     */
    private val settings get() = ApiServer.store.start

    /** The start settings come among the start's first requests; a busy machine slows them. */
    private val SETTINGS_WAIT = 30000L

    /** Signed in, with the promo screen on in the server's settings and as a previous start left it. */
    private fun signedInWithPromo() {
        // Both sides are set: the server's adsstartapp and the stored adsStartApp preference,
        // which startServer resets to false before every test.
        settings.addProperty("adsstartapp", true)
        signIn()
        Injekt.get<BasePreferences>().adsStartApp().set(true)
    }

    /** Android starting MainActivity with a shortcut's or notification's [action], shown from then on. */
    private fun ComposeUiTest.startWith(action: String, vararg extras: Pair<String, Any>) {
        // setup runs the activity through creation and resume, so the activity has handled the
        // action's intent before its content is shown.
        main = Robolectric.buildActivity(MainActivity::class.java, intent(action, *extras)).setup()
        shown = main.get()
        // This is the same host that startApp uses. Because shown is Compose state, a later
        // assignment to it swaps the activity on screen.
        setContent { shown?.let { androidhost.ActivityHost(it) } }
    }

    private fun intent(action: String, vararg extras: Pair<String, Any>) =
        Intent(action).setClass(app, MainActivity::class.java).apply {
            // Int values go in as Int extras. Any other value goes in as its string form, so a
            // Boolean or Long would arrive as a String extra.
            extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v.toString()) }
        }

    /**
     * Counts exact-text matches without failing on zero, so a test can assert that a text is
     * absent or wait until a count is reached.
     */
    private fun ComposeUiTest.count(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().size

    /** The profile's bottom tab, titled with the balance. */
    private fun ComposeUiTest.profileTab() = onNode(SemanticsMatcher("the profile tab") {
        // The tab is matched by its Tab role and its exact text "0", the balance shown for the
        // signed-in seed user. Any other balance would make this match nothing.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Tab &&
            it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("0")
    })

    /**
     * The press goes to the last enabled back callback of the Compose content, or else to
     * Activity's own handling. idle then runs whatever the press posted to the main looper.
     */
    private fun ComposeUiTest.back() {
        @Suppress("DEPRECATION")
        shown!!.onBackPressed()
        idle()
    }

    // 1. Launch: the start settings

    @Test
    fun startSettingsTurnedOffShowTheirTextAndNothingElse() = runComposeUiTest {
        // With startapp off, only the errorapp text may show. The test checks this by the absence
        // of the home tab's title.
        settings.addProperty("startapp", false)
        settings.addProperty("errorapp", "Идут технические работы")
        signIn()
        startApp()
        waitForText("Идут технические работы", timeoutMillis = SETTINGS_WAIT)
        assertEquals(0, count("Главная"))
    }

    @Test
    fun aNewerVersionShowsTheBannerWhoseButtonDownloadsTheApkForTheInstaller() = runComposeUiTest {
        // A verapp of 10 brings up the update banner. The downloaded APK's file name carries that
        // version, as the pattern below expects.
        settings.addProperty("verapp", 10)
        signIn()
        startApp()
        waitForText("Вышла новая версия, пора обновиться", timeoutMillis = SETTINGS_WAIT)
        onNodeWithText("Присоединиться").performClick()
        // The installer intent shows up later than the click, so waitFor polls for it. Each round
        // idles the main looper until nextStartedActivity is not null.
        val install = waitFor(10000) { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed to the installer through a content URI of the app's provider, with the
        // version number in the file name.
        assertTrue(install.data.toString(), Regex("content://ru.dorletix.provider/.*/dorletix-10-.*\\.apk").matches(install.data.toString()))

        onNodeWithText("Закрыть").performClick()
        waitUntil(timeoutMillis = 5000) { idle(); count("Вышла новая версия, пора обновиться") == 0 }
    }

    @Test
    fun aForcedUpdateBannerComesBackAfterItsDismissal() = runComposeUiTest {
        settings.addProperty("verapp", 10)
        // A minverapp of 10.0 makes the running version unsupported, and the banner then has no
        // close button, as the next assert checks.
        settings.addProperty("minverapp", 10.0)
        signIn()
        startApp()
        waitForText("Ваша версия перестала поддерживаться", substring = true, timeoutMillis = SETTINGS_WAIT)
        assertEquals(0, count("Закрыть"))
        // A tap on the scrim above the sheet dismisses it
        onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(centerX, 20f)) }
        // The test first waits for the sheet to go away after the scrim tap, and then for it to
        // come back. With only the second wait, a sheet that never closed would pass.
        waitUntil(timeoutMillis = 5000) { idle(); onAllNodes(hasText("Ваша версия перестала поддерживаться", substring = true)).fetchSemanticsNodes().isEmpty() }
        waitForText("Ваша версия перестала поддерживаться", substring = true)
    }

    @Test
    fun aFailedApkDownloadShowsItsError() = runComposeUiTest {
        settings.addProperty("verapp", 10)
        signIn()
        startApp()
        waitForText("Вышла новая версия, пора обновиться", timeoutMillis = SETTINGS_WAIT)
        // The server stops only after the banner shows, so the settings have loaded and only the
        // APK download fails.
        ApiServer.shutdown()
        onNodeWithText("Присоединиться").performClick()
        waitForText("Произошла ошибка загрзуки файла, попробуйте заново")
    }

    // 2. Sign-in gate (the good sign-in is StartTest's)

    @Test
    fun forgotPasswordAndRegisterOpenTheBrowser() = runComposeUiTest {
        // signIn is not called here, so MainActivity hands over to AuthActivity, which next
        // launches and shows.
        startApp()
        next(AuthActivity::class.java)
        waitForText("Войти")
        onNodeWithText("Забыл пароль").performClick()
        // nextStartedActivity takes each intent off Robolectric's queue, so the second assert sees
        // only the intent started by the second click.
        assertEquals("https://tl.dorletix.ru/register/remind", shadowOf(app).nextStartedActivity.dataString)
        onNodeWithText("Создать аккаунт").performClick()
        assertEquals("https://tl.dorletix.ru/register?ref=REFERRAL_ID", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aFailedSignInShowsTheErrorDialog() = runComposeUiTest {
        startApp()
        next(AuthActivity::class.java)
        waitForText("Войти")
        // The server stops after the sign-in screen shows, so the sign-in request itself is the
        // call that fails.
        ApiServer.shutdown()
        onNodeWithText("Войти").performClick()
        waitForText("Ошибка")
        onNodeWithText("Ошибка сетевого вызова", substring = true).assertExists()
        onNodeWithText("OK").performClick()
        waitUntil(timeoutMillis = 5000) { idle(); count("Ошибка") == 0 }
        // A failed sign-in must leave authLoginUser false.
        assertFalse(Injekt.get<ru.dorletix.domain.user.UserPreferences>().authLoginUser().get())
    }

    // 3. Tabs

    @Test
    fun tabsSwitchReselectGoesToTheRootBackGoesHomeAndExitWantsASecondBack() = runComposeUiTest {
        signIn()
        startApp()
        waitForText("Коллекции")
        onNodeWithText("Каталог").performClick()
        waitForText("Юноша из забытой деревни", substring = true)
        onNodeWithText("Закладки").performClick()
        waitForText("Читаю")
        // The profile's tab is titled with the balance
        profileTab().performClick()
        waitForText("Баланс:")
        // Билеты opens a screen inside the profile tab. Selecting the already selected profile tab
        // again goes back to its root, which shows Баланс: once more.
        onNodeWithText("Билеты").performClick()
        waitForText("Абонементы")
        profileTab().performClick()
        waitForText("Баланс:")
        // Back from the profile tab returns to the home tab instead of closing the app.
        back()
        waitForText("Коллекции")

        back()
        // The first back on the home tab only shows the confirm_exit toast, and the activity stays
        // open.
        assertEquals(shown!!.getString(ru.dorletix.R.string.confirm_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(shown!!.isFinishing)
        // The second press comes one frame later on the test clock, and it finishes the activity.
        mainClock.advanceTimeByFrame()
        back()
        assertTrue(shown!!.isFinishing)
    }

    // 4. Deep links and shortcuts

    @Test
    fun deepLinksOpenTheirTabOrScreen() = runComposeUiTest {
        signIn()
        // The first action is handled at creation. The entries below go to the same activity
        // through newIntent.
        startWith("ru.dorletix.dorletix.SHOW_CATALOG")
        waitForText("Юноша из забытой деревни", substring = true)
        val opens = listOf(
            intent("ru.dorletix.dorletix.SHOW_MAIN") to "Коллекции",
            intent("ru.dorletix.dorletix.SHOW_RECENTLY_USER") to "Баланс:",
            intent("ru.dorletix.dorletix.SHORTCUT_BOOKMARK") to "Читаю",
            intent("ru.dorletix.dorletix.SHOW_NOTIFICATION") to "Вышла новая глава «Глава 4. Вода помнит» книги «Повелитель стихий»",
            intent("ru.dorletix.dorletix.CHAT", "chat_user_open" to 2) to "Скоро выйдут новые главы.",
            intent(MainActivity.INTENT_SEARCH, MainActivity.INTENT_SEARCH_QUERY to "кэб") to "Дело о пропавшем кэбе",
            intent("ru.dorletix.dorletix.SHORTCUT_BOOK", "book" to 1) to "Master of Elements",
        )
        // The entries run in list order on one running MainActivity, and each entry waits for a
        // text of its own.
        for ((intent, text) in opens) {
            main.newIntent(intent)
            waitForText(text, substring = true)
        }
    }

    // 5. Promo screen: its countdown runs on the test's clock, moved on by hand here

    /** Shows frames on the test's clock until [condition] holds. */
    private fun ComposeUiTest.framesUntil(condition: () -> Boolean) = waitUntil(timeoutMillis = 10000) {
        // This helper is used with autoAdvance off. Each round runs the work posted to the main
        // looper and then advances exactly one frame.
        idle()
        mainClock.advanceTimeByFrame()
        condition()
    }

    @Test
    fun thePromoShowsTheLaunchBookWithItsCountdownAndReadOpensItsPage() = runDesktopComposeUiTest(400, 780) {
        signedInWithPromo()
        // Auto-advance is turned off before startApp, so the countdown moves only when framesUntil
        // or advanceTimeBy moves the clock.
        mainClock.autoAdvance = false
        startApp()
        // The countdown starts at 5, so exactly one node reads 5 next to the single Читать button.
        framesUntil { count("Читать") == 1 && count("5") == 1 }
        onNodeWithText("Тайны нефритового дворца").assertExists()
        onNodeWithText("Читать").performClick()
        // After the tap, the book page shows its text for the launch book.
        framesUntil { count("翡翠宫的秘密") == 1 }
    }

    @Test
    fun thePromoClosesWhenItsCountdownEnds() = runComposeUiTest {
        signedInWithPromo()
        mainClock.autoAdvance = false
        startApp()
        framesUntil { count("Читать") == 1 }
        // 4000 ms takes the countdown from 5 to 1 while the promo is still open. Another 1000 ms
        // ends it, and the home tab shows.
        mainClock.advanceTimeBy(4000)
        framesUntil { count("1") == 1 }
        assertEquals(1, count("Читать"))
        mainClock.advanceTimeBy(1000)
        framesUntil { count("Читать") == 0 && count("Коллекции") == 1 }
    }

    // 6. Start-up sync

    @Test
    fun afterTheStartTheBookmarksAndFiltersAreStored() = runComposeUiTest {
        signIn()
        startApp()
        val store = ApiServer.store
        // The expected bookmarks are the seed rows for user 1, the id that signIn stores.
        // Comparing as sets ignores order and duplicates.
        val bookmarks = store.bookmarks.filter { it.userId == 1 }.map { it.bookId }.toSet()
        waitFor(10000) {
            // The DAO call runs under runBlocking on Dispatchers.IO. takeIf yields null until the
            // stored set matches, and that null keeps waitFor polling.
            runBlocking(Dispatchers.IO) { Injekt.get<BookmarkDao>().getBookmarkList() }
                .takeIf { stored -> stored.map { it.book.id }.toSet() == bookmarks }
        }
        // waitFor returns the first non-null catalog row. Its genre and tag ids must then equal
        // the server's ids in the same order.
        val row = waitFor(10000) { runBlocking(Dispatchers.IO) { Injekt.get<FilterDao>().getCatalogList() } }
        assertEquals(store.genres.map { it.id }, row.genre.map { it.id })
        assertEquals(store.tags.map { it.id }, row.tags.map { it.id })
        // single() fails unless the server's settings hold exactly one premium entry. That entry's
        // colour must reach UserPremium under its user id.
        val premium = store.settings.premium.single()
        assertEquals(premium.colorUsername, waitFor(10000) { Injekt.get<UserPremium>().get(premium.userId) }.color_username)
    }
}
