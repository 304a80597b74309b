/*
 * Function value returning a genre's title, usable as a (Genre) -> String label.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.Composable
import ru.dorletix.data.db.book.Genre

internal val genreTitle: (Genre) -> String =
        {
    it: Genre ->
                    it.title
    }
