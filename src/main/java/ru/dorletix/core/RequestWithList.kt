/*
 * Wraps suspend API calls in coroutines and sorts each outcome into a success or an error
 * callback. Every helper launches on Dispatchers.IO, invokes the request, and branches first on
 * the transport status of the returned Result, then on the server's own status string inside its
 * body. Only a body status of "success" reaches successUnit. Any other body status, a transport
 * error or a thrown exception goes to errorUnit with some text, and any other transport status is
 * dropped with no callback. Callbacks therefore run on an IO thread, not on the caller's.
 */
package ru.dorletix.core

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.data.db.reader.ReaderPay
import ru.dorletix.network.ApiResponse
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList
import ru.dorletix.network.ResultsResponseMessage

/**
 * On success this delivers the body's msg rather than a payload. It returns at once, because the
 * work continues in a coroutine launched in the given scope.
 */
@Keep
fun requestNotResult(
  request: suspend () -> Result<NotResultsResponse>,
  coroutineScope: CoroutineScope,
  successUnit: suspend (description: String) -> Unit,
  errorUnit: suspend (description: String) -> Unit,
) {
  coroutineScope.launch(Dispatchers.IO) {
    try {
      val result = request.invoke()
      when (result.status) {
        ru.dorletix.network.Result.Status.SUCCESS -> {
          // Comparing data?.status to "success" is false when data is null, so the !! on the next
          // line never meets a null data.
          if (result.data?.status == "success") {
            successUnit.invoke(result.data!!.msg)
          } else {
            // A null data or a null msg falls back to a fixed text, so errorUnit always gets a
            // non-null string.
            errorUnit.invoke(result.data?.msg ?: "Noll data")
          }
        }

        // Statuses other than SUCCESS and ERROR produce no callback at all, so a caller waiting on
        // either callback hears nothing.
        ru.dorletix.network.Result.Status.ERROR -> errorUnit.invoke(result.message ?: "Error internet")
        else -> Unit
      }
    } catch (e: Exception) {
      // Log the failure with its description, then report the message
      logcat(LogPriority.ERROR) { e.asLog() }
      // Calling toString on a null exception message yields the text "null", and that text is what
      // errorUnit receives.
      errorUnit.invoke(e.message.toString())
    }
  }
}

/**
 * Same flow as requestNotResult, except that a successful call hands over results instead of msg;
 * the successUnit signature requires that value to be a String.
 */
@Keep
fun requestResultMessage(
  request: suspend () -> Result<ResultsResponseMessage>,
  coroutineScope: CoroutineScope,
  successUnit: suspend (description: String) -> Unit,
  errorUnit: suspend (description: String) -> Unit,
) {
  coroutineScope.launch(Dispatchers.IO) {
    try {
      val result = request.invoke()
      when (result.status) {
        ru.dorletix.network.Result.Status.SUCCESS -> {
          if (result.data?.status == "success") {
            successUnit.invoke(result.data!!.results)
          } else {
            errorUnit.invoke(result.data?.msg ?: "Noll data")
          }
        }

        ru.dorletix.network.Result.Status.ERROR -> errorUnit.invoke(result.message ?: "Error internet")
        else -> Unit
      }
    } catch (e: Exception) {
      // Log the failure with its description, then report the message
      logcat(LogPriority.ERROR) { e.asLog() }
      errorUnit.invoke(e.message.toString())
    }
  }
}

/**
 * Generic variant whose successUnit takes the typed results of a ResultsResponse. Unlike the two
 * helpers above, both of its callbacks are plain, non-suspending functions.
 */
@Keep
fun <T> requestWith(
  request: suspend () -> Result<ResultsResponse<T>>,
  coroutineScope: CoroutineScope,
  successUnit: (data: T) -> Unit,
  errorUnit: (description: String) -> Unit,
) {
  coroutineScope.launch(Dispatchers.IO) {
    try {
      val result = request.invoke()
      when (result.status) {
        ru.dorletix.network.Result.Status.SUCCESS -> {
          if (result.data?.status == "success") {
            successUnit.invoke(result.data!!.results)
          } else {
            errorUnit.invoke(result.data?.msg ?: "Noll data")
          }
        }

        ru.dorletix.network.Result.Status.ERROR -> errorUnit.invoke(result.message ?: "Error internet")
        else -> return@launch
      }
    } catch (e: Exception) {
      // Log the failure with its description, then report the message
      logcat(LogPriority.ERROR) { e.asLog() }
      errorUnit.invoke(e.message.toString())
    }
  }
}

/**
 * Like requestWith, but a "fail" body that carries one exact msg is treated as a paid-chapter case
 * and reported as a ReaderPay through paymentUnit.
 */
