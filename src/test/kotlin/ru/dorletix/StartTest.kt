package ru.dorletix

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import androidhost.ActivityHost
import apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.ui.screen.auth.AuthActivity
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class StartTest : StandInTest() {

    @Test
    fun aNewUserSignsInAndSeesTheHomeFeedsBooks() = runComposeUiTest {
        var shown by mutableStateOf<ComponentActivity>(launch(Intent.makeMainActivity(
            android.content.ComponentName(app, MainActivity::class.java),
        )))
        setContent { ActivityHost(shown) }

        // No one is signed in: MainActivity hands over to the sign-in screen
        shown = next(AuthActivity::class.java)
        waitUntil(timeoutMillis = 5000) { idle(); onAllNodes(hasText("Войти")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Логин").performTextInput("reader")
        onNodeWithText("Пароль").performTextInput("secret")
        onNodeWithText("Войти").performClick()

        // A good sign-in stores the user and starts MainActivity anew, on the home feed
        shown = next(MainActivity::class.java)
        assertEquals("reader", Injekt.get<UserPreferences>().userLogin().get())
        val titles = ApiServer.store.books.filter { it.adult == 0 }.map { it.tTitle }
        waitUntil(timeoutMillis = 10000) {
            idle()
            titles.any { onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    private fun launch(intent: Intent): ComponentActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
            .setup().get() as ComponentActivity

    /** Android's part: the activity the shown one started, as the system would start it. */
    private fun androidx.compose.ui.test.ComposeUiTest.next(type: Class<out Activity>): ComponentActivity {
        waitUntil(timeoutMillis = 10000) { idle(); shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return launch(intent)
    }

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()
}
