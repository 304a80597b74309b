/*
 * Renders the catalog top bar: a title, a list button, a search button and a collapsible
 * horizontal row of category filter chips. Two pieces of local state drive it: visible picks
 * whether the list button or the current-category chip is shown, and visibleState picks whether
 * the chip row is expanded. Tapping the list button hides that button and opens the row. Choosing
 * a chip closes the row and reports its id through onChangeValueFilter; choosing id 0 also brings
 * the list button back. The caller owns valueFilter and must pass the new id back for the
 * selection marks and labels to change.
 */
package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.padding

/**
 * valueFilter is only read here, never changed locally, so the chip labels and selection follow
 * whatever id the caller supplies after each onChangeValueFilter call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogScreenToolbar(
    title: String,
    valueFilter: Int,
    onChangeValueFilter: (Int) -> Unit,
    onClickSearch: () -> Unit
) {
    // True means the list button is shown and the category chip is hidden and disabled. It is kept
    // with rememberSaveable, so it survives recreation of the screen.
    var visible by rememberSaveable { mutableStateOf(true) }
    // Starts collapsed with no enter animation on first composition. Writing targetState later is
    // what expands or shrinks the chip row through AnimatedVisibility.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = false } }
    // Fades between 1 and 0 over 700 ms at a linear rate. The list button draws at this alpha and
    // the category chip at 1 minus it, so the two swap places smoothly instead of jumping.
    val alpha: Float by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(durationMillis = 700, easing = LinearEasing)
    )
    Column(modifier = Modifier.fillMaxWidth()) {
        TopAppBar(
            title = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A single line that ends in an ellipsis, so a long title cannot push the chip
                    // out of the bar.
                    Text(
                        text = title,
                        modifier = Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The current-category chip fades in while the filter button fades out
                        FilterChip(
                            selected = true,
                            onClick = {
                                if (valueFilter == 0) {
                                    // While "all" (id 0) is the filter, tapping the chip closes
                                    // the row, restores the list button and reports 0 again, which
                                    // returns the bar to its starting look.
                                    visibleState.targetState = false
                                    visible = true
                                    onChangeValueFilter(0)
                                } else {
                                    // For any other id the chip only toggles the row. For example,
                                    // with valueFilter 5 one tap opens the row and a second tap
                                    // closes it, while the chip stays visible.
                                    visibleState.targetState = !visibleState.targetState
                                }
                            },
                            label = {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Animates the label change when the caller passes a new id.
                                    Crossfade(targetState = valueFilter) {
                                        Text(text = nameCat(it))
                                    }
                                    // The arrow points up while the row is open, or is opening,
                                    // and down while it is closed.
                                    Crossfade(targetState = visibleState.targetState) {
                                        Icon(
                                            imageVector = if (it) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                                            contentDescription = null
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .animateContentSize()
                                .alpha(1f - alpha)
                                .padding(start = 8.dp),
                            enabled = !visible
                        )
                    }
                }
            },
            actions = {
                IconButton(
                    onClick = {
                        visible = false
                        visibleState.targetState = true
                    },
                    modifier = Modifier.alpha(alpha)
                ) {
                    // Sets visible to false, so this button fades out and the category chip fades
                    // in and becomes enabled. The same tap also opens the row.
                    Icon(imageVector = Icons.Filled.List, contentDescription = null)
                }
                IconButton(onClick = onClickSearch) {
                    Icon(imageVector = Icons.Filled.Search, contentDescription = null)
                }
            }
        )

        // Driven by visibleState, so every writer of targetState (the list button, the title chip
        // and every chip below) expands or shrinks this row.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // Scrolls sideways because seven chips may not fit the width. The background color
            // hides whatever lies beneath while the row expands.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small)
            ) {
                // The only chip that also sets visible back to true. After choosing "all", the
                // toolbar shows the list button again rather than a chip.
                FilterChip(
                    selected = valueFilter == 0,
                    onClick = {
                        visibleState.targetState = false
                        visible = true
                        onChangeValueFilter(0)
                    },
                    label = { Text(text = nameCat(0)) },
                    modifier = Modifier.padding(start = 16.dp)
                )
                // Like each chip after it, this one closes the row but leaves visible false, so
                // the title chip stays on screen. For example, tapping it reports 18, and the
                // title chip then shows nameCat(18) with a down arrow.
                FilterChip(
                    selected = valueFilter == 18,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueFilter(18)
                    },
                    label = { Text(text = nameCat(18)) }
                )
                FilterChip(
                    selected = valueFilter == 5,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueFilter(5)
                    },
                    label = { Text(text = nameCat(5)) }
                )
                FilterChip(
                    selected = valueFilter == 19,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueFilter(19)
                    },
                    label = { Text(text = nameCat(19)) }
                )
                FilterChip(
                    selected = valueFilter == 7,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueFilter(7)
                    },
                    label = { Text(text = nameCat(7)) }
                )
                FilterChip(
                    selected = valueFilter == 6,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueFilter(6)
                    },
                    label = { Text(text = nameCat(6)) }
                )
                // The end padding mirrors the start padding on the first chip, so the row is inset
                // evenly on both sides.
                FilterChip(
                    selected = valueFilter == 28,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueFilter(28)
                    },
                    label = { Text(text = nameCat(28)) },
                    modifier = Modifier.padding(end = 16.dp)
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewToolBarCatalog() {
    // With valueFilter 0 and visible starting true, the preview shows the list button and a hidden
    // category chip.
    CatalogScreenToolbar(
        title = "Каталог",
        valueFilter = 0,
        onChangeValueFilter = {},
        onClickSearch = {}
    )
}

// Display name of a catalog category id
internal fun nameCat(index: Int): String {
    // The ids match the ones the chip row sends through onChangeValueFilter. Any other id yields
    // an empty label.
    return when (index) {
        0 -> "Все"
        18 -> "Авторские"
        5 -> "Китайские"
        19 -> "Фанфики"
        7 -> "Корейские"
        6 -> "Японские"
        28 -> "Английские"
        else -> ""
    }
}
