/*
 * Builds a callback that hides the genre dialog by writing false into the shared visibility flag.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal fun hideGenreDialogAction(showGenreDialogState: MutableState<Boolean>): () -> Unit {
    var showGenreDialog by showGenreDialogState
    return {
                        // Setting the delegated var updates the caller's MutableState itself.
                        showGenreDialog = false
                    }
}
