// The README's start command (own code, no library's): Robolectric runs only inside a JUnit
// runner, so the program starts as a JUnit class with a single method, the desktop host's loop
// (DesktopHost). pom.xml's "start" profile runs it with JUnitCore on the test class path; it is no
// test and `mvn test` does not run it. The API stand-in starts first, then Robolectric creates the
// Application from the manifest, then the host launches the manifest's launcher activity.
package androidhost

import apiserver.ApiServer
import java.lang.reflect.Method
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.bytecode.Sandbox

/** The phone the window shows: 400 x 780 dp at 1 pixel a dp. */
@RunWith(StartRunner::class)
@Config(qualifiers = "w400dp-h780dp-mdpi")
class Start {

    @Test
    fun run() {
        // StartRunner.beforeTest has set the endpoint property by this point.
        DesktopHost(
            endpoint = System.getProperty(ENDPOINT_PROPERTY),
            png = System.getProperty("start.png")?.takeIf { it.isNotBlank() },
            seconds = System.getProperty("start.seconds")?.toDoubleOrNull() ?: 20.0,
        ).run()
    }

    companion object {
        const val ENDPOINT_PROPERTY = "start.endpoint"
    }
}

/**
 * Robolectric's runner, with two changes for the start: AWT may open a window (Robolectric sets
 * java.awt.headless), and the API stand-in starts in the sandbox before the Application.
 */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        // Without a display the PNG option renders with no window
        val display = !System.getenv("DISPLAY").isNullOrEmpty()
        System.setProperty("java.awt.headless", (!display).toString())
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The sandbox's own ApiServer, the one the app's classes see
        val server = sandbox.bootstrappedClass<Any>(ApiServer::class.java)
        val endpoint = server.getMethod("start").invoke(server.getField("INSTANCE").get(null)) as String
        System.setProperty(Start.ENDPOINT_PROPERTY, endpoint)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
