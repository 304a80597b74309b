/*
 * Provides two Compose buttons that need a second, confirming tap: the first tap starts a
 * countdown and swaps the label for a fixed confirmation prompt, and only a tap during that window
 * runs the caller's action. Each overload keeps its own remembered state: the current digit, an
 * active flag, an Animatable that drives a circular progress ring, and the coroutine Job that runs
 * the countdown. The Job is launched from the composition's coroutine scope, so it is cancelled if
 * the button leaves the composition. The second overload adds a balance mode that skips the
 * countdown and sends taps to a separate callback.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onButtonClicked runs only on a tap made while the countdown is active, never on the tap that
 * starts it.
 */
@Composable
fun CountdownButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    colorText: Color = MaterialTheme.colorScheme.onPrimary,
    onButtonClicked: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Digit shown beside the ring; 0 is the idle value that every reset restores.
    var timerState by remember { mutableStateOf(0) }
    var timerActive by remember { mutableStateOf(false) }
    // Ring fill goes from 1 (full) to 0. It is remembered across recompositions, so it keeps its
    // last value between runs.
    val progress = remember { Animatable(1f) }
    // Holds the running countdown so that a confirming tap or a new run can cancel it.
    var job by remember { mutableStateOf<Job?>(null) }
    val buttonText = if (timerActive) {
        "Точно продолжить?"
    } else {
        text
    }
    Button(
        onClick = {
            if (!timerActive) {
                timerActive = true
                // After the digit loop ends, the job can still be waiting on its child animation
                // for about one more second. Cancelling here stops that leftover animation before
                // a new run starts.
                job?.cancel()
                job = scope.launch {
                    // Resets the ring, which may still be at 0 or partway down from an earlier or
                    // cancelled run.
                    progress.snapTo(1f)
                    // Runs as a child of the job, so the digit loop proceeds in parallel and
                    // cancelling the job also stops the ring.
                    launch {
                        progress.animateTo(
                            targetValue = 0f,
                            animationSpec = tween(durationMillis = 10000)
                        )
                    }
                    // Shows 9, 8, …, 1 for 1000 ms each, so the confirmation window closes after
                    // about 9 seconds, while the ring animation is set to 10000 ms.
                    for (i in 9 downTo 1) {
                        timerState = i
                        delay(1000)
                    }
                    // The window ran out without a second tap, so the button returns to its idle
                    // label and the next tap starts a new countdown.
                    timerActive = false
                    timerState = 0
                }
            } else {
                // Confirming tap: stops the countdown and ring, resets to idle, then runs the
                // action.
                job?.cancel()
                timerActive = false
                timerState = 0
                onButtonClicked.invoke()
            }
        },
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = color,
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 3.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = buttonText,
                color = colorText,
                fontSize = 16.sp
            )
            if (timerActive) {
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        progress = { progress.value },
                        modifier = Modifier
                            .size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                        trackColor = color.copy(alpha = 0.1f),
                    )
                    // Crossfade fades between successive digit strings as timerState changes.
                    Crossfade(targetState = timerState.toString()) { count ->
                        Text(text = count)
                    }
                }
            }
        }
    }
}

/**
 * Works like the first overload, except that while paymentBalance is true every tap calls
 * onButtonClickedPaymentBalance and no countdown starts.
 */
@Composable
fun CountdownButton(
    text: String,
    paymentBalance: Boolean,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    colorText: Color = MaterialTheme.colorScheme.onPrimary,
    onButtonClicked: () -> Unit,
    onButtonClickedPaymentBalance: () -> Unit
) {
    val scope = rememberCoroutineScope()
    var timerState by remember { mutableStateOf(0) }
    var timerActive by remember { mutableStateOf(false) }
    val progress = remember { Animatable(1f) }
    var job by remember { mutableStateOf<Job?>(null) }
    // The label is chosen in this order: the prompt while the countdown runs, then the balance
    // layout, then plain text. In balance mode, text is struck through and followed on a new line
    // by a smaller 12 sp hint.
    val buttonText = buildAnnotatedString {
        if (timerActive) {
            append("Точно продолжить?")
        } else if (paymentBalance) {
            withStyle(
                style = SpanStyle(textDecoration = TextDecoration.LineThrough)
            ) {
                append(text)
            }
            append("\n")
            withStyle(
                style = SpanStyle(fontSize = 12.sp)
            ) {
                append("Пополнить баланс")
            }
        } else {
            append(text)
        }
    }
    Button(
        onClick = {
            if (paymentBalance) {
                onButtonClickedPaymentBalance.invoke()
            } else {
                if (!timerActive) {
                    timerActive = true
                    job?.cancel()
                    job = scope.launch {
                        progress.snapTo(1f)
                        launch {
                            progress.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(durationMillis = 10000)
                            )
                        }
                        for (i in 9 downTo 1) {
                            timerState = i
                            delay(1000)
                        }
                        timerActive = false
                        timerState = 0
                    }
                } else {
                    job?.cancel()
                    timerActive = false
                    timerState = 0
                    onButtonClicked.invoke()
                }
            }
        },
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = color,
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 3.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = buttonText,
                color = colorText,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            if (timerActive) {
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        progress = { progress.value },
                        modifier = Modifier
                            .size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                        trackColor = color.copy(alpha = 0.1f),
                    )
                    Crossfade(targetState = timerState.toString()) { count ->
                        Text(text = count)
                    }
                }
            }
        }
    }
}
