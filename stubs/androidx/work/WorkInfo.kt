// Stand-in for AndroidX WorkManager's WorkInfo and WorkQuery (an Android AAR, not on the class
// path here): what the WorkManager stand-in knows of one piece of work, and a filter by state.
package androidx.work

import java.util.UUID

class WorkInfo(
    val id: UUID,
    val state: State,
    /** The request's tags and, as in WorkManager, the worker's class name. */
    val tags: Set<String>,
    val runAttemptCount: Int = 0,
    /** When the work runs next, for enqueued work; Long.MAX_VALUE when it is not scheduled. */
    val nextScheduleTimeMillis: Long = Long.MAX_VALUE,
) {
    enum class State {
        ENQUEUED,
        RUNNING,
        SUCCEEDED,
        FAILED,
        BLOCKED,
        CANCELLED,
        ;

        val isFinished: Boolean
            get() = this == SUCCEEDED || this == FAILED || this == CANCELLED
    }

    override fun toString() = "WorkInfo{id='$id', state=$state, tags=$tags}"
}

class WorkQuery private constructor(val states: List<WorkInfo.State>) {
    companion object {
        @JvmStatic
        fun fromStates(vararg states: WorkInfo.State) = WorkQuery(states.toList())

        @JvmStatic
        fun fromStates(states: List<WorkInfo.State>) = WorkQuery(states.toList())
    }
}
