/*
 * Creates a fresh genre-dialog visibility flag on each call, initially false (hidden).
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val createShowGenreDialogState: () -> MutableState<Boolean> =
    { mutableStateOf(false) }
