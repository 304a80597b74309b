/*
 * Shows one user's karma: a header card with the total and the viewer's own vote, then a
 * filterable history of votes. KarmaScreen creates a KarmaScreenModel for the user id, collects
 * its state and picks the loading, error or content view from it. KarmaContent fills the
 * LazyColumn with HeadKarmaScreen and then ListHistoryKarmaScreen. It passes down three callbacks:
 * one opens a voter's UserScreen, one sends a vote through setKarmaUser and one changes the filter
 * through setFilter. HeadKarmaScreen keeps its dialog state in remembered locals, so a vote
 * reaches the model only on confirm or on cancelling the existing vote.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import ru.dorletix.R
import kotlin.collections.listOf
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dorletix.core.theme.colorAtElevation
import ru.dorletix.data.db.user.Karma

/**
 * Voyager screen for the karma of the user with user_id; the model receives that id once, when it
 * is first created.
 */
class KarmaScreen(val user_id: Int): Screen {

    /**
     * uniqueScreenKey gives each instance its own key, so two karma screens on the stack keep
     * separate screen models.
     */
    override val key: ScreenKey = uniqueScreenKey

    /**
     * Allows building the screen with no arguments, in which case the model is asked about user id
     * 0.
     */
    constructor() : this(0)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory lambda runs only when no model exists yet for this screen's key and the tag,
        // so the same model survives recomposition.
        val model = rememberScreenModel(tag = "default") { KarmaScreenModel(user_id) }
        // Reading karmaBookState makes Content recompose whenever the model publishes a new state.
        val karmaBookState by model.state.collectAsState()

        // System back pops this screen, the same action as the top bar's arrow.
        BackHandler(
            enabled = true,
            onBack = { navigator.pop() }
        )

        // The content lambda checks isLoading first, then isError, returning early from each, so
        // the list is built only when neither flag is set.
        ScaffoldPadding(
            topBar = {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The bar has an empty title and only a back arrow.
                    TopAppBar(
                        title = { },
                        modifier = Modifier.fillMaxWidth(),
                        navigationIcon = {
                            IconButton(onClick = { navigator.pop() }) {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                                    contentDescription = stringResource(R.string.abc_action_bar_up_description),
                                )
                            }
                        }
                    )
                }
            },
            content = { contentPadding ->
                // Show loading
                if (karmaBookState.isLoading)
                    return@ScaffoldPadding LoadingScreen(Modifier)
                // Show error
                if (karmaBookState.isError)
                    return@ScaffoldPadding EmptyScreen(
                        if (karmaBookState.isErrorText!="")
                            karmaBookState.isErrorText
                        else
                            "",
                        actions = listOf(
                            EmptyScreenAction(
                                stringResId = R.string.action_retry,
                                icon = Icons.Outlined.Refresh,
                            ) {
                                // Retry calls getKarmaUser again; which view appears next depends
                                // only on the state the model then publishes.
                                model.getKarmaUser()
                            },
                        ),
                    )
                // Show content
                LazyColumn(
                    modifier = Modifier.padding(top = contentPadding.calculateTopPadding()).animateContentSize(),
                ) {
                    // The first callback opens the tapped voter's profile, the second forwards the
                    // vote value (1, -1, or 0 from the cancel button) and comment to setKarmaUser,
                    // and the third forwards the chosen filter to setFilter.
                    this.KarmaContent(
                        karmaBookState,
                        {navigator.push(UserScreen(it))},
                        { id, text -> model.setKarmaUser( id, text ) },
                        {model.setFilter(it)},
                    )}
            },
        )
    }
}

/**
 * Icon button whose icon uses color and whose background comes from color.colorAtElevation(10.dp);
 * unit runs on tap.
 */
@Composable
@Suppress("FunctionName")
private fun ButtonLike(imageVector: ImageVector, color: Color, unit: () -> Unit) {
    IconButton(
        onClick = unit,
        modifier = Modifier,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = color.colorAtElevation(10.dp),
            contentColor = color
        )
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = ""
        )
    }
}

/**
 * gradeUser is the viewer's vote, 0 meaning none; meUser hides the vote buttons and the cancel
 * action. Voting opens a dialog, and onClickKarma receives the direction and comment on OK, or (0,
 * "") from the cancel button.
 */
