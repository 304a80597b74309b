package ru.dorletix

import android.os.Looper
import apiserver.ApiServer
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dorletix.core.db.DorletixDatabase
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.network.NetworkPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.registry.default.DefaultRegistrar

/**
 * Runs the app against the API stand-in: the endpoint setting points at it before the first call.
 */
abstract class StandInTest {

    val app get() = RuntimeEnvironment.getApplication()

    lateinit var endpoint: String

    @Before
    fun startServer() {
        endpoint = ApiServer.start()
        Injekt.get<NetworkPreferences>().endpoint().set(endpoint)
        // What the main looper runs right after the App starts: the modules' early singletons
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        ApiServer.shutdown()
        // The next test's App starts with a fresh registry and database, as a new process would
        Injekt = InjektScope(DefaultRegistrar())
        DorletixDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** What the sign-in stores for the seed's default user. */
    fun signIn() = Injekt.get<UserPreferences>().run {
        userId().set(1)
        userToken().set("reader-token")
        authLoginUser().set(true)
    }

    fun <T : Any> waitFor(timeoutMillis: Long = 5000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
