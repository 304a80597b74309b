/*
 * Draws the chapter screen's top bar, with a back button on the left and, on the right, a ticket
 * count label and a sort button. The caller owns all the state: countTicket and sort are passed
 * in, and taps are sent to onBackClick and onClickSort without changing anything here. The count
 * label expands upward into view when countTicket becomes positive and shrinks away when it drops
 * to zero or below.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

/**
 * countTicket defaults to 0, so a caller that leaves it out gets no count label; the lint
 * suppression covers the crossfade body, which ignores its target state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedCrossfadeTargetStateParameter")
@Composable
fun BookChapterTopAppBar(
    countTicket: Int = 0,
    sort: Boolean,
    onClickSort: () -> Unit,
    onBackClick: () -> Unit
) {
    // The title slot is empty, so the bar shows only its navigation icon and actions.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Default.ArrowBack, null)
            }
        },
        actions = {
            AnimatedVisibility(
                visible = countTicket > 0,
                enter = expandVertically(expandFrom = Alignment.Bottom),
                exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
            ) {
                // With countTicket = 3 the label shows 3 after the fixed prefix, and at 0 the
                // label is hidden.
                Text(
                    text = "Абонемент: $countTicket",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            IconButton(onClick = remember(onClickSort) { { onClickSort() } }) {
                // The icon does not depend on the sort state; the crossfade only animates the change.
                Crossfade(
                    targetState = sort,
                    label = ""
                ) {
                    Icon(Icons.AutoMirrored.Default.Sort, null)
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background
        )
    )
}
