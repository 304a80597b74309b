/*
 * Centers an indeterminate circular progress indicator in all available space.
 */
package ru.dorletix.presentation.components

import androidx.compose.material3.CircularProgressIndicator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun LoadingScreenLambda2() {
    // Without fillMaxSize the box shrinks to the spinner and centering has no visible effect.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