@Composable
private fun HeadKarmaScreen(
    karma: Int,
    gradeUser: Int,
    commentUser: String,
    meUser: Boolean,
    onClickKarma: (Int, String) -> Unit = { _, _ -> },
) {
    // Dialog visibility, typed comment and pending direction live only in this composable and are
    // kept across recompositions by remember.
    var showDialog by remember { mutableStateOf(false) }
    var textFieldValue by remember { mutableStateOf("") }
    var secVariantKarma by remember { mutableStateOf(0) }
    // Resets all three values so a reopened dialog starts with an empty comment and no direction.
    val dissmiss = {
        textFieldValue = ""
        showDialog = false
        secVariantKarma = 0
    }
    // Zero and positive totals get a plus sign: 5 gives "+5", 0 gives "+0", -3 gives "-3"; the
    // same >= 0 test picks green over red.
    val karmaText = if (karma >= 0) "+$karma" else "$karma"

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp),
        elevation = CardDefaults.cardElevation(3.dp),
        shape = MaterialTheme.shapes.medium
    ) {
        Column(
            modifier = Modifier.padding(16.dp, 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row {
                    // Without vote buttons, a weighted spacer on each side centres the total; with
                    // them, this spacer is skipped so the total sits at the start and the buttons
                    // at the end. Example: gradeUser 0 and meUser false gives total, spacer, thumb
                    // up, thumb down.
                    if (gradeUser != 0 || meUser)
                        Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = karmaText,
                        color = if (karma >= 0) Color.Green else Color.Red,
                        style = MaterialTheme.typography.displayMedium
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Buttons appear only when the viewer has not voted and is not on their own
                    // karma; each just opens the dialog and records the direction, sending nothing
                    // yet.
                    if (gradeUser == 0 && !meUser) {
                        ButtonLike(
                            imageVector = Icons.Outlined.ThumbUp,
                            color = Color.Green,
                            unit = {
                                showDialog = true
                                secVariantKarma = 1
                            }
                        )
                        ButtonLike(
                            imageVector = Icons.Outlined.ThumbDown,
                            color = Color.Red,
                            unit = {
                                showDialog = true
                                secVariantKarma = -1
                            }
                        )
                    }
                }
                // A non-zero gradeUser shows the viewer's vote badge and comment below a divider.
                if (gradeUser != 0) {
                    HorizontalDivider()
                    Row(
                        modifier = Modifier.padding(top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = "Ваша оценка:",
                                color = Color.Gray,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Row(
                                modifier = Modifier.padding(top = 2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                ItemButtonLike(gradeUser)
                                Text(
                                    modifier = Modifier.padding(start = 8.dp),
                                    text = commentUser,
                                    style = MaterialTheme.typography.titleMedium
                                )
                            }
                        }
                        // Cancelling sends direction 0 with an empty comment through the same
                        // callback used for voting.
                        if (!meUser) {
                            TextButton(
                                onClick = { onClickKarma(0, "") }
                            ) { Text("Отмена") }
                        }
                    }
                }
            }
        }
    }
    // Confirm sends the pending direction and comment before dissmiss clears them; the reverse
    // order would send 0 and an empty string. Closing the dialog any other way sends nothing.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = dissmiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        onClickKarma(secVariantKarma, textFieldValue)
                        dissmiss()
                    },
                    modifier = Modifier.padding(start = 8.dp)
                ) { Text("OK") }
            },
            dismissButton = {
                TextButton(
                    onClick = dissmiss,
                    modifier = Modifier.padding(end = 8.dp)
                ) { Text("Отмена") }
            },
            text = {
                Column(modifier = Modifier.padding(16.dp)) {
                    TextField(
                        value = textFieldValue,
                        onValueChange = { textFieldValue = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Комментарий") }
                    )
                }
            }
        )
    }
}

/**
 * Small filled badge: state 1 shows a green thumb up, any other value a red thumb down; tapping it
 * does nothing.
 */
@Composable
private fun ItemButtonLike(state: Int) {
    val icon = (if (state == 1) Icons.Filled.ThumbUp else Icons.Filled.ThumbDown)
    val color = if (state == 1) Color.Green else Color.Red
    IconButton(
        onClick = { },
        modifier = Modifier.size(20.dp),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = color,
            contentColor = Color.White
        )
    ) {
        Icon(
            modifier = Modifier.size(13.dp),
            imageVector = icon,
            contentDescription = ""
        )
    }
}

