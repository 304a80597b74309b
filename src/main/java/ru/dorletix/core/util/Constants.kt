/*
 * Shared alpha levels for secondary and read items, plus padding access.
 */
package ru.dorletix.core.util

import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.PaddingValues

const val SecondaryItemAlpha = 0.78f

const val ReadItemAlpha = 0.38f

val MaterialTheme.padding get() = Padding()

/**
 * Built once at initialization, keeping only a top inset of small.
 */
val topSmallPaddingValues: PaddingValues = MaterialTheme.padding.run { PaddingValues(top = small) }
