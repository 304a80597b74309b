// Stand-in for AndroidX WorkManager's worker classes (an Android AAR, not on the class path here):
// a worker is built by the WorkManager stand-in and its doWork() is run there.
package androidx.work

import android.content.Context

class WorkerParameters internal constructor(val tags: Set<String>)

abstract class ListenableWorker(
    val applicationContext: Context,
    val workerParams: WorkerParameters,
) {
    /**
     * Has no retry(), unlike WorkManager's Result.
     */
    sealed class Result {
        class Success internal constructor() : Result()
        class Failure internal constructor() : Result()

        companion object {
            @JvmStatic
            fun success(): Result = Success()

            @JvmStatic
            fun failure(): Result = Failure()
        }
    }

    internal abstract suspend fun runWork(): Result
}

abstract class CoroutineWorker(
    appContext: Context,
    params: WorkerParameters,
) : ListenableWorker(appContext, params) {

    abstract suspend fun doWork(): Result

    override suspend fun runWork(): Result = doWork()
}
