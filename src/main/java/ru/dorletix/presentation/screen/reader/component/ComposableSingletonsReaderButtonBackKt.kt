/*
 * Holds one prebuilt composable lambda that draws the auto-mirrored outlined back arrow in a
 * RowScope slot, so every caller reuses the same lambda instance.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack

internal object ComposableSingletonsReaderButtonBackKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back button")
    }
}
