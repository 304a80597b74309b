/*
 * Holds one composable lambda that fits Scaffold's content slot. It ignores the PaddingValues it
 * receives, so the image fills the whole Box and is not inset by that padding.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsUserBackgroundKt {

    // Scaffold content: background image with a full-size layer on top
    internal val lambda_1: @Composable (PaddingValues) -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            BackgroundImage("https://media.example/i/translation/24/1/15374.jpg")
            // Spacer draws nothing, so this top layer adds no visible pixels.
            Spacer(modifier = Modifier.fillMaxSize())
        }
    }
}
