// Stand-in for activity-compose's ComponentActivity.setContent (an Android library that is not
// served as a JVM jar). Android draws Compose inside a view; here a Compose scene run by the host
// (androidhost.ActivityHost) draws it. setContent keeps the content for the host and puts a
// plain view in as the activity's content view; views that AndroidView shows go under it.
package androidx.activity.compose

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext

/**
 * parent is ignored here; the library makes it the composition's parent.
 */
fun ComponentActivity.setContent(
    parent: CompositionContext? = null,
    content: @Composable () -> Unit,
) {
    if (composeContentView() == null) {
        setContentView(ComposeContentView(this), ViewGroup.LayoutParams(MATCH, MATCH))
    }
    composeContent.value = content
}

/** The activity's content view while its content is Compose, or null. */
internal fun ComponentActivity.composeContentView(): ComposeContentView? =
    findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeContentView

private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

/** The activity's content view while its content is Compose: views of AndroidView go under it. */
class ComposeContentView internal constructor(context: Context) : FrameLayout(context)
