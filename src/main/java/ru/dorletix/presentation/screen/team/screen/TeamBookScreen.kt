/*
 * Lays out a team's book list from a TeamBookScreenModel.State and a Navigator that the caller
 * passes in. An error state replaces the whole list with EmptyScreen. Otherwise the list shows a
 * loading item first while isLoading is set, then whatever books the state already holds. Tapping
 * a book pushes its page onto the same navigator that the back arrow pops.
 */
package ru.dorletix.presentation.screen.team.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.team.screen.TeamBookScreenModel
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.base.item.BaseInfoItemListBook

/**
 * The team's translations: a list of its books, where a tap opens the book's page. While the list
 * loads it shows a cover-shaped placeholder; a failed load shows the error text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeamBookViewScreen(
    navigator: Navigator,
    state: TeamBookScreenModel.State,
) {
    ScaffoldPadding(
        topBar = {
            TopAppBar(
                title = TeamBookScreenLambdas.translationsTitle,
                navigationIcon = {
                    IconButton(
                        onClick = { navigator.pop() },
                        content = TeamBookScreenLambdas.navigateUpIcon,
                    )
                },
            )
        },
    ) { contentPadding ->
        if (state.isError) {
            // An error takes priority: when isError is set, neither the loading item nor the books
            // are shown.
            EmptyScreen(
                message = state.isErrorText,
                modifier = Modifier.padding(contentPadding),
            )
        } else {
            FastScrollLazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding + PaddingValues(vertical = 8.dp),
            ) {
                // Loading and books are not exclusive: the loading item sits above any books
                // already in the list.
                if (state.isLoading) {
                    item(content = TeamBookScreenLambdas.loadingCoverPlaceholder)
                }
                // BookScreen is built from the id of the item that BaseInfoItemListBook passes to
                // onClick.
                items(state.books) { book ->
                    BaseInfoItemListBook(
                        item = book,
                        onClick = { navigator.push(BookScreen(it.id)) },
                    )
                }
            }
        }
    }
}
