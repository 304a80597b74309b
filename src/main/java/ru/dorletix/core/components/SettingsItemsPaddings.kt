/*
 * Holds shared horizontal and vertical padding for settings items.
 */
package ru.dorletix.core.components

import androidx.compose.ui.unit.dp

object SettingsItemsPaddings {
    val Horizontal = 24.dp
    val Vertical = 10.dp
}
