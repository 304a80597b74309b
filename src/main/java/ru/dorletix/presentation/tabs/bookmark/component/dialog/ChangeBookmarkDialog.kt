/*
 * Compose dialogs for moving a bookmark into one of five tab categories, plus a two-action menu
 * for a user book. Both ChangeBookmarkDialog overloads show the same radio list inside an
 * AlertDialog. One builds its labels through setTextNameBookmark and takes separate lambdas. The
 * other passes resource ids to RadioGroup and takes a BookmarkDialogCallbacks holder. In every
 * dialog here, choosing an option fires the dismiss callback together with the action callback, so
 * the caller only has to drop its show-dialog state in onDismissRequest.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.R
import ru.dorletix.core.util.padding

/**
 * initialSelection is compared with list positions 0 to 4, so only a value in that range marks a
 * row as selected. Any other value leaves every radio button unselected. onConfirm receives the
 * tapped position, not a resource id.
 */
@Composable
fun ChangeBookmarkDialog(
    initialSelection: Int,
    onDismissRequest: () -> Unit,
    onConfirm: (Int) -> Unit,
) {
    // Each pass concatenates one resolved label onto a new list, in index order 0 to 4, so a
    // label's position equals the type number passed to setTextNameBookmark.
    var bookmarkNames = emptyList<String>()
    for (type in 0 until 5) {
        bookmarkNames = bookmarkNames + stringResource(id = setTextNameBookmark(type))
    }
    // remember with no keys keeps the list built in the first composition; labels resolved again
    // on later recompositions are not used for the rows.
    val selection = remember { bookmarkNames }

    // The confirmButton slot holds the only button, and its click just dismisses, so closing
    // without a choice never calls onConfirm.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                ChangeBookmarkCancelButton()
            }
        },
        title = {
            Text(text = "Изменить закладку")
        },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Column(modifier = Modifier.selectableGroup()) {
                    // The row is marked selectable with the RadioButton role so the whole row is
                    // one tap target and is announced as a radio option inside the selectable
                    // group.
                    selection.forEachIndexed { index, name ->
                        Row(
                            Modifier.selectable(
                                selected = (initialSelection == index),
                                role = Role.RadioButton,
                                onClick = {
                                    onDismissRequest()
                                    onConfirm(index)
                                },
                            )
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Repeats the row's handler so a tap on the circle itself dismisses
                            // and confirms in the same order as a tap elsewhere on the row.
                            RadioButton(
                                selected = (initialSelection == index),
                                onClick = {
                                    onDismissRequest()
                                    onConfirm(index)
                                },
                            )
                            Text(
                                text = name,
                                modifier = Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.padding.medium),
                            )
                        }
                    }
                }
            }
        },
        shape = MaterialTheme.shapes.large,
    )
}

/**
 * Same dialog driven by a callbacks holder. Its index-to-label order must stay aligned with
 * setTextNameBookmark so an index means the same bookmark type in both overloads.
 */
@Composable
fun ChangeBookmarkDialog(
    initialSelection: Int,
    callbacks: BookmarkDialogCallbacks,
) {
    // Resource ids are listed in the same order as setTextNameBookmark cases 0 to 4, so index 3 is
    // bookmark_tab_threw here and there.
    val bookmarkOptions =
        listOf(
            R.string.bookmark_tab_reader,
            R.string.bookmark_tab_favorites,
            R.string.bookmark_tab_plan,
            R.string.bookmark_tab_threw,
            R.string.bookmark_tab_read,
        )

    AlertDialog(
        onDismissRequest = callbacks.onDismissRequest,
        confirmButton = {
            TextButton(onClick = callbacks.onDismissRequest) {
                ChangeBookmarkCancelButtonSecond()
            }
        },
        title = {
            Text(text = "Изменить закладку")
        },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Unlike the first overload, this confirms first and dismisses second.
                RadioGroup(
                    options = bookmarkOptions,
                    selectedIndex = initialSelection,
                    onSelectedIndexChange = { index ->
                        callbacks.onConfirm(index)
                        callbacks.onDismissRequest()
                    },
                )
            }
        },
        shape = MaterialTheme.shapes.large,
    )
}

/**
 * Holds no selection state of its own: the marked row only moves when the caller passes a new
 * selectedIndex. For example, with five options and selectedIndex 2, the third row is marked, and
 * tapping the fifth calls onSelectedIndexChange(4).
 */
@Composable
fun RadioGroup(options: List<Int>, selectedIndex: Int, onSelectedIndexChange: (Int) -> Unit) {
    Column(modifier = Modifier.selectableGroup()) {
        options.forEachIndexed { index, optionText ->
            Row(
                Modifier.selectable(
                    selected = (selectedIndex == index),
                    role = Role.RadioButton,
                    onClick = { onSelectedIndexChange(index) },
                )
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = (selectedIndex == index),
                    onClick = { onSelectedIndexChange(index) },
                )
                Text(
                    text = stringResource(id = optionText),
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
                )
            }
        }
    }
}

// Maps a bookmark type index to its tab title resource
private fun setTextNameBookmark(type: Int): Int {
    // Any type outside 0 to 4 falls back to lock_never. The loop in the first overload only passes
    // 0 to 4, so that branch is not reached from this file.
    return when (type) {
        0 -> R.string.bookmark_tab_reader
        1 -> R.string.bookmark_tab_favorites
        2 -> R.string.bookmark_tab_plan
        3 -> R.string.bookmark_tab_threw
        4 -> R.string.bookmark_tab_read
        else -> R.string.lock_never
    }
}

/**
 * BasicAlertDialog is experimental in Material 3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OpenUserBookDialog(
    onDismissRequest: () -> Unit,
    onClickSearch: () -> Unit,
    onClickUserOpen: () -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
    ) {
        // BasicAlertDialog draws no container, so this Surface supplies the shape, tonal elevation
        // and shadow.
        Surface(
            shape = MaterialTheme.shapes.medium,
            tonalElevation = AlertDialogDefaults.TonalElevation,
            shadowElevation = 10.dp,
        ) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                // Each action is a full-width clickable Column. Modifier.padding() with no
                // arguments adds zero spacing. A click closes the dialog first, then runs the
                // action.
                Column(
                    modifier =
                        Modifier.padding()
                            .fillMaxWidth()
                            .clickable {
                                onDismissRequest()
                                onClickSearch()
                            }
                ) {
                    Text(
                        text = "Искать",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }

                // Second action, built the same way as the first but calling onClickUserOpen.
                Column(
                    modifier =
                        Modifier.padding()
                            .fillMaxWidth()
                            .clickable {
                                onDismissRequest()
                                onClickUserOpen()
                            }
                ) {
                    Text(
                        text = "Открыть владельца",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}
