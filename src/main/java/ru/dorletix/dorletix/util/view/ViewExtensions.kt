/*
 * Gives each activity one entry point for Compose content, which then always sits inside the app
 * theme.
 */
package ru.dorletix.dorletix.util.view

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import ru.dorletix.presentation.theme.TachiyomiTheme

/**
 * Sets the activity's Compose content inside the app theme.
 */
fun ComponentActivity.setComposeContent(
    parent: CompositionContext? = null,
    content: @Composable () -> Unit,
) {
    setContent(parent) {
        // Wrapping here lets the content read the theme's colours and type without setting them
        // itself.
        TachiyomiTheme {
            content()
        }
    }
}
