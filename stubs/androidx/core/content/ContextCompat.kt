// Stand-in for androidx.core's ContextCompat (an Android library that is not served as a JVM jar):
// getMainExecutor, the executor that runs tasks on the main thread.
package androidx.core.content

import android.content.Context
import java.util.concurrent.Executor

object ContextCompat {
    @JvmStatic
    fun getMainExecutor(context: Context): Executor = context.mainExecutor
}
