package ru.dorletix.core.util

import X.V1_2
import androidx.compose.foundation.layout.PaddingValues

const val SecondaryItemAlpha = 0.78f

const val ReadItemAlpha = 0.38f

/**
 * Creates a new Padding on every access.
 */
val V1_2.padding get() = Padding()

/**
 * Evaluated once at load and pads only the top edge.
 */
val topSmallPaddingValues: PaddingValues = V1_2.padding.run { PaddingValues(top = small) }
