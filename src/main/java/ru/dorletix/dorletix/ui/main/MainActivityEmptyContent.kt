/*
 * Renders the activity's fallback screen: an EmptyScreen showing the start-app error text from the
 * activity's preferences, inside the given scaffold padding.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dorletix.presentation.components.EmptyScreen

/**
 * Empty content text composable
 */
@Suppress("ktlint:standard:function-naming")
internal class MainActivityEmptyContent(
    private val activity: MainActivity,
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Consuming the padding as insets stops nested content from applying the same system-bar
        // insets again.
        Box(modifier = Modifier.padding(contentPadding).consumeWindowInsets(contentPadding)) {
            EmptyScreen(
                message = activity.preferences.startAppErrorText().get(),
            )
        }
    }
}
