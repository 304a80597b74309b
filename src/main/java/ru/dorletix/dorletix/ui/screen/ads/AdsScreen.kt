/*
 * Shows a full-screen book advertisement and closes it after a countdown. The screen model's state
 * picks one of three branches: an error pops the screen, loading shows a spinner, and loaded data
 * shows a blurred backdrop with the cover, the title, a read button and a top-bar skip button with
 * a countdown ring. One effect, started when the ad first appears, runs the countdown on a
 * remembered coroutine scope. It drains the ring, updates the shown seconds, then restores the
 * status bar colour and pops the screen. The back gesture is swallowed, so the ad closes only
 * through the read button, the skip button or the timer.
 */
package ru.dorletix.dorletix.ui.screen.ads

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dorletix.core.components.effect.BlurTransformation
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.dorletix.ui.main.HomeScreen
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.ui.screen.book.BookScreen

class AdsScreen: Screen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        val context = LocalContext.current

        val screenModel = rememberScreenModel { AdsScreenModel() }
        val state by screenModel.state.collectAsState()
        // Seconds left, as shown in the ring. It is 0 until the countdown effect first writes 5,
        // so for that first frame the ring reads 0 and the skip label is visible.
        var timerState by remember { mutableIntStateOf(0) }
        // Countdown length in seconds, read once by the repeat loop in the countdown effect.
        var timeAsd by remember { mutableIntStateOf(5) }
        val scope = rememberCoroutineScope()
        // Holds the running countdown so a new launch can cancel the previous one first.
        var job by remember { mutableStateOf<Job?>(null) }
        // Drives the skip ring: 1f is full, 0f is empty. It is snapped back to 1f at the start of
        // each countdown.
        val progress = remember { Animatable(1f) }
        val systemUiController = rememberSystemUiController()
        // These two values are read here in composition because the countdown coroutine cannot
        // read composition locals; it uses the values captured when it was launched.
        val isSystemInDarkTheme = isSystemInDarkTheme()
        val navbarScrimColor = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp)

        // Zero content insets let the blurred backdrop draw behind the system bars instead of
        // being padded away from them.
        Scaffold(
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            snackbarHost = {
                SnackbarHost(screenModel.snackbarHostState)
            },
        ) { contentPadding ->
            if (state.error) {
                // pop() runs from an effect, so it happens once while the error state stays set.
                LaunchedEffect(key1 = Unit) {
                    navigator.pop()
                }
            } else {
                if (state.isLoading) {
                    LoadingScreen(modifier = Modifier.padding(contentPadding))
                } else {
                    // Sets the activity's ready flag once data has loaded. If the context is not a
                    // MainActivity, the safe cast yields null and nothing is set.
                    LaunchedEffect(key1 = Unit) {
                        val activity = context as? MainActivity
                        activity?.ready = true
                    }
                    // If there is no error and no loading but ads is null, nothing is drawn. This
                    // return also skips the status-bar effect at the end of this lambda.
                    val ads = state.ads ?: return@Scaffold

                    // Stacks the ad content under a transparent top bar that is pinned to the top
                    // edge.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The ad image, blurred with radius 23 and cropped to fill the screen,
                            // acts as the backdrop; the sharp cover below is drawn over it.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(ads.img)
                                    .transformations(listOf(BlurTransformation(23)))
                                    .build(),
                                contentDescription = "",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // The cover is half the screen width, with rounded corners clipped
                                // at 8 dp.
                                BookCover.Book(
                                    modifier = Modifier.fillMaxWidth(0.5f).clip(RoundedCornerShape(8.dp)),
                                    data = ads.img,
                                    Alignment.BottomCenter,
                                    contentDescription = "",
                                )
                                Text(
                                    text = ads.tTitle,
                                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                                    color = Color.White,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.headlineMedium,
                                )
                                // Pops the ad first, then asks HomeScreen, in a coroutine, to open
                                // the BookScreen for this ad's id.
                                Button(
                                    modifier = Modifier.padding(top = 16.dp),
                                    onClick = {
                                        navigator.pop()
                                        scope.launch {
                                            HomeScreen.openScreenToNav(BookScreen(ads.id))
                                        }
                                    },
                                ) {
                                    AdsScreenReadButtonText(this)
                                }
                            }
                        }
                        // Transparent container so the blurred backdrop shows through behind the
                        // skip button.
                        TopAppBar(
                            title = {},
                            actions = {
                                if (!state.isLoading) {
                                    Button(
                                        onClick = {
                                            if (timerState <= 5) {
                                                navigator.pop()
                                            }
                                        },
                                        modifier = Modifier.animateContentSize(),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.25f),
                                        ),
                                    ) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.Center,
                                        ) {
                                            // With timeAsd 5, the skip label is hidden while the
                                            // ring shows 5 and appears at 4, 3, 2 and 1.
                                            if (timerState < 5) {
                                                Text(
                                                    text = "\u041f\u0440\u043e\u043f\u0443\u0441\u0442\u0438\u0442\u044c",
                                                    modifier = Modifier.padding(end = 8.dp),
                                                    color = Color.White,
                                                    fontSize = 16.sp,
                                                )
                                            }
                                            Box(
                                                contentAlignment = Alignment.Center,
                                            ) {
                                                // Progress is passed as a lambda, so each animation
                                                // frame redraws only the indicator and does not
                                                // recompose the row.
                                                CircularProgressIndicator(
                                                    progress = { progress.value },
                                                    modifier = Modifier.size(25.dp),
                                                    color = Color.White,
                                                    strokeWidth = 2.dp,
                                                    trackColor = ProgressIndicatorDefaults.circularTrackColor,
                                                )
                                                // Crossfades between the digit strings each time
                                                // timerState changes, roughly once per second.
                                                Crossfade(targetState = timerState.toString()) {
                                                    Text(it)
                                                }
                                            }
                                        }
                                    }
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                        )
                    }
                    // Countdown, then the ad closes itself
                    LaunchedEffect(key1 = Unit) {
                        // Cancels any countdown still running before a new one starts. Keyed on
                        // Unit, this effect runs once each time this branch enters composition.
                        job?.cancel()
                        // Launched on the remembered scope rather than the effect's own scope. The
                        // job is kept in state so it can be cancelled later.
                        job = scope.launch {
                            progress.snapTo(1f)
                            // The ring animation runs in a child coroutine alongside the loop. The
                            // tween lasts 10000 ms while the loop takes about 5000 ms, so the ring
                            // is not yet empty when the screen pops.
                            launch {
                                progress.animateTo(
                                    targetValue = 0f,
                                    animationSpec = tween(10000)
                                )
                            }
                            // With timeAsd 5, the loop steps it from 0 to 4, writing 5, 4, 3, 2,
                            // 1, and holds each value for 1000 ms.
                            repeat(timeAsd) {
                                timerState = timeAsd - it
                                delay(1000L)
                            }
                            // The ring shows 0 for the short moment before the pop.
                            timerState = 0
                            // Replaces the transparent status bar set by the effect below with the
                            // elevated surface colour at 70% alpha, with icons matching the theme,
                            // before the ad closes.
                            systemUiController.setStatusBarColor(
                                color = navbarScrimColor.copy(alpha = 0.7f),
                                darkIcons = !isSystemInDarkTheme,
                                transformColorForLightContent = { Color.Black },
                            )
                            // The timer's own exit, used when neither button was pressed in time.
                            navigator.pop()
                            job?.cancel()
                        }
                    }
                }
            }
            // Makes the status bar transparent while the ad is shown. The keys re-run it if the
            // theme or the scrim colour changes.
            LaunchedEffect(systemUiController, isSystemInDarkTheme, navbarScrimColor) {
                systemUiController.setStatusBarColor(
                    color = Color.Transparent,
                    darkIcons = !isSystemInDarkTheme,
                    transformColorForLightContent = { Color.Transparent },
                )
            }
        }
        // An enabled handler with an empty body consumes every back press, so system back never
        // leaves the ad.
        BackHandler(enabled = true) {}
    }

}