/**
 * Adds the header as one item, then the history items; gradeUser, commentUser and userMe drive the
 * header, filteredList and filterKarma the history.
 */
fun LazyListScope.KarmaContent(
    state: KarmaScreenModel.State,
    onClickUser: (Int) -> Unit,
    onClickKarma: (Int, String) -> Unit,
    filterUnit: (FilterKarma) -> Unit = {},
) {
    val gradeUser = state.gradeUser
    item {
        HeadKarmaScreen(
            karma = state.karma,
            gradeUser = gradeUser,
            commentUser = state.commentUser,
            meUser = state.userMe,
            onClickKarma = onClickKarma
        )
    }
    ListHistoryKarmaScreen(state.filteredList, onClickUser, state.filterKarma, filterUnit)
}

/**
 * One history row with the vote badge, the voter's login in bold and the note; tapping anywhere in
 * it passes karma.userId to onClickUser.
 */
@Composable
fun KarmaItem(karma: Karma, onClickUser: (Int) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 4.dp)
            .clickable {
                onClickUser(karma.userId)
            },
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ItemButtonLike(karma.type)
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp)) {
                Text(
                    text = karma.login,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // The note line is left out when the note is null or empty, so such rows have no
                // blank line.
                if (karma.note != null && karma.note != "") {
                    Text(text = karma.note ?: "")
                }
            }
        }
    }
}


/**
 * Builds the history from separate items: a header card with rounded top corners, then one
 * square-cornered card per entry, so they stack as one block. All cards share the 16 dp side
 * padding, which keeps their edges aligned.
 */
private fun LazyListScope.ListHistoryKarmaScreen(
    list: List<Karma>,
    onClickUser: (Int) -> Unit = {},
    filterKarma: FilterKarma = FilterKarma.ALL,
    filterUnit: (FilterKarma) -> Unit = {}
) {
    item {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 0.dp),
            elevation = CardDefaults.cardElevation(3.dp),
            shape = RoundedCornerShape(12.0.dp, 12.0.dp, 0.dp, 0.dp)
        ) {
            // The history title and the filter menu, whose button shows the current list size
            KarmaCardContent(filterKarma, list, filterUnit)(this)
        }
    }
    if (list.isNotEmpty()) {
        // contentType returns null for every index, so all entries share one content type.
        items(
            count = list.size,
            contentType = { null },
        ) { index ->
            val karma = list[index]
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                elevation = CardDefaults.cardElevation(3.dp),
                shape = RoundedCornerShape(0)
            ) {
                KarmaItemCardContent(karma, onClickUser)(this)
            }
        }
    } else {
        // An empty list still shows the header card above, with its filter menu.
        item { Text("Пусто") }
    }
    // A final item with empty text closes the list.
    item {
        Text(
            modifier = Modifier.padding()
                .clickable {

                },
            text = ""
        )
    }
}
/**
 * The preview renders only an empty text inside the theme.
 */
@Composable
@Preview(showBackground = false)
fun PreviewKarma() {
    MaterialTheme {
        Surface {
            Text("")
        }
    }
}

/**
 * The filter's name as the filter button and its menu show it; its JVM name keeps it apart from
 * the extension it calls.
 */
@JvmName("filterTextOf")
internal fun getFilterText(filterKarma: FilterKarma) = filterKarma.getFilterText()

/**
 * when is used as an expression over the enum, so a new FilterKarma value fails to compile until
 * it gets a label here.
 */
private fun FilterKarma.getFilterText() =
    when (this) {
        FilterKarma.ALL -> "ВСЕ"
        FilterKarma.LIKE -> "Лайки"
        FilterKarma.DISLIKE -> "Дизлайки"
    }

/**
 * The pending vote's direction, read through its remembered state.
 */
internal fun getSecVariantKarma(state: MutableState<Int>): Int = state.value

/**
 * Writes the pending vote direction; any composable reading this MutableState recomposes.
 */
internal fun setSecVariantKarma(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * The same pattern for the dialog's visibility flag.
 */
internal fun setShowDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Opens or closes the history's filter menu.
 */
internal fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
