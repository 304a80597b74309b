// Stand-in for the Android-only composition locals of Compose UI (LocalContext,
// LocalConfiguration, LocalView), which Compose's desktop jars lack. The host
// (androidhost.ActivityHost) provides them for an activity's content.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

/** The Context of the activity that shows the content. */
val LocalContext: ProvidableCompositionLocal<Context> =
    staticCompositionLocalOf { error("CompositionLocal LocalContext not present") }

/** The configuration of that activity; a new value on each configuration change. */
val LocalConfiguration: ProvidableCompositionLocal<Configuration> =
    compositionLocalOf { error("CompositionLocal LocalConfiguration not present") }

/** The view that holds the content in the activity's window. */
val LocalView: ProvidableCompositionLocal<View> =
    staticCompositionLocalOf { error("CompositionLocal LocalView not present") }
