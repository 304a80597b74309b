/*
 * Top bars built on Material 3's TopAppBar: a plain titled bar, an action row, and a bar that is
 * itself a search field. The sealed actions in the AppBar object feed AppBarActions, which a
 * caller can pass as a bar's actions slot. AppBarActions shows plain actions as icon buttons and
 * gathers overflow actions into one menu. The menu's open flag lives inside AppBarActions. The
 * search text is owned by the caller, who must pass back what onChangeSearchQuery receives for the
 * typed text to show.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import ru.dorletix.R

/**
 * A top bar with a one-line [title], a back button when [onBackClick] is given, and [actions] at
 * the end. With a [scrollBehavior] it collapses as the content scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(
    title: String?,
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // A null title leaves the title slot empty while the bar itself still shows.
    TopAppBar(
        title = {
            if (title != null) {
                // A long title ends in an ellipsis instead of wrapping to a second line.
                Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (onBackClick != null) {
                // With no onBackClick the navigation slot stays empty, so the title starts at the
                // bar's edge.
                IconButton(onClick = onBackClick) {
                    // The auto-mirrored arrow flips in right-to-left layouts, and the appcompat
                    // "up" string gives screen readers its label.
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description),
                    )
                }
            }
        },
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * The actions an app bar can show: [Action] as an icon button, [OverflowAction] as an entry of
 * the overflow menu.
 */
object AppBar {
    /**
     * Sealed, so AppBarActions can sort every action with filterIsInstance into exactly these two
     * kinds.
     */
    sealed interface AppBarAction

    /**
     * A null iconTint takes the current content colour, and enabled = false disables the button.
     */
    data class Action(
        val title: String,
        val icon: ImageVector,
        val iconTint: Color? = null,
        val onClick: () -> Unit,
        val enabled: Boolean = true,
    ) : AppBarAction

    /**
     * Overflow entries carry no icon; only the title shows in the menu.
     */
    data class OverflowAction(
        val title: String,
        val onClick: () -> Unit,
    ) : AppBarAction
}

/**
 * Shows [actions] in an app bar's action row: each [AppBar.Action] as an icon button with its
 * title as a tooltip, and all [AppBar.OverflowAction]s behind one overflow button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarActions(actions: List<AppBar.AppBarAction>) {
    // Remembered per call site, so the menu keeps its open state across recompositions but starts
    // closed when this composable re-enters composition.
    var showMenu by remember { mutableStateOf(false) }

    // Icon buttons keep their order from the list, and the overflow button always comes after
    // them. For example, [OverflowAction A, Action B] shows B's icon first, then the overflow
    // button holding A.
    actions.filterIsInstance<AppBar.Action>().forEach {
        // Each icon gets its own tooltip state, so long-pressing one shows only that action's
        // title.
        TooltipBox(
            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
            tooltip = { PlainTooltip { Text(it.title) } },
            state = rememberTooltipState(),
        ) {
            IconButton(onClick = it.onClick, enabled = it.enabled) {
                Icon(
                    imageVector = it.icon,
                    tint = it.iconTint ?: LocalContentColor.current,
                    contentDescription = it.title,
                )
            }
        }
    }

    // Overflow entries keep their order from the list within the menu.
    val overflowActions = actions.filterIsInstance<AppBar.OverflowAction>()
    // With no overflow actions, neither the overflow button nor the menu is composed.
    if (overflowActions.isNotEmpty()) {
        TooltipBox(
            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
            tooltip = {
                PlainTooltip { Text(stringResource(R.string.abc_action_menu_overflow_description)) }
            },
            state = rememberTooltipState(),
        ) {
            // Toggling rather than setting true means a second tap on the button closes an open
            // menu.
            IconButton(onClick = { showMenu = !showMenu }) {
                Icon(
                    imageVector = Icons.Outlined.MoreVert,
                    contentDescription = stringResource(R.string.abc_action_menu_overflow_description),
                )
            }
        }

        // Tapping outside the menu or pressing back reaches onDismissRequest, which closes it.
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
        ) {
            overflowActions.forEach {
                // The action runs first and the menu then closes, so any entry closes the menu
                // after it runs.
                DropdownMenuItem(
                    onClick = {
                        it.onClick()
                        showMenu = false
                    },
                    text = { Text(it.title) },
                )
            }
        }
    }
}

/**
 * A top bar that is a search field: what the user types goes to [onChangeSearchQuery]; the reset
 * button clears it. [navigateUpIcon] shows a back button that calls [navigateUp]; [autoFocus]
 * puts the cursor in the field when the bar first shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchToolbar(
    searchQuery: String,
    onChangeSearchQuery: (String) -> Unit,
    modifier: Modifier = Modifier,
    navigateUp: (() -> Unit)? = null,
    navigateUpIcon: Boolean = true,
    autoFocus: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // One remembered FocusRequester is attached to the field, so the reset button and autoFocus
    // move focus to that same field.
    val focusRequester = remember { FocusRequester() }
    // The keyboard's search key only clears focus, which hides the cursor. The query has already
    // reached the caller through onValueChange, so the key submits nothing more.
    val focusManager = LocalFocusManager.current

    // The field is controlled: it shows searchQuery, so typed characters appear only after the
    // caller feeds the new text back.
    TopAppBar(
        modifier = modifier,
        title = {
            val textStyle = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
            )
            BasicTextField(
                value = searchQuery,
                onValueChange = onChangeSearchQuery,
                modifier = Modifier.focusRequester(focusRequester),
                textStyle = textStyle,
                singleLine = true,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
                decorationBox = { innerTextField ->
                    if (searchQuery.isEmpty()) {
                        // The hint shows only while the query is empty. It is drawn before
                        // innerTextField, so the cursor shows on top of it.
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
        },
        navigationIcon = {
            if (navigateUpIcon && navigateUp != null) {
                // A back button needs both navigateUpIcon set and navigateUp given; with either
                // missing the slot is empty.
                IconButton(onClick = navigateUp) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description),
                    )
                }
            }
        },
        actions = {
            if (searchQuery.isNotEmpty()) {
                // The reset button shows only while there is text. It clears the query through the
                // caller and puts focus back in the field so typing can go on.
                IconButton(
                    onClick = {
                        onChangeSearchQuery("")
                        focusRequester.requestFocus()
                    },
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Close,
                        contentDescription = stringResource(R.string.action_reset),
                    )
                }
            }
            actions()
        },
    )

    // Caller-given actions follow the reset button in the same row.
    if (autoFocus) {
        // Keyed on Unit, the effect runs once when it enters composition and is not re-run on
        // recomposition. If autoFocus turns true later, it runs at that point.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
