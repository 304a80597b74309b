/*
 * Holds one composable label with a RowScope receiver, built once in an object, for a button's row
 * content slot.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTestViewKt {

    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text("Обновить настройки")
    }
}
