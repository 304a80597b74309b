/*
 * Builds a callback that opens the genre dialog by setting the shared visibility flag to true, the
 * counterpart of hideGenreDialogAction.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal fun showGenreDialogAction(showGenreDialogState: MutableState<Boolean>): () -> Unit {
    var showGenreDialog by showGenreDialogState
    return {
            showGenreDialog = true
        }
}
