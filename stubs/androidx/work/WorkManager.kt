// Stand-in for AndroidX WorkManager (an Android AAR, not on the class path here): it runs the work
// it is given on a background coroutine, one-time work once and periodic work at once and then
// every interval (at least 15 minutes), and cancels it on request. Constraints and backoff are
// kept but not enforced. The state of each piece of work can be watched (getWorkInfosFlow).
package androidx.work

import android.content.Context
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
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
) {
    val id: UUID = UUID.randomUUID()
}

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
        /**
         * flexInterval is ignored; WorkManager runs each period within its last flex window.
         */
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

    /** What is known of each piece of work, by id, in the order it was enqueued. */
    private val infos = MutableStateFlow<Map<UUID, WorkInfo>>(emptyMap())

    /** The id each unique periodic work keeps across its periods and updates. */
    private val uniqueIds = mutableMapOf<String, UUID>()

    fun enqueue(request: WorkRequest) {
        record(request.id, request, WorkInfo.State.ENQUEUED, System.currentTimeMillis())
        scope.launch {
            track(request.id, request) { run(request) }
        }
    }

    /** The work in one of the query's states, updated whenever a state changes. */
    fun getWorkInfosFlow(workQuery: WorkQuery): Flow<List<WorkInfo>> =
        infos.map { all -> all.values.filter { it.state in workQuery.states } }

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
            val id = uniqueIds.getValue(uniqueWorkName)
            infos.value[id]?.let { record(id, request, it.state, it.nextScheduleTimeMillis) }
            return
        }
        val id = request.id
        uniqueIds[uniqueWorkName] = id
        record(id, request, WorkInfo.State.ENQUEUED, System.currentTimeMillis())
        val job = scope.launch {
            while (isActive) {
                val current = synchronized(this@WorkManager) { periodic[uniqueWorkName]?.first } ?: break
                track(id, current) { run(current) }
                // A periodic work goes back to ENQUEUED after each run, whatever its outcome
                record(id, current, WorkInfo.State.ENQUEUED, System.currentTimeMillis() + current.intervalMillis)
                delay(current.intervalMillis)
            }
        }
        periodic[uniqueWorkName] = request to job
    }

    @Synchronized
    fun cancelUniqueWork(uniqueWorkName: String) {
        periodic.remove(uniqueWorkName)?.second?.cancel()
        uniqueIds.remove(uniqueWorkName)?.let { cancelled(it) }
    }

    @Synchronized
    fun cancelAllWork() {
        periodic.clear()
        uniqueIds.clear()
        scope.coroutineContext.cancelChildren()
        infos.value.values.filter { !it.state.isFinished }.forEach { cancelled(it.id) }
    }

    /** Marks the work RUNNING while [block] runs, then SUCCEEDED, FAILED or CANCELLED. */
    private suspend fun track(id: UUID, request: WorkRequest, block: suspend () -> ListenableWorker.Result) {
        val attempt = infos.value[id]?.runAttemptCount ?: 0
        record(id, request, WorkInfo.State.RUNNING, runAttemptCount = attempt)
        // A worker that throws leaves the work RUNNING here; WorkManager records it as FAILED.
        try {
            val result = block()
            val state = if (result is ListenableWorker.Result.Success) WorkInfo.State.SUCCEEDED else WorkInfo.State.FAILED
            record(id, request, state, runAttemptCount = if (state == WorkInfo.State.FAILED) attempt + 1 else attempt)
        } catch (e: CancellationException) {
            cancelled(id)
            throw e
        }
    }

    private fun record(
        id: UUID,
        request: WorkRequest,
        state: WorkInfo.State,
        nextScheduleTimeMillis: Long = Long.MAX_VALUE,
        runAttemptCount: Int = 0,
    ) {
        val info = WorkInfo(id, state, request.tags + request.workerClass.name, runAttemptCount, nextScheduleTimeMillis)
        infos.update { it + (id to info) }
    }

    private fun cancelled(id: UUID) {
        infos.update { all ->
            val info = all[id] ?: return@update all
            all + (id to WorkInfo(id, WorkInfo.State.CANCELLED, info.tags, info.runAttemptCount))
        }
    }

    private suspend fun run(request: WorkRequest): ListenableWorker.Result {
        val worker = request.workerClass
            .getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, WorkerParameters(request.tags))
        return worker.runWork()
    }

    companion object {
        private var instance: WorkManager? = null

        /**
         * Another application context gets a new instance, and the old one's work keeps running;
         * WorkManager keeps one instance per process.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManager =
            instance?.takeIf { it.context == context.applicationContext }
                ?: WorkManager(context.applicationContext).also { instance = it }
    }
}
