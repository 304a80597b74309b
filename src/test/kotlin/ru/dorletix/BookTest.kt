/*
 * UI tests of the book page and its team page, covering their actions and error paths, run under
 * Robolectric against ApiServer. Each test reaches the page through openBook, or through sign-in
 * and startApp. It then acts on Compose nodes and waits either for text on screen or for a value
 * in the server's store. Writes to the store from the test thread are made inside
 * synchronized(ApiServer.store). BookPages adds the back helper that these tests and
 * BookChapterTest share.
 */
package ru.dorletix

import android.content.Intent
import android.net.Uri
import android.os.Environment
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
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipeDown
import apiserver.ApiServer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
        openBook()
        // book is the store's own object. Asserts on likedBy therefore see what the server
        // recorded, and writing to it changes what the server returns next.
        val book = ApiServer.store.book(1)!!

        // Like, then unlike: the store keeps the like, the page shows the server's count
        onNodeWithContentDescription("Like").performClick()
        // The count goes from 12 to 13 after the like and back to 12 after the unlike.
        waitForText("13")
        assertTrue(1 in book.likedBy)
        onNodeWithContentDescription("Like").performClick()
        waitForText("12")
        assertFalse(1 in book.likedBy)

        // The bookmark sheet sets the type on the server and in the app's bookmark table
        onNodeWithText("Читаю").performClick()
        waitForText("Изменить закладку")
        onNodeWithText("В планах").performClick()
        // takeIf gives null until the server's bookmark for user 1 and book 1 has type 2, and
        // waitFor keeps retrying on null.
        waitFor { ApiServer.store.bookmark(1, 1)!!.type.takeIf { it == 2 } }
        waitFor {
            // runBlocking on Dispatchers.IO moves the DAO read off the main thread the test runs
            // on. The app's table is checked apart from the server's record.
            runBlocking(Dispatchers.IO) { Injekt.get<BookmarkDao>().getBookmarkList() }
                .firstOrNull { it.book.id == 1 && it.type == 2 }
        }
        // The sheet must be gone before the check below, or "В планах" would match the sheet's
        // option as well as the page's button.
        waitUntil { idle(); onAllNodes(hasText("Изменить закладку")).fetchSemanticsNodes().isEmpty() }
        onNodeWithText("В планах").assertIsDisplayed()

        // Share sends the book's link
        onNodeWithContentDescription("More").performClick()
        onNodeWithText("Поделиться").performClick()
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity takes the next recorded one.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://tl.dorletix.ru/book/1", send.getStringExtra(Intent.EXTRA_TEXT))

        // Pull to refresh shows what the server holds now
        synchronized(ApiServer.store) { book.likedBy += 4 }
        // A downward swipe on the first scrollable node is the pull that starts the refresh.
        onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        waitForText("13")
    }

    @Test
    fun theCoverZoomsAndIsSavedAndShared() = runComposeUiTest {
        openBook()

        onNodeWithContentDescription("Повелитель стихий").performClick()
        // The save button exists only once the zoomed cover is composed, hence the wait on its
        // description.
        waitUntil { idle(); onAllNodes(hasContentDescription("Сохранить")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("Сохранить").performClick()
        // The saved file goes into a subfolder of the app's external Pictures folder. singleOrNull
        // keeps the wait going unless exactly one file there starts with the title.
        val folder = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "DorleTix")
        waitFor { folder.listFiles()?.singleOrNull { it.name.startsWith("Повелитель стихий") } }
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Обложка сохранена" } }

        onNodeWithContentDescription("Поделиться").performClick()
        // Sharing the cover sends ACTION_SEND directly, not through a chooser like the page's
        // share.
        val send = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        // The content URI's last segment names the file under cacheDir/covers, and that file must
        // not be empty.
        assertTrue(File(app.cacheDir, "covers/${uri.lastPathSegment}").length() > 0)
    }

    @Test
    fun theBookPageOpensItsReviewsCollectionsAuthorAndRelatedBooks() = runComposeUiTest {
        openBook()

        onNodeWithText("Похожие переводы").performScrollTo() // the review, back up, at the top: clear of the tabs
        // Scrolling first puts the review on screen, so the click lands on it.
        onNodeWithText("Сильное начало").performScrollTo().performClick()
        waitForText("Рецензия")
        // back waits for "Лайки", which is shown on the book page, so each visit ends back on the
        // page before the next one starts.
        back("Лайки")

        onNodeWithText("Похожие переводы").performScrollTo()
        onNodeWithText("Состоит в коллекциях").performClick()
        waitForText("Лучшее фэнтези")
        back("Лайки")

        // The author's books in the search, or the owner's profile
        onNodeWithText("J. R. Stone").performScrollTo().performClick()
        onNodeWithText("Искать").performClick()
        // The author's name is on the book page too. Waiting for "Лайки" to vanish proves the
        // search has replaced the page before the name is awaited.
        waitUntil { idle(); onAllNodes(hasText("Лайки")).fetchSemanticsNodes().isEmpty() }
        waitForText("J. R. Stone")
        back("Лайки")
        onNodeWithText("J. R. Stone").performScrollTo().performClick()
        onNodeWithText("Открыть владельца").performClick()
        waitForText("Перевожу с английского и корейского")
        back("Лайки")

        // A related book for adults shows the age gate until the user confirms it
        onNodeWithText("Комментарии").performScrollTo()
        // The title matches more than one node, and the last match is clicked.
        onAllNodesWithText("Академия тёмных искусств").onLast().performClick()
        waitForText("Подтвердить")
        onNodeWithText("Подтвердить").performClick()
        waitForText("Dark Arts Academy")
        // Confirming the gate stores the choice, which is read back from visiblyAge18.
        assertTrue(Injekt.get<UserPreferences>().visiblyAge18().get())
    }

    @Test
    fun aFailedRequestOnTheBookPageShowsItsErrorAndRetry() = runComposeUiTest {
        signIn()
        startApp()
        waitForText("Повелитель стихий")
        // The book is gone from the server by the time it is opened: its error, then retry
        val book = synchronized(ApiServer.store) { ApiServer.store.book(1)!!.also { ApiServer.store.books -= it } }
        onAllNodesWithText("Повелитель стихий").onFirst().performClick()
        waitForText("Книга не найдена")
        // Restoring the same object lets "Повторить" load the page.
        synchronized(ApiServer.store) { ApiServer.store.books += book }
        onNodeWithText("Повторить").performClick()
        waitForText("Лайки")

        // A like the server refuses shows its message and leaves the count as it is
        synchronized(ApiServer.store) { book.likedBy += 1 }
        onNodeWithContentDescription("Like").performClick()
        waitForText("Вы уже поставили лайк")
        onNodeWithText("12").assertExists()
    }

    @Test
    fun theTeamShowsItsInfoMembersAndBooksAndOpensTheChat() = runComposeUiTest {
        openBook()
        onNodeWithText("Лунный свет").performScrollTo().performClick()
        // The team's description is part of a longer text, hence substring.
        waitForText("Переводим фэнтези и дорамы", substring = true)
        onNodeWithText("Роль: Участник").assertExists()

        // Its books in a list
        onNodeWithText("Работы").performClick()
        // Each entry in the works list shows both titles joined by " / ".
        waitForText("Академия тёмных искусств / Dark Arts Academy")
        onNodeWithText("Тайны нефритового дворца", substring = true).assertExists()
        back("Работы")

        // The recruiting notice messages the team's owner
        onNodeWithText("translator", substring = true).performScrollTo().performClick()
        waitForText("Скоро выйдут новые главы.")
        back("Работы")

        // Its members in a sheet
        onNodeWithText("Участники").performClick()
        waitForText("translator")
        onNodeWithText("reader").assertExists()
    }

    @Test
    fun aTeamThatFailsToLoadShowsItsErrorAndRetry() = runComposeUiTest {
        openBook()
        // single() also requires the store to hold exactly one team. It is removed after the book
        // page has loaded, so the page still links to it.
        val team = synchronized(ApiServer.store) { ApiServer.store.teams.single().also { ApiServer.store.teams -= it } }
        onNodeWithText("Лунный свет").performScrollTo().performClick()
        waitForText("Команда не найдена")
        synchronized(ApiServer.store) { ApiServer.store.teams += team }
        onNodeWithText("Повторить").performClick()
        waitForText("Работы")

        // Its books, the team gone again: the list's page shows why it is empty
        synchronized(ApiServer.store) { ApiServer.store.teams -= team }
        onNodeWithText("Работы").performClick()
        waitForText("Команда не найдена")
    }
}

/** The book page's tests' helpers, beside BookStandInTest's [openBook]. */
@OptIn(ExperimentalTestApi::class)
abstract class BookPages : BookStandInTest() {

    /** Back, as the system's back button, until [text] shows again. */
    fun ComposeUiTest.back(text: String) {
        // The !! fails the test at once if no activity is shown.
        shown!!.onBackPressed()
        waitForText(text)
    }
}
