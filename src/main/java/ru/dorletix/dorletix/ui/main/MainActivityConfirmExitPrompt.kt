/*
 * Shows the "press again to exit" prompt as a launched coroutine. It raises the waiting flag,
 * shows a long toast for two seconds, then hides the toast and clears the flag. The returned Job
 * lets the back action start it.
 */
package ru.dorletix.dorletix.ui.main

import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dorletix.R
import ru.dorletix.core.util.system.toast

internal class MainActivityConfirmExitPrompt(
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val waitingConfirmation : MutableState<Boolean>
) : () -> Job {
    override fun invoke(): Job = scope.launch {
        // The flag is raised before the toast, so it stays true for the whole window.
        waitingConfirmation.value = true
        val toast = activity.toast(R.string.confirm_exit, Toast.LENGTH_LONG)
        kotlinx.coroutines.delay(2.seconds)
        // This cuts the long toast off once the two-second window ends.
        toast.cancel()
        waitingConfirmation.value = false
    }
}
