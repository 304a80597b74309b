// Stand-in for androidx.activity's ComponentActivity (an Android library that is not served
// as a JVM jar): an Activity that is a LifecycleOwner, passes new intents to listeners and hands
// back presses to the BackHandlers of its Compose content.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Unlike the library's ComponentActivity, this one is not a ViewModelStoreOwner,
 * SavedStateRegistryOwner or OnBackPressedDispatcherOwner; it owns only a lifecycle and back
 * callbacks.
 */
open class ComponentActivity : Activity(), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    private val onNewIntentListeners = CopyOnWriteArrayList<Consumer<Intent>>()

    /** Back callbacks in the order they were added; the last enabled one gets a back press. */
    internal val backCallbacks = CopyOnWriteArrayList<BackCallback>()

    /** The content setContent gave, which the host shows. */
    internal val composeContent = mutableStateOf<(@Composable () -> Unit)?>(null)

    /** The configuration the Compose content reads, renewed on every configuration change. */
    internal val configurationState = mutableStateOf(Configuration())

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    fun addOnNewIntentListener(listener: Consumer<Intent>) {
        onNewIntentListeners.add(listener)
    }

    fun removeOnNewIntentListener(listener: Consumer<Intent>) {
        onNewIntentListeners.remove(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configurationState.value = Configuration(resources.configuration)
        synchronized(live) { live.add(WeakReference(this)) }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        synchronized(live) { live.removeAll { it.get() == null || it.get() === this } }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        for (listener in onNewIntentListeners) listener.accept(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationState.value = Configuration(newConfig)
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        val callback = backCallbacks.lastOrNull { it.enabled }
        if (callback != null) {
            callback.onBack()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /** A back handler registered by the Compose content. */
    internal class BackCallback(var enabled: Boolean, var onBack: () -> Unit)

    internal companion object {
        /** The activities created and not yet destroyed, for process-wide settings such as night mode. */
        val live = mutableListOf<WeakReference<ComponentActivity>>()

        fun liveActivities(): List<ComponentActivity> =
            synchronized(live) { live.mapNotNull { it.get() } }
    }
}
