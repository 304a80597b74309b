/*
 * Describes one segment of a segmented control: its label, typed value, optional icon and disabled
 * flag.
 */
package ru.dorletix.core.components.segmented

import androidx.compose.runtime.Composable

data class SegmentedModel(
    val label: String,
    val value: SegmentedValue,
    val disabled: Boolean? = false,
    val icon: (@Composable () -> Unit)? = null
)
