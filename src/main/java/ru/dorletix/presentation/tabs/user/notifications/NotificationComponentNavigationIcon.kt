package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Back button shown in the top app bar.
 *
 * @param onClickBack Callback called when the button is clicked.
 */
private class NotificationComponentNavigationIcon(
    private val onClickBack: () -> Unit,
) : @Composable () -> Unit {
    /**
     * Each recomposition invokes the same onClickBack instance given at construction.
     */
    @Composable
    override fun invoke() {
        // The icon passes a null contentDescription, so the button carries no accessibility label
        // of its own.
        IconButton(
            onClick = onClickBack,
            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
        )
    }
}
