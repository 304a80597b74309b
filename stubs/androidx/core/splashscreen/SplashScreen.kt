// Stand-in for androidx.core's core-splashscreen (an Android library served only as an AAR on
// Google's repository, whose code needs its own resources): installSplashScreen,
// setKeepOnScreenCondition, setOnExitAnimationListener and the SplashScreenViewProvider the exit
// listener gets. As on Android, the activity's content does not draw while the keep condition
// holds; once it lets go, the exit listener gets a splash view (the app's icon on the window
// background) laid over the content, which the listener removes when its animation ends.
package androidx.core.splashscreen

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

class SplashScreen private constructor(private val activity: Activity) {

    private var keepOnScreenCondition = KeepOnScreenCondition { false }

    /** Asked before each frame of the content: true keeps the splash on screen. */
    fun interface KeepOnScreenCondition {
        fun shouldKeepOnScreen(): Boolean
    }

    /** Gets the splash view once the content is ready to show, to animate it away. */
    fun interface OnExitAnimationListener {
        fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider)
    }

    /** Holds back the content's drawing while [condition] returns true. */
    fun setKeepOnScreenCondition(condition: KeepOnScreenCondition) {
        keepOnScreenCondition = condition
        onFirstDrawAllowed {}
    }

    /** Calls [listener] with the splash view when the content first draws. */
    fun setOnExitAnimationListener(listener: OnExitAnimationListener) {
        onFirstDrawAllowed { listener.onSplashScreenExit(SplashScreenViewProvider(activity)) }
    }

    /** Cancels the content's frames until the keep condition lets go, then runs [action] once. */
    private fun onFirstDrawAllowed(action: () -> Unit) {
        val content = activity.requireViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (keepOnScreenCondition.shouldKeepOnScreen()) return false
                content.viewTreeObserver.removeOnPreDrawListener(this)
                action()
                return true
            }
        })
    }

    companion object {
        /** Installs the splash screen on this activity; call it before super.onCreate. */
        @JvmStatic
        fun Activity.installSplashScreen(): SplashScreen = SplashScreen(this)
    }
}

/**
 * The splash view laid over the activity's content: [view] is the whole splash, [iconView] its
 * icon; [remove] takes it off the window.
 */
class SplashScreenViewProvider internal constructor(activity: Activity) {

    /**
     * The app's icon here; core-splashscreen shows the theme's windowSplashScreenAnimatedIcon.
     */
    val iconView: View = ImageView(activity).apply {
        setImageDrawable(activity.applicationInfo.loadIcon(activity.packageManager))
    }

    val view: View = FrameLayout(activity).apply {
        background = activity.window.decorView.background?.constantState?.newDrawable()
        addView(iconView, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        (activity.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams(MATCH, MATCH))
    }

    fun remove() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
