/*
 * Runs a WorkManager background job that fetches user updates and then starts a notification, but
 * only while the login preference is set. The companion object schedules the job: once now when a
 * network is connected, or as unique periodic work whose interval comes from an argument or the
 * stored preference. A positive interval schedules the periodic work, and zero or below cancels
 * it.
 */
package ru.dorletix.data.user

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class UserUpdateJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    private val userPreferences: UserPreferences = Injekt.get()
    private val userUpdater: UserUpdater = Injekt.get()

    override suspend fun doWork(): Result {
        // When the preference is false, the job fails at once and the updater is never called.
        if (!userPreferences.authLoginUser().get()) return Result.failure()

        return withContext(Dispatchers.IO) {
            try {
                // The fetch finishes before the notification starts, and a throw from the fetch
                // skips the notification.
                coroutineScope {
                    userUpdater.getUserUpdate(
                        { logcat(LogPriority.INFO) { "UserUpdate" } },
                        { message ->
                            logcat(LogPriority.ERROR) { message }
                        }
                    )
                    userUpdater.startNotification()
                }
                Result.success()
            } catch (e: Exception) {
                // A cancelled run is not reported as a failure
                if (e is CancellationException) {
                    Result.success()
                } else {
                    logcat(LogPriority.ERROR) { e.asLog() }
                    Result.failure()
                }
            }

        }
    }

    companion object {
        private const val TAG = "UserUpdate"

        private const val WORK_NAME_AUTO = "$TAG-auto"

        fun cancelAllWorks(context: Context) {
            // This cancels every work request in the app's WorkManager, not just work tagged for
            // this job.
            WorkManager.getInstance(context).cancelAllWork()
        }

        fun runNow(context: Context) {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(UserUpdateJob::class.java).setConstraints(constraints).build()

            WorkManager.getInstance(context).enqueue(request)
        }

        fun setupTask(context: Context, prefInterval: Int? = null) {
            val userPreferences = Injekt.get<UserPreferences>()
            // An explicit argument overrides the stored value, so setupTask(context, 0) cancels
            // the work even if the stored interval is 60.
            val interval = prefInterval ?: userPreferences.libraryUpdateInterval().get()

            if (interval > 0) {
                // Both the interval and the flex are in minutes. With an interval of 60, each run
                // falls between minute 50 and minute 60 of its period.
                val authRequest = PeriodicWorkRequest.Builder(UserUpdateJob::class.java, interval.toLong(), TimeUnit.MINUTES, 10L, TimeUnit.MINUTES)
                    .addTag(TAG)
                    .addTag(WORK_NAME_AUTO)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.MINUTES)
                    .build()

                // UPDATE keeps the already-enqueued unique work and applies the new interval to
                // it.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME_AUTO, ExistingPeriodicWorkPolicy.UPDATE, authRequest)
            } else {
                WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME_AUTO)
            }
        }
    }
}
