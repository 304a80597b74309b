// Stand-in for the outside pull-to-refresh library that core/components/ReaderDragerNavigate.kt
// imports: the remembered state of a RefreshLayout.
package refreshremember

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import refreshlayout.RefreshLayoutState

/**
 * A [RefreshLayoutState] that calls [onRefresh] when a pull past the threshold is released; the
 * callback ends the refresh with [RefreshLayoutState.stopRefresh].
 */
@Composable
fun rememberRefreshLayoutState(onRefresh: RefreshLayoutState.() -> Unit): RefreshLayoutState {
    val callback = rememberUpdatedState(onRefresh)
    return remember { RefreshLayoutState { callback.value(this) } }
}
