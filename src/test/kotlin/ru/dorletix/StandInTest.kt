package ru.dorletix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidhost.ActivityHost
import apiserver.ApiServer
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.ScreenModelStore
import java.awt.AWTEvent
import java.awt.EventQueue
import java.awt.Toolkit
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dorletix.core.db.DorletixDatabase
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.network.NetworkPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.registry.default.DefaultRegistrar

/**
 * Runs the app against the API stand-in: the endpoint setting points at it before the first call.
 * A UI test starts the app as the launcher does ([startApp]) and shows the current activity through
 * [ActivityHost]; Compose's desktop test composes on the AWT thread, which gets a Looper so that
 * what Android creates on its UI thread (WebViews, Handlers) can be created there.
 */
@OptIn(ExperimentalTestApi::class)
abstract class StandInTest {

    val app get() = RuntimeEnvironment.getApplication()

    lateinit var endpoint: String

    @Before
    fun startServer() {
        endpoint = ApiServer.start()
        Injekt.get<NetworkPreferences>().endpoint().set(endpoint)
        // The promo screen off, as a previous start left it with the seed's start settings
        Injekt.get<BasePreferences>().adsStartApp().set(false)
        // What the main looper runs right after the App starts: the modules' early singletons
        shadowOf(Looper.getMainLooper()).idle()
        // AWT may end an idle event thread and start another: each gets a Looper as it dispatches
        val events = Toolkit.getDefaultToolkit().systemEventQueue
        // The queue is pushed only once per JVM, so later tests don't wrap it again.
        if (events !is LooperEventQueue) events.push(LooperEventQueue())
    }

    @After
    fun stopServer() {
        ApiServer.shutdown()
        // The next test's App starts with a fresh registry and database, as a new process would
        Injekt = InjektScope(DefaultRegistrar())
        // Clearing the singleton field makes the next access build a new database.
        DorletixDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // and no screen model of the last one: an object screen's model is kept by its class name
        @Suppress("UNCHECKED_CAST")
        fun store(name: String) = ScreenModelStore::class.java.getMethod(name).invoke(ScreenModelStore) as MutableMap<String, Any>
        // Values are copied first, so disposal doesn't run over the live map.
        store("getScreenModels").values.toList().forEach { (it as ScreenModel).onDispose() }
        store("getScreenModels").clear()
        // and their coroutine scopes cancelled, as a screen model's disposal cancels them
        store("getDependencies").values.toList().forEach { (it as Pair<Any, (Any) -> Unit>).let { (dependency, dispose) -> dispose(dependency) } }
        store("getDependencies").clear()
    }

    /** What the sign-in stores for the seed's default user. */
    fun signIn() = Injekt.get<UserPreferences>().run {
        userId().set(1)
        userToken().set("reader-token")
        authLoginUser().set(true)
    }

    /**
     * Runs the main looper, then returns the first non-null value. The deadline is checked after
     * the value, so a value ready at the deadline is still returned. On timeout it throws
     * IllegalStateException.
     */
    fun <T : Any> waitFor(timeoutMillis: Long = 5000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The activity on screen; [startApp] and [next] bring activities up as Android would. */
    var shown by mutableStateOf<ComponentActivity?>(null)

    /** The launcher intent to the manifest's launcher activity, shown from then on. */
    fun ComposeUiTest.startApp() {
        shown = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        setContent { shown?.let { ActivityHost(it) } }
    }

    /** Android's part: starts the activity the shown one started, which must be a [type]. */
    fun ComposeUiTest.next(type: Class<out Activity>): ComponentActivity {
        // Peeks first and then takes the intent, so an intent is removed only once one has
        // arrived.
        waitUntil(timeoutMillis = 10000) { idle(); shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return launch(intent).also { shown = it }
    }

    /** Whether a node with [text] shows now. */
    fun ComposeUiTest.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Waits until [text] shows, running the main looper meanwhile. */
    fun ComposeUiTest.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10000) =
        waitUntil(timeoutMillis = timeoutMillis) {
            idle()
            onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }

    /**
     * A load that fails while the server is down: [open] shows its error; with the server back at
     * its address, "Повторить" shows [loaded].
     */
    fun ComposeUiTest.retried(open: () -> Unit, loaded: String, substring: Boolean = false) {
        // The port is kept so the restarted server answers at the address already stored as the
        // endpoint.
        val port = URI(endpoint).port
        ApiServer.shutdown()
        open()
        waitForText("Ошибка сетевого вызова", substring = true)
        ApiServer.start(port)
        onNodeWithText("Повторить").performClick()
        waitForText(loaded, substring)
    }

    /** Waits until no node with [text] shows, running the main looper meanwhile. */
    fun ComposeUiTest.waitGone(text: String) = waitUntil(timeoutMillis = 10000) { idle(); !shows(text) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): ComponentActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
            .setup().get() as ComponentActivity
}

/** Dispatches AWT events on a thread that has a Looper, as Android's UI thread has. */
private class LooperEventQueue : EventQueue() {
    override fun dispatchEvent(event: AWTEvent) {
        // Looper.prepare throws on a thread that already has a Looper, so each new AWT thread
        // prepares one only on its first event.
        if (Looper.myLooper() == null) Looper.prepare()
        super.dispatchEvent(event)
    }
}
