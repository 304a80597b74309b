// Stand-in for the Android-only composition locals of Compose UI (LocalContext,
// LocalConfiguration, LocalView), which Compose's desktop jars lack. The host
// (androidhost.ActivityHost) provides them for an activity's content.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The Context of the activity that shows the content. Provided anew on each configuration change,
 * its readers then read it again (its theme may have changed), as a recreated activity's would.
 */
val LocalContext: ProvidableCompositionLocal<Context> =
    compositionLocalOf(neverEqualPolicy()) { error("CompositionLocal LocalContext not present") }

/** The configuration of that activity; a new value on each configuration change. */
val LocalConfiguration: ProvidableCompositionLocal<Configuration> =
    compositionLocalOf { error("CompositionLocal LocalConfiguration not present") }

/** The view that holds the content in the activity's window. */
val LocalView: ProvidableCompositionLocal<View> =
    staticCompositionLocalOf { error("CompositionLocal LocalView not present") }
