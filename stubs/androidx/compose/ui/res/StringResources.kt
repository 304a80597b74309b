// Stand-in for Compose UI's Android resource readers stringResource and colorResource, which
// Compose's desktop jars lack: they read the app's resources through LocalContext, so
// Robolectric's Android serves them.
@file:JvmName("AndroidStringResources")

package androidx.compose.ui.res

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** The resources of the current context; read again when the configuration changes. */
@Composable
@ReadOnlyComposable
internal fun resources(): Resources {
    LocalConfiguration.current
    return LocalContext.current.resources
}

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String = resources().getString(id)

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String =
    resources().getString(id, *formatArgs)

@Composable
@ReadOnlyComposable
fun colorResource(@ColorRes id: Int): Color {
    val context = LocalContext.current
    return Color(resources().getColor(id, context.theme))
}
