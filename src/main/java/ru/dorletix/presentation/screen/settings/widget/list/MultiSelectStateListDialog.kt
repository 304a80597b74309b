/*
 * Renders a searchable multi-select picker: typing in a text field opens a dropdown card of
 * unselected items that match the text, picking a row marks it checked, and checked items appear
 * below as removable chips. The selection is a list of State values kept parallel to items and
 * seeded from initialChecked. Every pick or removal reports the full checked list through
 * onValueChanged, with an empty list as the second argument. The search text, the measured field
 * size and the dropdown's visibility are remembered across recompositions, while the selection
 * list is not.
 */
package ru.dorletix.presentation.screen.settings.widget.list

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import java.util.Locale

/**
 * Draws one dropdown row for a label and calls onSelect with that label when the row is tapped.
 */
@Composable
private fun CategoryItems(
    title: String,
    searchTitle: String,
    onSelect: (String) -> Unit,
) {
    // Both strings are lowercased with the default locale so the highlight ignores case, e.g.
    // title "Sports" and search "PO" give "sports" and "po", a match at index 1.
    val lcTitle = title.lowercase(Locale.getDefault())
    val lcSearchTitle = searchTitle.lowercase(Locale.getDefault())
    // Highlight the part of the title that matches the search text
    val spannedText =
        buildAnnotatedString {
            append(title)
            val startIndex = lcTitle.indexOf(lcSearchTitle)
            if (startIndex != -1) {
                // The span end uses the search text's length, so in the example it is 1 + 2 = 3
                // and "po" in "Sports" is styled. An empty search gives index 0 and an empty
                // range, so nothing is visibly highlighted.
                val endIndex = startIndex + searchTitle.length
                addStyle(
                    SpanStyle(
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        background = MaterialTheme.colorScheme.primaryContainer,
                    ),
                    startIndex,
                    endIndex,
                )
            }
        }

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onSelect(title) }
                .padding(10.dp),
    ) {
        Text(
            text = spannedText,
            fontSize = 16.sp,
        )
    }
}

/**
 * Items are matched by equality through contains and indexOf, so T's equals decides which entry is
 * checked or unchecked.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> MultiSelectStateListDialog(
    items: List<T>,
    initialChecked: List<T>,
    titleTextField: String? = null,
    itemLabel: (T) -> String,
    onValueChanged: (List<T>, List<T>) -> Unit,
) {
    // selected[i] holds the state of items[i]. The list is not wrapped in remember, so it is
    // rebuilt from initialChecked on every recomposition and the shown selection follows what the
    // caller passes in.
    val selected =
        mutableStateListOf<State>().also {
            it.addAll(items.map { item ->
                if (initialChecked.contains(item)) State.CHECKED else State.UNCHECKED
            })
        }

    val focusManager = LocalFocusManager.current
    // The input method service is used only to hide the soft keyboard after a row is picked.
    val inputMethodManager = LocalContext.current.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = LocalView.current
    var category by remember { mutableStateOf("") }
    // Filled by onGloballyPositioned on the text field and later used to size the dropdown card.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }
    var expanded by remember { mutableStateOf(false) }
    // A shared interaction source lets the outer column be clickable without showing a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box {
        Column {
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            // Tapping anywhere in the column outside the field's own handlers
                            // collapses the dropdown.
                            expanded = false
                        },
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Each edit stores the text in category and forces the dropdown open. The
                    // trailing arrow button toggles it instead, and ImeAction.Done shows a done
                    // key on the keyboard.
                    TextField(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .onGloballyPositioned { coordinates ->
                                    textFieldSize = coordinates.size.toSize()
                                },
                        value = category,
                        onValueChange = {
                            category = it
                            expanded = true
                        },
                        textStyle = TextStyle(color = Color.Black, fontSize = 16.sp),
                        label = {
                            if (titleTextField != null) {
                                Text(titleTextField)
                            }
                        },
                        trailingIcon = {
                            IconButton(onClick = { expanded = !expanded }) {
                                Icon(
                                    imageVector = Icons.Filled.ArrowDropDown,
                                    contentDescription = null,
                                )
                            }
                        },
                        keyboardOptions =
                            KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done,
                            ),
                        singleLine = true,
                    )
                }

                // The zIndex makes the dropdown draw above sibling content while it is expanded.
                AnimatedVisibility(
                    visible = expanded,
                    modifier = Modifier.zIndex(2F),
                ) {
                    // The card's width comes from the measured width of the text field, and only
                    // its bottom corners are rounded.
                    Card(
                        modifier =
                            Modifier
                                .padding(bottom = 16.dp)
                                .zIndex(2F)
                                .width(textFieldSize.width.dp),
                        shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 15.dp),
                    ) {
                        // Recomputed from selected each time the card composes, so items picked
                        // earlier drop out of the list.
                        val checkedItems =
                            items.mapIndexedNotNull { index, item ->
                                if (selected[index] == State.CHECKED) item else null
                            }
                        // Items not yet selected that match the search text, sorted by label
                        val categoriesList =
                            items
                                .filter { !checkedItems.contains(it) }
                                .filter {
                                    // This match is case-sensitive, unlike the highlight in
                                    // CategoryItems. An empty search matches every label, so
                                    // opening the dropdown with no text lists all unchecked items.
                                    itemLabel(it).contains(category)
                                }.sortedBy {
                                    // Sorting by label orders the suggestions alphabetically by
                                    // display text, not by their order in items.
                                    itemLabel(it)
                                }
                        LazyColumn(
                            modifier = Modifier.heightIn(max = 350.dp),
                        ) {
                            // A pick closes the dropdown, clears focus, hides the keyboard, marks
                            // the first equal entry in items as CHECKED, reports the new checked
                            // list with an empty second list, and then clears the search text. The
                            // index argument is ignored.
                            itemsIndexed(categoriesList) { _, item ->
                                CategoryItems(
                                    title = itemLabel(item),
                                    searchTitle = category,
                                    onSelect = { title ->
                                        expanded = false
                                        focusManager.clearFocus()
                                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

                                        selected[items.indexOf(item)] = State.CHECKED

                                        onValueChanged(
                                            items.mapIndexedNotNull { index, item ->
                                                if (selected[index] == State.CHECKED) item else null
                                            },
                                            arrayListOf(),
                                        )
                                        category = ""
                                    },
                                )
                            }
                        }
                    }
                }
            }

            // The chip row appears only when initialChecked is non-empty, whatever the current
            // state of selected.
            if (initialChecked.isNotEmpty()) {
                // Same derivation as in the dropdown: items whose parallel State is CHECKED, kept
                // in the order of items.
                val checkedItems =
                    items.mapIndexedNotNull { index, item ->
                        if (selected[index] == State.CHECKED) item else null
                    }
                FlowRow {
                    // A chip tap sets the first equal entry in items to UNCHECKED and reports the
                    // remaining checked items, again with an empty second list.
                    checkedItems.forEachIndexed { _, t ->
                        FilterChip(
                            selected = true,
                            onClick = {
                                selected[items.indexOf(t)] = State.UNCHECKED
                                onValueChanged(
                                    items.mapIndexedNotNull { index, item ->
                                        if (selected[index] == State.CHECKED) item else null
                                    },
                                    arrayListOf(),
                                )
                            },
                            label = {
                                Text(itemLabel(t))
                            },
                            modifier = Modifier.padding(start = 16.dp),
                            trailingIcon = {
                                Icon(
                                    imageVector = Icons.Filled.Close,
                                    contentDescription = null,
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}
