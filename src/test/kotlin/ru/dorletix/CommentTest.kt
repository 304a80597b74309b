/*
 * Drives the comment screens of a book and of a chapter through Compose UI tests under
 * Robolectric. Each test checks every user action against the in-memory server store that
 * ApiServer exposes. Each test taps or types in the UI and waits until the screen or the store
 * shows the effect. It then compares the stored model, modelId, parent, root and body with what
 * was sent. openBookComments and openComments reach a book's comment list, and openComments must
 * be called while the book page is showing.
 */
package ru.dorletix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import apiserver.ApiServer
import apiserver.Comment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class CommentTest : BookStandInTest() {

    /**
     * A getter, so every use reads the store ApiServer holds at that moment rather than one
     * captured when the test object was built.
     */
    private val store get() = ApiServer.store

    @Test
    fun aBooksCommentsAreVotedOnPostedAndLeadToTheirAuthors() = runComposeUiTest {
        // The list starts with two comments on the book, as the "Всего 2" count below waits for.
        openBookComments()
        waitForText("Всего 2")

        // The critic's comment is the older one, second in the list; the reader had voted it up
        // Each vote reloads the list; the next step waits for it, so no older list lands later
        onAllNodesWithContentDescription("Не нравится")[1].performClick()
        // takeIf turns the check into null until the vote stored under 1 on comment 1 reads -1, so
        // the wait ends only once the server has kept the down vote.
        waitFor { store.comments.first { it.id == 1 }.votes[1]?.takeIf { it == -1 } }
        // Waits until exactly two nodes show "0", so the reloaded list has settled before the next
        // vote is cast on it.
        waitUntil(timeoutMillis = 10000) { idle(); onAllNodesWithText("0").fetchSemanticsNodes().size == 2 }
        // The up vote on the same comment replaces the down vote, as the next wait checks in the
        // store.
        onAllNodesWithContentDescription("Нравится")[1].performClick()
        waitFor { store.comments.first { it.id == 1 }.votes[1]?.takeIf { it == 1 } }
        waitForText("2")

        // onNode fails unless exactly one node matches, so the screen must hold a single text
        // field: the comment box.
        onNode(hasSetTextAction()).performTextInput("Жду продолжения")
        onNodeWithContentDescription("Отправить").performClick()
        waitForText("Всего 3")
        // The new comment is appended last in the store; it must be a top-level comment (parent 0)
        // on book 1.
        val posted = store.comments.last()
        assertEquals(listOf("book", 1, 0, "Жду продолжения"), listOf(posted.model, posted.modelId, posted.parent, posted.body))

        // Tapping the author's login opens that user's screen, recognised by its "Сообщение" text.
        onNodeWithText("critic").performClick()
        waitForText("Сообщение")
    }

    @Test
    fun aChaptersCommentsTakeACommentAndAnAnswerInTheReader() = runComposeUiTest {
        openReader()
        waitForText("Написать комментарий")
        // Before anyone has written, the chapter's comment screen shows the empty-list invitation.
        onNodeWithText("Написать комментарий").performClick()
        waitForText("Еще никто не написал комментариев. Будьте первым.")
        onNode(hasSetTextAction()).performTextInput("Сильная глава")
        onNodeWithContentDescription("Отправить").performClick()
        waitForText("Всего 1")
        val comment = store.comments.last()
        assertEquals(listOf("chapter", 102, "Сильная глава"), listOf(comment.model, comment.modelId, comment.body))

        // Answering the only comment opens its answer screen, titled with its author's login.
        onNodeWithText("Ответить").performClick()
        waitForText("Ответ для reader")
        onNode(hasSetTextAction()).performTextInput("И правда")
        onNodeWithContentDescription("Отправить").performClick()
        waitForText("Ответов 1")
        val answer = store.comments.last()
        // A direct answer carries the answered comment's id as both parent and root.
        assertEquals(listOf(comment.id, comment.id, "И правда"), listOf(answer.parent, answer.root, answer.body))
    }

    @Test
    fun aFailedListRetriesAndAnEmptyCommentIsNotSent() = runComposeUiTest {
        openBook()
        // A comment whose author the server can't find makes the list fail
        val broken = Comment(99, "book", 1, authorId = 99, body = "?")
        // Each direct edit of the store's lists in these tests takes the store's own lock.
        synchronized(store) { store.comments += broken }
        openComments()
        waitForText("Пользователь 99 не найден")
        // Removed before retry, so the reload succeeds and shows the two original comments again.
        synchronized(store) { store.comments -= broken }
        onNodeWithText("Повторить").performClick()
        waitForText("Всего 2")

        // Taken before typing, so the final assert proves that nothing was posted.
        val count = store.comments.size
        onNodeWithContentDescription("Отправить").assertIsNotEnabled()
        // Blank text keeps the send button disabled, just as an empty field does.
        onNode(hasSetTextAction()).performTextInput("   ")
        onNodeWithContentDescription("Отправить").assertIsNotEnabled()
        assertEquals(count, store.comments.size)
    }

    private fun ComposeUiTest.openBookComments() {
        // Opens the book page first, because openComments looks for the heading on that page.
        openBook()
        openComments()
    }

    /** The arrow by the book page's "Комментарии", near the end of the page, above the tab bar. */
    private fun ComposeUiTest.openComments() {
        // performScrollTo only brings the heading to the edge of the view. The extra 200-pixel
        // ScrollBy on the last scrollable node holding it lifts the heading clear of the tab bar.
        onNodeWithText("Комментарии").performScrollTo()
        onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("Комментарии"))).onLast()
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 200f) }
        // The arrow is the first clickable node that shares a parent with the heading.
        onAllNodes(hasClickAction() and hasAnySibling(hasText("Комментарии"))).onFirst().performClick()
    }
}
