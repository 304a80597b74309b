/*
 * Shows pages in a horizontal pager that moves forward one page on a fixed-period java.util.Timer,
 * with a row of clickable dots marking the current page. AutoSlidingCarousel keeps the timer in
 * remembered state. It starts the timer once in a DisposableEffect, cancels it when a touch goes
 * down, and replaces it with a new timer when the touch is released or a dot is clicked. All three
 * schedule the same wrap-around advance. Timer tasks run on the timer's own thread, so each tick
 * launches into the composition's coroutine scope before calling scrollToPage.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope

/* Constants */
const val AUTO_SLIDE_DURATION: Long = 2500L

/**
 * The default pagerState reads itemsCount through a lambda for its page count. With itemsCount 0
 * the pager has no pages, no dots are drawn, and every tick does nothing.
 */
@Composable
fun AutoSlidingCarousel(
    modifier: Modifier = Modifier,
    autoSlideEnable: Boolean = true,
    autoSlideDuration: Long = AUTO_SLIDE_DURATION,
    itemsCount: Int = 0,
    pagerState: PagerState = rememberPagerState(
        pageCount = { itemsCount },
    ),
    itemContent: @Composable (index: Int) -> Unit,
) {
    // The timer is kept in remembered state so the pointer handler and the dot callback can cancel
    // and replace the same timer that the effect created.
    var timer by remember { mutableStateOf<Timer?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // The key is Unit, so this effect runs once per entry into composition. The task it schedules
    // keeps the autoSlideEnable, itemsCount and autoSlideDuration values from that first
    // composition.
    DisposableEffect(Unit) {
        timer?.cancel()
        if (timer == null) {
            timer = Timer()
            // The first tick comes after autoSlideDuration milliseconds and then repeats every
            // autoSlideDuration milliseconds; with the default that is every 2500 ms.
            timer?.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        // run() executes on the Timer's background thread. Launching in the
                        // composition's scope moves the page change off that thread.
                        coroutineScope.launch {
                            if (autoSlideEnable && itemsCount > 0) {
                                // This wraps from the last page back to the first. For example,
                                // with itemsCount 4, page 3 becomes (3 + 1) % 4 = 0.
                                val nextPage = (pagerState.currentPage + 1) % itemsCount
                                // scrollToPage jumps straight to the page without a scroll
                                // animation.
                                pagerState.scrollToPage(nextPage)
                            }
                        }
                    }
                },
                autoSlideDuration,
                autoSlideDuration,
            )
        }
        // Cancelling here stops the ticks once the carousel leaves composition, so no more scrolls
        // are launched.
        onDispose {
            timer?.cancel()
        }
    }

    Box(modifier = modifier.fillMaxWidth()) {
        HorizontalPager(state = pagerState, modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Raw pointer events are read in an endless loop and their changes are not
                // consumed here. This block only starts and stops the timer.
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        val change = event.changes.firstOrNull()
                        // Only the first change in each event is checked.
                        if (change != null) {
                            // Pause the timer when the user touches the pager
                            if (change.changedToDown()) {
                                // A cancelled Timer cannot take new tasks, so this one stays
                                // stopped until a release replaces it.
                                timer?.cancel()
                            }
                            // Reset the timer when the user releases the pager
                            if (change.changedToUp()) {
                                // The old timer is dropped and a new one is started, so the next
                                // auto-advance comes a full autoSlideDuration after the finger
                                // lifts.
                                timer?.cancel()
                                timer = null
                                timer = Timer()
                                timer?.scheduleAtFixedRate(
                                    object : TimerTask() {
                                        override fun run() {
                                            coroutineScope.launch {
                                                if (autoSlideEnable && itemsCount > 0) {
                                                    val nextPage = (pagerState.currentPage + 1) % itemsCount
                                                    pagerState.scrollToPage(nextPage)
                                                }
                                            }
                                        }
                                    },
                                    autoSlideDuration,
                                    autoSlideDuration,
                                )
                            }
                        }
                    }
                }
            }) { index -> itemContent(index) }

        // Dots Indicator
        Surface(shape = CircleShape, color = Color.DarkGray.copy(alpha = 0.5f), modifier = Modifier
            .padding(bottom = 8.dp)
            .align(Alignment.BottomCenter)) {
            // selectedIndex follows pagerState.currentPage, so the highlighted dot moves whenever
            // the page changes, whether by swipe, tick or tap.
            DotsIndicator(
                totalDots = itemsCount,
                selectedIndex = pagerState.currentPage,
                selectedColor = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                dotSize = 8.dp,
                onClick = { index ->
                    coroutineScope.launch {
                        // A dot tap moves the pager only when auto sliding is enabled. The timer
                        // below is restarted either way.
                        if (autoSlideEnable) {
                            pagerState.scrollToPage(index)
                        }
                    }
                    // Reset the timer after a dot was clicked
                    timer?.cancel()
                    timer = null
                    timer = Timer()
                    timer?.scheduleAtFixedRate(
                        object : TimerTask() {
                            override fun run() {
                                coroutineScope.launch {
                                    if (autoSlideEnable && itemsCount > 0) {
                                        val nextPage = (pagerState.currentPage + 1) % itemsCount
                                        pagerState.scrollToPage(nextPage)
                                    }
                                }
                            }
                        },
                        autoSlideDuration,
                        autoSlideDuration,
                    )
                }
            )
        }
    }
}


/* Indicator Colors */
val IndicatorSelectedColor = Color(0xFF6650A4)
/**
 * These are the defaults DotsIndicator uses when no colors are passed; AutoSlidingCarousel
 * overrides only the selected color.
 */
val IndicatorUnselectedColor = Color(0xFF625B71)

@Composable
fun DotsIndicator(
    modifier: Modifier = Modifier,
    totalDots: Int,
    selectedIndex: Int,
    selectedColor: Color = IndicatorSelectedColor,
    unSelectedColor: Color = IndicatorUnselectedColor,
    dotSize: Dp,
    onClick: (index: Int) -> Unit = {},
) {

        LazyRow(
            modifier = modifier.wrapContentWidth().wrapContentHeight()
        ) {
            // One dot is drawn per page. The dot whose index equals selectedIndex gets
            // selectedColor, and every other dot gets unSelectedColor.
            items(totalDots) { index ->
                val color = if (index == selectedIndex) selectedColor else unSelectedColor
                IndicatorDot(size = dotSize, color = color, onClick = { onClick(index) })
                // Gaps go only between dots, never after the last one, so 3 dots get 2 spacers.
                // Each spacer is 4 dp of padding on both sides, which makes an 8 dp gap.
                if (index != totalDots - 1) {
                    Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                }
            }
    }
}
@Composable
fun IndicatorDot(
    modifier: Modifier = Modifier,
    size: Dp,
    color: Color,
    onClick: () -> Unit = {},
) {
    // clip comes before clickable and background, so the click ripple and the fill are drawn
    // inside the circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .background(color)
    )
}



/**
 * Each page shows the image string at its index through BookCover.Book, and a tap passes that
 * string to onClick. The default pager state and the 2500 ms period are used.
 */
@Composable
fun ImageCarousel(
    images: List<String>,
    onClick: (String) -> Unit,
    ) {
    AutoSlidingCarousel (
        itemsCount = images.size,
    ) { index ->
        BookCover.Book(
            data = images [index],
            contentDescription = "",
            modifier = Modifier,
            alignment = Alignment.BottomCenter,
            onClick = {
                onClick(images[index])
            }
        )
    }

}