@Keep
fun <T> requestWithChapter(
  request: suspend () -> Result<ResultsResponse<T>>,
  coroutineScope: CoroutineScope,
  successUnit: (data: T) -> Unit,
  paymentUnit: (data: ReaderPay) -> Unit,
  errorUnit: (description: String) -> Unit,
) {
  coroutineScope.launch(Dispatchers.IO) {
    try {
      val result = request.invoke()
      when (result.status) {
        ru.dorletix.network.Result.Status.SUCCESS -> {
          // Example: status "fail" with the matching msg calls paymentUnit, and "fail" with any
          // other msg calls errorUnit with that msg. A null data or any other status takes the
          // msg-or-fallback branch.
          when (result.data?.status) {
            "success" -> successUnit.invoke(result.data!!.results)
            "fail" -> if (result.data!!.msg == "Глава доступна по подписке") {
              // The cast ignores T, so if results is not a ReadEntity it throws; the catch below
              // then reports that through errorUnit instead of paymentUnit.
              val chapter = result.data!!.results as ReadEntity
              // ReaderPay is built from four chapter fields in this order: subscription_price,
              // count, sale, title.
              paymentUnit.invoke(
                ReaderPay(
                  chapter.subscription_price,
                  chapter.count,
                  chapter.sale,
                  chapter.title,
                )
              )
            } else {
              errorUnit.invoke(result.data!!.msg)
            }
            else -> errorUnit.invoke(result.data?.msg ?: "Noll data")
          }
        }
        ru.dorletix.network.Result.Status.ERROR -> errorUnit.invoke(result.message ?: "Error internet")
        else -> return@launch
      }
    } catch (e: Exception) {
      // Log the failure with its description, then report the message
      logcat(LogPriority.ERROR) { e.asLog() }
      errorUnit.invoke(e.message.toString())
    }
  }
}

/**
 * List counterpart of requestWith, in which successUnit receives the results list of a
 * ResultsResponseList.
 */
@Keep
fun <T> requestWithList(
  request: suspend () -> Result<ResultsResponseList<T>>,
  coroutineScope: CoroutineScope,
  successUnit: (data: List<T>) -> Unit,
  errorUnit: (description: String) -> Unit,
) {
  coroutineScope.launch(Dispatchers.IO) {
    try {
      val result = request.invoke()
      when (result.status) {
        ru.dorletix.network.Result.Status.SUCCESS ->
          if (result.data?.status == "success") {
            successUnit.invoke(result.data!!.results)
          } else {
            errorUnit.invoke(result.data?.msg ?: "Noll data")
          }
        ru.dorletix.network.Result.Status.ERROR -> errorUnit.invoke(result.message ?: "Error internet")
        else -> return@launch
      }
    } catch (e: Exception) {
      // Log the failure with its description, then report the message
      logcat(LogPriority.ERROR) { e.asLog() }
      errorUnit.invoke(e.message.toString())
    }
  }
}

/**
 * Suspending list variant: coroutineScope does not return until the launched IO child finishes, so
 * the caller resumes only after a callback has run, or after none did. Here successUnit may itself
 * suspend.
 */
@Keep
suspend fun <T> requestWithListCoroutine(
  request: suspend () -> Result<ResultsResponseList<T>>,
  successUnit: suspend (data: List<T>) -> Unit,
  errorUnit: (description: String) -> Unit,
) {
  coroutineScope {
    launch(Dispatchers.IO) {
      try {
        val result = request.invoke()
        when (result.status) {
          ru.dorletix.network.Result.Status.SUCCESS ->
            if (result.data?.status == "success") {
              successUnit.invoke(result.data!!.results)
            } else {
              errorUnit.invoke(result.data?.msg ?: "Noll data")
            }
          ru.dorletix.network.Result.Status.ERROR -> errorUnit.invoke(result.message ?: "Error internet")
          else -> return@launch
        }
      } catch (e: Exception) {
        // Log the failure with its description, then report the message
        logcat(LogPriority.ERROR) { e.asLog() }
        errorUnit.invoke(e.message.toString())
      }
    }
  }
}

/**
 * Works with ApiResponse, whose results reach successUnit as nullable, so a success can pass null.
 * errorUnit defaults to a no-op, which makes error reporting optional.
 */
@Keep
fun <T> requestWithNew(
  request: suspend () -> Result<ApiResponse<T>>,
  coroutineScope: CoroutineScope,
  successUnit: (data: T?) -> Unit,
  errorUnit: (description: String) -> Unit = {},
) {
  coroutineScope.launch(Dispatchers.IO) {
    try {
      val result = request.invoke()
      when (result.status) {
        ru.dorletix.network.Result.Status.SUCCESS -> {
          if (result.data?.status == "success") {
            successUnit.invoke(result.data!!.results)
          } else {
            errorUnit.invoke(result.data?.msg ?: "Null data")
          }
        }

        ru.dorletix.network.Result.Status.ERROR -> errorUnit.invoke(result.message ?: "Error internet")
        else -> return@launch
      }
    } catch (e: Exception) {
      // Log the failure with its description, then report the message
      logcat(LogPriority.ERROR) { e.asLog() }
      errorUnit.invoke(e.message.toString())
    }
  }
}
