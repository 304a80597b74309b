// The host of an activity's Compose content (own code, no library's): Android shows the content
// that setContent gave inside the activity's window; here a Compose scene (a test's
// runComposeUiTest, or the start command's window) shows it through ActivityHost, which
// provides the Android locals: LocalContext (the activity), LocalConfiguration, LocalView (the
// activity's content view), the lifecycle owner, and density, layout direction and dark theme
// from the activity's configuration.
package androidhost

import android.content.res.Configuration
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.composeContentView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.LocalSystemTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.SystemTheme
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Shows the content that [activity] set with setContent, with the activity as its Android
 * context. Call it on the activity's main thread (under Robolectric, the test thread).
 */
@OptIn(InternalComposeUiApi::class)
@Composable
fun ActivityHost(activity: ComponentActivity, modifier: Modifier = Modifier) {
    val configuration = activity.configurationState.value
    val content = activity.composeContent.value
    val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    CompositionLocalProvider(
        LocalContext provides activity,
        LocalConfiguration provides configuration,
        LocalView provides (activity.composeContentView() ?: activity.window.decorView),
        LocalLifecycleOwner provides activity,
        LocalDensity provides Density(activity.resources.displayMetrics.density, configuration.fontScale),
        LocalLayoutDirection provides
            if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr,
        LocalSystemTheme provides if (night) SystemTheme.Dark else SystemTheme.Light,
    ) {
        Box(modifier) {
            content?.invoke()
        }
    }
}
