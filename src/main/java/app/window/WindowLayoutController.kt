/*
 * Holds the tracker and executor, plus a callback and a job that both start as null.
 */
package app.window

import androidx.window.layout.WindowInfoTracker
import callbacks.LayoutCallback
import java.util.concurrent.Executor
import kotlinx.coroutines.Job

class WindowLayoutController(val tracker: WindowInfoTracker, val executor: Executor) {
    var callback: LayoutCallback? = null
    var job: Job? = null
}
