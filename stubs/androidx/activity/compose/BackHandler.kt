// Stand-in for activity-compose's BackHandler (an Android library that is not served as a JVM
// jar): while enabled and in the composition, a back press on the activity calls onBack instead
// of closing it. The latest handler in the composition wins.
package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    val callback = remember { ComponentActivity.BackCallback(enabled) { currentOnBack.value() } }
    SideEffect { callback.enabled = enabled }
    // Found through LocalContext here; the library reads LocalOnBackPressedDispatcherOwner
    // instead.
    val activity = LocalContext.current.findComponentActivity()
        ?: error("BackHandler needs a ComponentActivity in LocalContext")
    DisposableEffect(activity, callback) {
        activity.backCallbacks.add(callback)
        onDispose { activity.backCallbacks.remove(callback) }
    }
}

internal fun Context.findComponentActivity(): ComponentActivity? {
    var context: Context? = this
    while (context != null) {
        if (context is ComponentActivity) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}
