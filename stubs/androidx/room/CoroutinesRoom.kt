// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): DAO queries as Flows that run again whenever their tables change.
package androidx.room

import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class CoroutinesRoom private constructor() {
    companion object {
        /**
         * Emits the result of [callable] at once and again after each transaction that changes one
         * of [tableNames]; changes that come while a query runs are folded into one re-run. The
         * query runs on Dispatchers.IO, in a transaction when [inTransaction] is set.
         */
        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): Flow<R> = flow {
            val changes = Channel<Unit>(Channel.CONFLATED)
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    changes.trySend(Unit)
                }
            }
            db.invalidationTracker.addObserver(observer)
            changes.trySend(Unit)
            try {
                for (change in changes) {
                    // Runs on Dispatchers.IO here; Room runs it on the database's query or
                    // transaction executor.
                    val result = withContext(Dispatchers.IO) {
                        if (inTransaction) runInTransaction(db, callable) else callable.call()
                    }
                    emit(result)
                }
            } finally {
                db.invalidationTracker.removeObserver(observer)
            }
        }

        private fun <R> runInTransaction(db: RoomDatabase, callable: Callable<R>): R {
            db.beginTransaction()
            try {
                return callable.call().also { db.setTransactionSuccessful() }
            } finally {
                db.endTransaction()
            }
        }
    }
}
