/*
 * Voyager screen that renders UserTicketContent from a UserTicketScreenModel kept across
 * recompositions. It sends refresh and the closed-book toggle to the model, and sends back and
 * book taps to the navigator.
 */
package ru.dorletix.dorletix.ui.tabs.user.tickets

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.presentation.tabs.user.ticket.UserTicketContent
import ru.dorletix.dorletix.ui.screen.book.BookScreen

class UserTicket : Screen {

    /**
     * Each instance gets a unique key, so two UserTicket screens on the stack stay distinct.
     */
    override val key: String = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = rememberScreenModel { UserTicketScreenModel() }
        // The content recomposes whenever the model's state changes.
        val state by model.state.collectAsState()

        // The system back press pops this screen, the same action as the on-screen back button.
        BackHandler(true, navigator::pop)

        UserTicketContent(
            state = state,
            snackbarHostState = model.snackbarHostState,
            closeBook = model.noVisibleBook,
            onRefresh = { model.ticketUser() },
            onClickBack = navigator::pop,
            onClickBook = { navigator.push(BookScreen(it)) },
            onClickClosedNoOpenBook = model::updateNoVisibleBook,
        )
    }
}
