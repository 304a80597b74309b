/*
 * Draws the reader's overlay buttons: a back button in the top-left corner, placed just below the
 * status bar, and a stack of up to four square buttons in the bottom-right corner.
 * ReaderButtonMenu keeps four visibility flags and flips them one per 100 ms in a coroutine. Each
 * flag drives one call to the shared private helper, which fades and scales its button in or out.
 * ReaderButtonMenu must be called inside a Box, because each button aligns itself to BottomEnd of
 * that Box.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.dorletix.dorletix.util.view.pxToDp

/**
 * Shared look for the stacked buttons: 50dp square, 10% rounded corners and a faint dark border.
 * The disabled container colour is set to surface, so a disabled button keeps the same background.
 */
@Composable
private fun ButtonDefaultNavigationReader(
    onClick: () -> Unit,
    isVisible: Boolean = true,
    icon: ImageVector,
    enable: Boolean = true,
    modifier: Modifier = Modifier,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn() + scaleIn(),
        exit = fadeOut() + scaleOut()
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier.size(50.dp),
            enabled = enable,
            shape = RoundedCornerShape(10),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = contentColor,
                disabledContainerColor = MaterialTheme.colorScheme.surface
            ),
            border = BorderStroke(
                1.dp,
                Color.DarkGray.copy(alpha = 0.35f)
            ),
            contentPadding = PaddingValues(4.dp),
        ) {
            Icon(imageVector = icon, contentDescription = "Back button")
        }
    }
}

/**
 * The full-size Box gives ReaderButtonMenu the BoxScope it needs. Its defaults leave isLiked
 * false, so all four buttons appear.
 */
@Preview
@Composable
private fun PreviewReaderBack() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        ReaderButtonMenu(
            onClick = { },
        )
    }
}

/**
 * Slides in vertically with a fade when isVisible turns true, rather than scaling like the stacked
 * buttons.
 */
@Composable
fun ReaderButtonBack(
    onBackClick: () -> Unit,
    isVisible: Boolean = true,
) {
    // The status-bar top inset comes in pixels and pxToDp turns it into a Dp. For example, a 24dp
    // inset gives the button a top padding of 28dp.
    val paddingButton = WindowInsets.statusBars.getTop(LocalDensity.current).pxToDp()
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutVertically()
    ) {
        Row(
            modifier = Modifier.padding(
                start = 8.dp,
                top = paddingButton + 4.dp
            )
        ) {
            Button(
                onClick = onBackClick,
                modifier = Modifier.size(50.dp),
                shape = RoundedCornerShape(10),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface
                ),
                border = BorderStroke(
                    1.dp,
                    Color.DarkGray.copy(alpha = 0.35f)
                ),
                contentPadding = PaddingValues(4.dp),
            ) {
                Icon(imageVector = Icons.Outlined.ChevronLeft, contentDescription = "Back button")
            }
            // Fills the rest of the row's width after the button.
            Spacer(
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
fun BoxScope.ReaderButtonMenu(
    onClick: () -> Unit,
    onClickLike: () -> Unit = {},
    isLiked: Boolean? = false,
    onClickNavigation: (Boolean) -> Unit = {},
    isBack: Boolean = false,
    isTop: Boolean = true,
    isVisible: Boolean = true,
) {
    //TODO переделать
    val padding = 8.dp
    val spacing = 4.dp
    val buttonHeight = 40.dp
    // Vertical step between two stacked buttons, found by adding buttonHeight and spacing: 40dp
    // plus 4dp gives 44dp.
    val drawPractics = spacing + buttonHeight
    val duration = 100L
    // Flags 0 to 3 match the buttons from the top of the stack down to the menu button. They are
    // remembered, so the sequence's progress survives recomposition.
    val states = remember { mutableStateListOf(false, false, false, false) }

    // Buttons appear from the bottom up and disappear from the top down, one per step
    LaunchedEffect(key1 = isVisible) {
        // Each step waits 100 ms, so a full show or hide takes 400 ms. When isVisible changes,
        // LaunchedEffect cancels the running loop, and any flags it already set stay as they are.
        for (i in 0 until states.size) {
            delay(duration)
            if (!isVisible) {
                states[i] = false
            } else {
                // The index runs backwards from i: i=0 sets states[3], the menu button, and i=3
                // sets states[0].
                states[states.size - 1 - i] = true
            }
        }
    }
    // Top of the stack, at 44*3+8 = 140dp from the bottom. It is clickable only while isBack is
    // true.
    ButtonDefaultNavigationReader(
        onClick = { onClickNavigation(false) },
        isVisible = states[0],
        icon = Icons.Outlined.ChevronLeft,
        enable = isBack,
        modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = (drawPractics * 3) + padding)
    )
    // When isLiked is null, the like button is not composed, but states[1] still toggles and its
    // 96dp slot stays empty. False shows an outlined heart, true a filled one, always drawn in
    // white.
    if (isLiked != null) {
        ButtonDefaultNavigationReader(
            onClick = onClickLike,
            isVisible = states[1],
            icon = if (!isLiked) Icons.Outlined.FavoriteBorder else Icons.Filled.Favorite,
            modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = (drawPractics * 2) + padding),
            contentColor = Color.White,
        )
    }
    // Bottom padding of 40+8+4 = 52dp, one step above the menu button. It is clickable only while
    // isTop is true.
    ButtonDefaultNavigationReader(
        onClick = { onClickNavigation(true) },
        isVisible = states[2],
        icon = Icons.Outlined.ChevronRight,
        enable = isTop,
        modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = buttonHeight + (padding + spacing))
    )
    // Bottom of the stack at 8dp, always enabled, and the first button to appear.
    ButtonDefaultNavigationReader(
        onClick = onClick,
        isVisible = states[3],
        icon = Icons.Outlined.Menu,
        modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = padding)
    )
}
