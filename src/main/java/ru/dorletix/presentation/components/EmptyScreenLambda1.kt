package ru.dorletix.presentation.components

import androidx.compose.runtime.Composable

import ru.dorletix.R

/**
 * Preview-style wrapper: an empty screen with the stock message and no actions.
 */
@Composable
internal fun EmptyScreenLambda1() {
    EmptyScreen(R.string.empty_screen)
}
