// Stand-in for Voyager's platform back handler. Voyager's Android build hands a navigator's back
// press to activity-compose's BackHandler, so Back pops the stack; its desktop build, the one
// served as a JVM jar and used here, does nothing. This file takes the desktop class's place on
// the class path (the project's classes come first) and does what the Android build does.
package cafe.adriel.voyager.navigator.internal

import androidx.compose.runtime.Composable

@Composable
internal fun BackHandler(enabled: Boolean, onBack: () -> Unit) =
    androidx.activity.compose.BackHandler(enabled, onBack)
