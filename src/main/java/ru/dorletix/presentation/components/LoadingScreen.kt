package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * An indeterminate spinner in the middle of the space the parent gives.
 */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // Fills the parent, so the spinner sits in the middle of whatever space the screen gives.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
