/*
 * Composable that draws the filled vertical-dots icon, labelled "More" for accessibility services.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun MoreIconContent() {
    // Icon is tinted with the surrounding content colour, unlike the Image in the info icon.
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = "More",
    )
}
