/*
 * Builds the genre dialog's save callback, which stores the chosen genre ids as strings and then
 * hides the dialog.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import ru.dorletix.core.preference.Preference
import ru.dorletix.data.db.book.Genre

// Stores the selected genre ids in the blacklist and closes the dialog
internal fun saveGenreBlackListAction(
    catalogBlackListGenrePref: Preference<Set<String>>,
    showGenreDialogState: MutableState<Boolean>,
): (List<Genre>, List<Genre>) -> Unit {
    var showGenreDialog by showGenreDialogState
    return {
            // Only the first list is stored and the second argument is ignored, so genres with the
            // same id collapse to one entry in the set.
            newIncluded, _ ->
                    catalogBlackListGenrePref.set(newIncluded.map { it.id.toString() }.toSet())
                    showGenreDialog = false
    }
}
