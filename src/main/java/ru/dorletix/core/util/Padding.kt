package ru.dorletix.core.util

import androidx.compose.ui.unit.dp

/**
 * The app's spacing steps, read as `MaterialTheme.padding`.
 */
class Padding {

    /**
     * The steps double from tiny to medium: 4, 8 and 16 dp. extraLarge skips a step to 32 dp.
     */
    val extraLarge = 32.dp

    val medium = 16.dp

    val small = 8.dp

    val tiny = 4.dp
}
