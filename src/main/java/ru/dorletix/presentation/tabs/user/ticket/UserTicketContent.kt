/*
 * Draws the user's ticket screen in Compose from a UserTicketScreenModel.State and a few
 * callbacks, and holds no state of its own except whether the top-bar menu is open.
 * UserTicketContent builds the scaffold: a top bar with a back button and a one-item dropdown, a
 * snackbar host, and a body picked from the State flags. Each ticket in the list is drawn by
 * UserTicketItem. A tap on a ticket reaches the caller through onClickBook as the ticket's
 * book_id. Refreshing and retrying both call the same onRefresh, so the caller decides what
 * reloading means.
 */
package ru.dorletix.presentation.tabs.user.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.R
import ru.dorletix.data.db.user.UserTicket
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.review.BookReviewZero
import ru.dorletix.dorletix.ui.tabs.user.tickets.UserTicketScreenModel

/**
 * The caller owns every input here. closeBook only changes the color of the menu item's check
 * icon, and onClickClosedNoOpenBook is the only thing that menu item does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserTicketContent(
    state: UserTicketScreenModel.State,
    snackbarHostState: SnackbarHostState,
    closeBook: Boolean,
    onRefresh: () -> Unit,
    onClickBack: () -> Unit,
    onClickBook: (Int) -> Unit,
    onClickClosedNoOpenBook: () -> Unit,
) {
    // ScaffoldPadding hands its inner padding to the content lambda as contentPadding, so the list
    // can lay itself out clear of the top bar.
    ScaffoldPadding(
        topBar = {
            TopAppBar(
                title = lambda1,
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(onClick = onClickBack, content = lambda2)
                },
                actions = {
                    var expanded by remember { mutableStateOf(false) }
                    Box(modifier = Modifier.wrapContentSize(Alignment.TopStart)) {
                        // The expanded flag is remembered inside the actions slot, so it lives
                        // only while the top bar is composed. Only this button sets it to true,
                        // and only onDismissRequest sets it back to false. Clicking the item below
                        // does not close the menu.
                        IconButton(onClick = { expanded = true }, content = lambda3)
                        // The menu anchors to the Box's top-start corner because of
                        // wrapContentSize(Alignment.TopStart).
                        DropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false }
                        ) {
                            // The check icon is tinted with the primary color when closeBook is
                            // true and with the outline color when it is false. The caller must
                            // pass the updated closeBook value for the tint to change.
                            DropdownMenuItem(
                                text = lambda4,
                                onClick = onClickClosedNoOpenBook,
                                trailingIcon = {
                                    Icon(
                                        imageVector = Icons.Outlined.Done,
                                        contentDescription = "",
                                        modifier = Modifier.size(20.dp),
                                        tint = if (closeBook) MaterialTheme.colorScheme.primary
                                        else MaterialTheme.colorScheme.outline
                                    )
                                }
                            )
                        }
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { contentPadding ->
            when {
                // The order of the branches matters: isLoading is checked first. If isLoading and
                // isError are both true, the loading screen is shown and the error is hidden.
                state.isLoading -> {
                    LoadingScreen(Modifier)
                }

                // Any state that is neither loading nor error shows the list, including while
                // isRefreshing is true. In that case the old items stay visible under the
                // pull-to-refresh indicator.
                state.isError.not() -> {
                    // Pull-to-refresh is always enabled here, so a pull calls onRefresh even when
                    // the list is empty.
                    PullRefresh(
                        refreshing = state.isRefreshing,
                        onRefresh = onRefresh,
                        enabled = true,
                        contentPadding = contentPadding,
                    ) {
                        // The same contentPadding is given to both PullRefresh and the LazyColumn.
                        LazyColumn(
                            contentPadding = contentPadding
                        ) {
                            // This header item is always present but draws nothing unless the
                            // ticket list is empty. Then it shows BookReviewZero in place of the
                            // rows.
                            item {
                                // For example, with zero tickets the column holds the
                                // BookReviewZero header and no rows. With three tickets it holds
                                // an empty header and three UserTicketItem rows.
                                if(state.userTicketList.isEmpty())
                                    BookReviewZero(Modifier.fillMaxSize(), false)
                            }

                            // Rows are added without a key, so each is identified by its position
                            // in the list.
                            items(state.userTicketList) { userTicket: UserTicket ->
                                UserTicketItem(clickReview = onClickBook, ticket = userTicket)
                            }
                        }
                    }
                }

                else -> {
                    // The error screen shows isErrorText as its message and offers a single retry
                    // action. That action calls the same onRefresh used by pull-to-refresh.
                    EmptyScreen(
                        message = if (state.isErrorText != "") state.isErrorText else "",
                        actions = listOf(
                            EmptyScreenAction(
                                stringResId = R.string.action_retry,
                                icon = Icons.Outlined.Refresh,
                                onClick = { onRefresh() },
                            ),
                        )
                    )
                }
            }
        },
    )
}

/**
 * Draws one ticket as a clickable card with a fixed height of 120 dp. Tapping it calls clickReview
 * with the ticket's book_id.
 */
@Composable
fun UserTicketItem(
    ticket: UserTicket,
    clickReview: (Int) -> Unit
) {
    Card(
        onClick = { clickReview(ticket.book_id) },
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .height(120.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        ) {
        // The background uses the surface color at the same 3 dp elevation the card declares, so
        // the inner area matches the card's own tint.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp))
        ) {
            Row(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                // The cover comes first in the row, sized by BookCover.Book itself. The text
                // column after it takes the remaining width through weight(1f).
                BookCover.Book(
                    modifier = Modifier,
                    data = ticket.img
                )

                // The title joins book_t_title and book_s_title with " / " and is cut with an
                // ellipsis after two lines. The chapter count uses ticket.count directly.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 8.dp)
                ) {
                    // Название книги
                    Text(
                        text = "${ticket.book_t_title} / ${ticket.book_s_title}",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )

                    // Текст снизу
                    Text(
                        text = "Кол-во глав: ${ticket.count}",
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 8.dp),
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.outline
                    )
                }
            }
        }
    }
}
