/*
 * Draws the search screen's top bar and the row of active filter chips under it. Two pieces of
 * state are held here. One is whether the bar is in typing mode. The other is the typed text,
 * which restarts from query whenever the caller passes a different query. Control flows one way:
 * the keyboard's search action hands the text out, leaves typing mode and drops focus. A
 * LaunchedEffect gives the field focus each time typing mode starts. The filter button and chip
 * taps only report to the caller, which owns the filters.
 */
package ru.dorletix.presentation.screen.search.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.core.util.padding
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.FilterEnable

/**
 * The search screen's top bar. It shows [query] (or [title] while there is none) with a search
 * button; in typing mode, where it starts when [isTyping], it is a text field whose keyboard
 * search action hands the text to [search]. The filter button opens the sheet and is tinted while
 * [filterEnabled]. Under the bar, one chip per filter in [renderFilters]; a tap on a chip hands it
 * to [onFilterDelete].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreenToolbar(
    title: String,
    query: String,
    onBackClicked: () -> Unit,
    onClickFilter: () -> Unit,
    filterEnabled: Boolean,
    search: (String) -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    isTyping: Boolean,
    renderFilters: List<FilterEnable>,
    onFilterDelete: (FilterEnable) -> Unit,
) {
    // isTyping seeds this only on first composition, since no key is given; later changes to
    // isTyping are ignored. rememberSaveable keeps the mode across configuration changes.
    var typing by rememberSaveable { mutableStateOf(isTyping) }
    // The typed text starts over from the query whenever a new search sets another one.
    var text by rememberSaveable(query) { mutableStateOf(query) }
    // One requester for the field, shared by the auto-focus effect and the clear button.
    val focusRequester = remember { FocusRequester() }
    // Clearing focus after a search also hides the keyboard.
    val focusManager = LocalFocusManager.current

    // The chip row stacks under the bar, outside the app bar.
    Column {
        TopAppBar(
            title = {
                if (typing) {
                    // BasicTextField has no theme styling of its own, so the colour is set here to
                    // match the title text.
                    val textStyle = MaterialTheme.typography.titleMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // The search action calls search first and then leaves typing mode. Empty text
                    // is passed on as well. When the caller then sets a new query, the text above
                    // restarts from it.
                    BasicTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        textStyle = textStyle,
                        singleLine = true,
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                search(text)
                                typing = false
                                focusManager.clearFocus()
                            },
                        ),
                        decorationBox = { innerTextField ->
                            if (text.isEmpty()) {
                                // The hint is drawn before the field's own text, so the cursor
                                // lies over it; it shows only while the text is empty.
                                Text(
                                    text = stringResource(R.string.action_search_hint),
                                    style = textStyle,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1,
                                )
                            }
                            innerTextField()
                        },
                    )
                } else {
                    // In display mode the bar falls back to the title when no query is set, and a
                    // tap on the text enters typing mode.
                    Text(
                        text = query.ifEmpty { title },
                        modifier = Modifier.clickable { typing = true },
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            },
            navigationIcon = {
                IconButton(onClick = onBackClicked) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description),
                    )
                }
            },
            actions = {
                if (!typing) {
                    // Outside typing mode this button enters it; in typing mode it is replaced by
                    // a clear button, and by nothing while the text is empty.
                    IconButton(onClick = { typing = true }) {
                        Icon(
                            imageVector = Icons.Outlined.Search,
                            contentDescription = stringResource(R.string.action_search),
                        )
                    }
                } else if (text.isNotEmpty()) {
                    // Clearing the text keeps focus in the field, so typing can go on at once.
                    IconButton(
                        onClick = {
                            text = ""
                            focusRequester.requestFocus()
                        },
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = stringResource(R.string.action_reset),
                        )
                    }
                }
                IconButton(onClick = onClickFilter) {
                    // The filter button is always present; its tint signals that a filter is
                    // active.
                    Icon(
                        imageVector = Icons.Outlined.FilterList,
                        contentDescription = stringResource(R.string.action_filter),
                        tint = if (filterEnabled) MaterialTheme.colorScheme.primary else LocalContentColor.current,
                    )
                }
            },
            scrollBehavior = scrollBehavior,
        )

        // When no filters are active the row is left out entirely, so it takes no space.
        if (renderFilters.isNotEmpty()) {
            // The chips can be wider than the screen, so the row scrolls sideways.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = MaterialTheme.padding.medium),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
            ) {
                // Every chip is drawn as selected, and a tap anywhere on a chip hands that filter
                // to onFilterDelete.
                renderFilters.forEach { filter ->
                    InputChip(
                        selected = true,
                        onClick = { onFilterDelete(filter) },
                        label = { Text(text = filter.text) },
                        trailingIcon = {
                            Icon(
                                imageVector = Icons.Outlined.Close,
                                contentDescription = stringResource(R.string.action_reset),
                                modifier = Modifier.size(18.dp),
                            )
                        },
                    )
                }
            }
        }
    }

    // The field takes the cursor each time typing mode starts.
    LaunchedEffect(typing) {
        // The effect runs after composition, when the field and its focusRequester modifier are
        // already attached; asking for focus before that would throw. Leaving typing mode does
        // nothing here.
        if (typing) focusRequester.requestFocus()
    }
}
