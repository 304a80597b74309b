package ru.dorletix.core.util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Dims secondary text and icons to [SecondaryItemAlpha].
 */
fun Modifier.secondaryItemAlpha(): Modifier = this.alpha(SecondaryItemAlpha)

/**
 * A click without the ripple or any other pressed indication.
 */
fun Modifier.clickableNoIndication(onClick: () -> Unit): Modifier =
    this.clickable(interactionSource = null, indication = null, onClick = onClick)
