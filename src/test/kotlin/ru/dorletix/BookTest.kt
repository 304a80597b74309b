package ru.dorletix

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipeDown
import apiserver.ApiServer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import javax.swing.SwingUtilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class BookTest : BookPages() {

    @Test
    fun theBookPageLikesBookmarksSharesAndRefreshes() = runComposeUiTest {
        openBook("Повелитель стихий")
        val book = ApiServer.store.book(1)!!

        // Like, then unlike: the store keeps the like, the page shows the server's count
        onNodeWithContentDescription("Like").performClick()
        waitForText("13")
        assertTrue(1 in book.likedBy)
        onNodeWithContentDescription("Like").performClick()
        waitForText("12")
        assertFalse(1 in book.likedBy)

        // The bookmark sheet sets the type on the server and in the app's bookmark table
        onNodeWithText("Читаю").performClick()
        waitForText("Изменить закладку")
        onNodeWithText("В планах").performClick()
        waitFor { ApiServer.store.bookmark(1, 1)!!.type.takeIf { it == 2 } }
        waitFor {
            runBlocking(Dispatchers.IO) { Injekt.get<BookmarkDao>().getBookmarkList() }
                .firstOrNull { it.book.id == 1 && it.type == 2 }
        }
        waitUntil { idle(); onAllNodes(hasText("Изменить закладку")).fetchSemanticsNodes().isEmpty() }
        onNodeWithText("В планах").assertIsDisplayed()

        // Share sends the book's link
        onNodeWithContentDescription("More").performClick()
        onNodeWithText("Поделиться").performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://tl.dorletix.ru/book/1", send.getStringExtra(Intent.EXTRA_TEXT))

        // Pull to refresh shows what the server holds now
        synchronized(ApiServer.store) { book.likedBy += 4 }
        onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        waitForText("13")
    }

    @Test
    fun theCoverZoomsAndIsSavedAndShared() = runComposeUiTest {
        openBook("Повелитель стихий")

        onNodeWithContentDescription("Повелитель стихий").performClick()
        waitUntil { idle(); onAllNodes(hasContentDescription("Сохранить")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("Сохранить").performClick()
        val folder = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "DorleTix")
        waitFor { folder.listFiles()?.singleOrNull { it.name.startsWith("Повелитель стихий") } }
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Обложка сохранена" } }

        onNodeWithContentDescription("Поделиться").performClick()
        val send = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertTrue(File(app.cacheDir, "covers/${uri.lastPathSegment}").length() > 0)
    }

    @Test
    fun theBookPageOpensItsReviewsCollectionsAuthorAndRelatedBooks() = runComposeUiTest {
        openBook("Повелитель стихий")

        onNodeWithText("Сильное начало").performClick()
        see("Рецензия")
        back("Лайки")

        onNodeWithText("Похожие переводы").performScrollTo()
        onNodeWithText("Состоит в коллекциях").performClick()
        see("Лучшее фэнтези")
        back("Лайки")

        // The author's books in the search, or the owner's profile
        onNodeWithText("J. R. Stone").performScrollTo().performClick()
        onNodeWithText("Искать").performClick()
        waitUntil { idle(); onAllNodes(hasText("Лайки")).fetchSemanticsNodes().isEmpty() }
        see("J. R. Stone")
        back("Лайки")
        onNodeWithText("J. R. Stone").performScrollTo().performClick()
        onNodeWithText("Открыть владельца").performClick()
        see("Перевожу с английского и корейского")
        back("Лайки")

        // A related book for adults shows the age gate until the user confirms it
        onNodeWithText("Комментарии").performScrollTo()
        onAllNodesWithText("Академия тёмных искусств").onLast().performClick()
        see("Подтвердить")
        onNodeWithText("Подтвердить").performClick()
        see("Dark Arts Academy")
        assertTrue(Injekt.get<UserPreferences>().visiblyAge18().get())
    }

    @Test
    fun aFailedRequestOnTheBookPageShowsItsErrorAndRetry() = runComposeUiTest {
        signIn()
        startApp()
        waitForText("Повелитель стихий")
        looper()
        // The book is gone from the server by the time it is opened: its error, then retry
        val book = synchronized(ApiServer.store) { ApiServer.store.book(1)!!.also { ApiServer.store.books -= it } }
        onAllNodesWithText("Повелитель стихий").onFirst().performClick()
        waitForText("Книга не найдена")
        synchronized(ApiServer.store) { ApiServer.store.books += book }
        onNodeWithText("Повторить").performClick()
        waitForText("Лайки")

        // A like the server refuses shows its message and leaves the count as it is
        synchronized(ApiServer.store) { book.likedBy += 1 }
        onNodeWithContentDescription("Like").performClick()
        waitForText("Вы уже поставили лайк")
        onNodeWithText("12").assertExists()
    }
}

/** Helpers of the book pages' tests: the book opened from the home feed, back, what shows. */
@OptIn(ExperimentalTestApi::class)
abstract class BookPages : StandInTest() {

    /** Signed in, from the launcher to the home feed, then the book [title] opened there. */
    fun ComposeUiTest.openBook(title: String) {
        signIn()
        startApp()
        waitForText(title)
        looper()
        onAllNodesWithText(title).onFirst().performClick()
        waitForText("Лайки")
    }

    /** Back, as the system's back button, until [text] shows again. */
    fun ComposeUiTest.back(text: String) {
        shown!!.onBackPressed()
        see(text)
    }

    fun ComposeUiTest.see(text: String) = try { waitForText(text) } catch (e: Throwable) { println("NOT SEEN: $text\n" + onRoot().printToString()); throw e }

    /** AWT ends an idle event thread and starts a new one: the screens' WebViews need a Looper on it. */
    fun looper() = SwingUtilities.invokeAndWait { if (Looper.myLooper() == null) Looper.prepare() }
}
