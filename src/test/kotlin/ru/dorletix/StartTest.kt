/*
 * Walks a first start end to end. With no one signed in, MainActivity hands over to AuthActivity.
 * The test then signs in through the form against ApiServer and expects the new MainActivity to
 * show the home feed.
 */
package ru.dorletix

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        startApp()

        // No one is signed in: MainActivity hands over to the sign-in screen
        next(AuthActivity::class.java)
        waitForText("Войти")
        onNodeWithText("Логин").performTextInput("reader")
        onNodeWithText("Пароль").performTextInput("secret")
        onNodeWithText("Войти").performClick()

        // A good sign-in stores the user and starts MainActivity anew, on the home feed
        next(MainActivity::class.java)
        assertEquals("reader", Injekt.get<UserPreferences>().userLogin().get())
        // Only books with adult equal to 0 are expected. The wait ends as soon as any one of their
        // titles shows, not all of them.
        val titles = ApiServer.store.books.filter { it.adult == 0 }.map { it.tTitle }
        waitUntil(timeoutMillis = 10000) {
            idle()
            titles.any { onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
