/*
 * Collects the activity's window layout updates from the controller's tracker, maps them through
 * the controller, skips consecutive repeats and forwards each result to a collector bound to the
 * controller.
 */
package app.window

import android.app.Activity
import androidx.window.layout.WindowInfoTracker
import flows.ForwardingCollector
import flows.MappingFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class WindowLayoutCollector(private val holder: WindowLayoutController, private val activity: Activity) {
    suspend fun collectLayout() {
        val windowInfoTracker: WindowInfoTracker = this.holder.tracker
        val activity: Activity = this.activity
        val flow = windowInfoTracker.windowLayoutInfo(activity)

        // Layout updates go through the controller's mapping; repeated values are skipped
        val distinctFlow = MappingFlow(flow, holder, 2).distinctUntilChanged()

        // Suspends for as long as the flow keeps emitting, so it stops only when the calling
        // coroutine is cancelled.
        distinctFlow.collect(ForwardingCollector(holder, 8))
    }
}
