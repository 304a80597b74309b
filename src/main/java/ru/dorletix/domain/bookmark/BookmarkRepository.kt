/*
 * Keeps the user's bookmarks in step between a network source and a local database table, and
 * reports outcomes through a snackbar. changeBookmark and deleteBookmark send one change to the
 * network and, on success, call updateBookmark, which fetches the whole list again and replaces
 * the stored rows. getBookmark does the same refresh inside a flow, then emits the stored list.
 */
package ru.dorletix.domain.bookmark

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import logcat.LogPriority
import logcat.asLog
import logcat.logcat

import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.data.db.bookmark.BookmarkType
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.network.Result

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Both dependencies default to Injekt registrations unless the caller passes its own.
 */
class BookmarkRepository (
  private val bookmarkDao: BookmarkDao = Injekt.get(),
  private val bookmarkNetworkDataSource: BookmarkNetworkDataSource = Injekt.get(),
) {

  fun changeBookmark(
    tupe: Int,
    bookId: Int,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    onSuccess: () -> Unit = {},
  ) {
    // The tupe value is sent as the bookmark type; on success, onSuccess runs first, then the
    // refresh is launched, then the message is shown.
    requestNotResult(
      request = {
        bookmarkNetworkDataSource.addBookmark(book_id = bookId, type = tupe)
      },
      coroutineScope = coroutineScope,
      successUnit = {
        onSuccess()
        updateBookmark(coroutineScope = coroutineScope)
        snackbarHostState.showSnackbar(it, withDismissAction = true)
      },
      errorUnit = { message ->
        snackbarHostState.showSnackbar(message, withDismissAction = true)
      }
    )
  }

  fun deleteBookmark(
    bookId: Int,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
  ) {
    requestNotResult(
      request = {
        bookmarkNetworkDataSource.removeBookmark(book_id = bookId)
      },
      coroutineScope = coroutineScope,
      successUnit = {
        updateBookmark(coroutineScope)
        snackbarHostState.showSnackbar(it, withDismissAction = true)
      },
      errorUnit = { message ->
        snackbarHostState.showSnackbar(message, withDismissAction = true)
      }
    )
  }

  fun updateBookmark(coroutineScope: CoroutineScope) {
    // The refresh runs on Dispatchers.IO in the caller's scope, so this returns before the
    // database changes.
    coroutineScope.launch (Dispatchers.IO){
      try {
        val result = bookmarkNetworkDataSource.bookmark()
        // Rows are replaced only when both the transport status is SUCCESS and the payload status
        // is "success"; otherwise the old rows stay.
        if ((result.status == ru.dorletix.network.Result.Status.SUCCESS) && (result.data?.status == "success")) {
          bookmarkDao.delete()
          bookmarkDao.insert(result.data.results)
        }
      } catch (e: Exception) {
        // Failures are only logged, so callers get no signal that the refresh failed.
        logcat(LogPriority.ERROR) { e.asLog() }
      }
    }
  }

  suspend fun getBookmark(): Flow<Result<List<UserBookmarkEntity>>> = flow {
    val result = bookmarkNetworkDataSource.bookmark()

    if (result.status == ru.dorletix.network.Result.Status.SUCCESS) {
      if (result.data?.status == "success") {
        bookmarkDao.delete()
        bookmarkDao.insert(result.data.results)
        // Each list the DAO flow produces after the replace is emitted as a success.
        bookmarkDao.getBookmarkFlowList().collect { emit(Result.success(it)) }
      } else {
        emit(Result.error(msg = result.data?.msg ?: "Noll data", null))
      }
    } else if (result.status == Result.Status.ERROR) {
      emit(Result.error(msg = (result.message ?: "Error internet"), null))
    }
  }

  fun infoBookmark(
    bookId: Int,
    success: (BookmarkType) -> Unit,
    error: suspend (String) -> Unit,
    coroutineScope: CoroutineScope,
  ) {
    // The response's book_id is overwritten with the requested bookId before it reaches success.
    requestWith(
      request = {
        bookmarkNetworkDataSource.getBookmarkInfo(bookId)
      },
      coroutineScope = coroutineScope,
      successUnit = {
        it.book_id = bookId
        success(it)
      },
      errorUnit = { message ->
        coroutineScope.launch {
          // The error callback is a suspend function, so it runs in a new coroutine on the given
          // scope.
          error(message)

        }
      }
    )
  }

}
