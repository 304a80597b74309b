/*
 * Shows an image loaded from a URL, cropped to fill its space, with two theme-coloured vertical
 * gradients drawn over it so that its lower edge blends into the screen background. The image gets
 * a full-height gradient. A 35dp strip pinned to the bottom of the same Box adds a second gradient
 * on top. A second composable shows an empty Scaffold.
 */
package ru.dorletix.presentation.tabs.user.component

import android.annotation.SuppressLint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import androidx.compose.ui.graphics.Brush

import ru.dorletix.core.theme.backgroundIOS2
import ru.dorletix.core.theme.secondarySystemBackground

@Composable
fun BackgroundImage(url: String) {
    val secondarySystemBackground = MaterialTheme.colorScheme.secondarySystemBackground
    // Brush.verticalGradient spreads these six stops evenly over the 35dp strip, so each stop is
    // 7dp apart. Alpha drops from 0.38 at the strip's top to fully transparent at its bottom.
    val backdropGradientColorsTop = listOf(
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.38f
        ),
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.33f
        ),
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.23f
        ),
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.13f
        ),
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.08f
        ),
        Color.Transparent,
    )
    // Brush.verticalGradient places these eleven stops at tenths of the image height. Stops 0 to 6
    // are transparent, so the image shows untinted down to 60%. The tint then rises through 0.15,
    // 0.25 and 0.65 alpha and ends in secondarySystemBackground at the bottom edge.
    val backdropGradientColors = listOf(
        Color.Transparent,
        Color.Transparent,
        Color.Transparent,
        Color.Transparent,
        Color.Transparent,
        Color.Transparent,
        Color.Transparent,
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.15f
        ),
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.25f
        ),
        MaterialTheme.colorScheme.backgroundIOS2.copy(
            alpha = 0.65f
        ),
        secondarySystemBackground
    )
    Box(
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = url, contentScale = ContentScale.Crop,
            contentDescription = null,
            modifier = Modifier
                .drawWithContent {
                    // The content is drawn first so that the gradient rect paints over the image
                    // rather than beneath it.
                    drawContent()
                    drawRect(
                        brush = Brush.verticalGradient(backdropGradientColors)
                    )
                }
                .fillMaxSize()
        )
        // This strip is declared after the image, so it draws on top of it. Its BottomCenter
        // alignment places it at the Box's bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .drawWithContent {
                    drawContent()
                    drawRect(
                        brush = Brush.verticalGradient(backdropGradientColorsTop)
                    )
                }
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * The lint warning is suppressed because the content lambda ignores the padding that Scaffold
 * supplies.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun YourScreen() {
    Scaffold(
        content = {

        }
    )
}
