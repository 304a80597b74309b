// Stand-in for AndroidX WorkManager (an Android AAR, not on the class path here): it runs the work
// it is given on a background coroutine, one-time work once and periodic work at once and then
// every interval (at least 15 minutes), and cancels it on request. Constraints and backoff are
// kept but not enforced.
package androidx.work

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

enum class NetworkType { CONNECTED }

enum class BackoffPolicy { LINEAR }

enum class ExistingPeriodicWorkPolicy { UPDATE }

class Constraints private constructor(val requiredNetworkType: NetworkType?) {
    class Builder {
        private var networkType: NetworkType? = null

        fun setRequiredNetworkType(networkType: NetworkType) = apply { this.networkType = networkType }

        fun build() = Constraints(networkType)
    }
}

abstract class WorkRequest internal constructor(
    internal val workerClass: Class<out ListenableWorker>,
    internal val tags: Set<String>,
)

class OneTimeWorkRequest private constructor(
    workerClass: Class<out ListenableWorker>,
    val constraints: Constraints?,
) : WorkRequest(workerClass, emptySet()) {

    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var constraints: Constraints? = null

        fun setConstraints(constraints: Constraints) = apply { this.constraints = constraints }

        fun build() = OneTimeWorkRequest(workerClass, constraints)
    }
}

class PeriodicWorkRequest private constructor(
    workerClass: Class<out ListenableWorker>,
    tags: Set<String>,
    internal val intervalMillis: Long,
) : WorkRequest(workerClass, tags) {

    class Builder(
        private val workerClass: Class<out ListenableWorker>,
        repeatInterval: Long,
        repeatIntervalTimeUnit: TimeUnit,
        flexInterval: Long,
        flexIntervalTimeUnit: TimeUnit,
    ) {
        private val intervalMillis =
            maxOf(repeatIntervalTimeUnit.toMillis(repeatInterval), TimeUnit.MINUTES.toMillis(15))
        private val tags = mutableSetOf<String>()

        fun addTag(tag: String) = apply { tags += tag }

        fun setBackoffCriteria(policy: BackoffPolicy, delay: Long, timeUnit: TimeUnit) = this

        fun build() = PeriodicWorkRequest(workerClass, tags.toSet(), intervalMillis)
    }
}

class WorkManager private constructor(private val context: Context) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The current request and the running loop of each unique periodic work. */
    private val periodic = mutableMapOf<String, Pair<PeriodicWorkRequest, Job>>()

    fun enqueue(request: WorkRequest) {
        scope.launch { run(request) }
    }

    @Synchronized
    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest,
    ) {
        val existing = periodic[uniqueWorkName]
        if (existing != null && existing.second.isActive) {
            // UPDATE keeps the schedule; the next period uses the new request
            periodic[uniqueWorkName] = request to existing.second
            return
        }
        val job = scope.launch {
            while (isActive) {
                val current = synchronized(this@WorkManager) { periodic[uniqueWorkName]?.first } ?: break
                run(current)
                delay(current.intervalMillis)
            }
        }
        periodic[uniqueWorkName] = request to job
    }

    @Synchronized
    fun cancelUniqueWork(uniqueWorkName: String) {
        periodic.remove(uniqueWorkName)?.second?.cancel()
    }

    @Synchronized
    fun cancelAllWork() {
        periodic.clear()
        scope.coroutineContext.cancelChildren()
    }

    private suspend fun run(request: WorkRequest): ListenableWorker.Result {
        val worker = request.workerClass
            .getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, WorkerParameters(request.tags))
        return worker.runWork()
    }

    companion object {
        private var instance: WorkManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManager =
            instance?.takeIf { it.context == context.applicationContext }
                ?: WorkManager(context.applicationContext).also { instance = it }
    }
}
