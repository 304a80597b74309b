package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Immutable
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWith
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.book.ChapterEntity
import ru.dorletix.data.db.book.Tickets
import ru.dorletix.domain.book.BookScreenNetworkDataSource
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The chapter list of one book and its payment panel: the chapters in the chosen order, the
 * selection of paid chapters with its price, the user's tickets for the book and balance. Buying
 * is the server's: each purchase is sent as a request, then the chapters, tickets and balance are
 * loaded again from the server.
 */
class BookChapterScreenModel(
    val bookId: Int,
    private val bookScreenNetworkDataSource: BookScreenNetworkDataSource = Injekt.get(),
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    private val userPreferences: UserPreferences = Injekt.get(),
) : StateScreenModel<BookChapterScreenModel.State>(
    Success(isLoading = true, balance = userPreferences.userBalance().get().toFloatOrNull() ?: 0f),
) {

    /**
     * The initial balance is the stored one. A stored value that is not a number counts as 0 until
     * the server answers.
     */
    val snackbarHostState = SnackbarHostState()

    /**
     * Loads the book's prices and last read chapter, its chapters, the user's tickets for it and
     * the balance. The loading screen shows only while there is no list yet.
     */
    fun getChapterList() {
        // A reload after a purchase keeps the current list on screen instead of the loader.
        updateSuccess { if (chapterEntity.isEmpty()) copy(isLoading = true) else this }
        // The book, chapters, tickets and balance are four requests that run side by side. Each
        // one writes its own fields and recounts the selection, since the price and balance feed
        // the sum.
        requestWith(
            { bookScreenNetworkDataSource.book(bookId) },
            screenModelScope,
            { book ->
                updateSuccess {
                    // A ticket pack with both price and count 0 is no pack. ticketEnable is true
                    // when at least one other pack exists. A null last_readed becomes 0.
                    copy(
                        price = price.copy(
                            discount = book.discount,
                            subscription_price = book.subscription_price,
                            sale = book.sale,
                            tickets = book.tickets,
                        ),
                        last_reader = book.last_readed ?: 0,
                        ticketEnable = book.tickets.any { !(it.price == 0 && it.count == 0) },
                    ).withSelection(chapterEntity)
                }
            },
            ::showMessage,
        )
        requestWithList(
            { bookScreenNetworkDataSource.chapter(bookId) },
            screenModelScope,
            { chapters ->
                updateSuccess {
                    // Sorted by the current sort flag, so a reload keeps the order the user chose.
                    val sorted = if (sort) {
                        chapters.sortedWith(BookChapterScreenModelGetChapterListSortedByDescending())
                    } else {
                        chapters.sortedWith(BookChapterScreenModelGetChapterListSortedBy())
                    }
                    // The loaded list replaces the current one, and the count, price and button
                    // state are recounted from it.
                    copy(isLoading = false).withSelection(sorted)
                }
            },
            { message ->
                updateSuccess { copy(isLoading = false) }
                showMessage(message)
            },
        )
        // Not chained to the requests above; they start at the same time.
        updateTickets()
        updateBalance()
    }

    /**
     * Reloads the balance from the server and keeps the stored one, which the user tab shows,
     * in step with it.
     */
    fun updateBalance() {
        requestWith(
            { userNetworkDataSource.getMeUser() },
            screenModelScope,
            { user ->
                userPreferences.userBalance().set(user.balance ?: "")
                updateSuccess {
                    // Recounted because the payment button depends on the balance.
                    copy(balance = user.balance?.toFloatOrNull() ?: 0f).withSelection(chapterEntity)
                }
            },
            { message -> logcat(LogPriority.ERROR) { "balance: $message" } },
        )
    }

    /**
     * Flips the order of the list between ascending and descending chapter order.
     */
    fun setSort() {
        updateSuccess {
            // Sorts by the new order (!sort) before the flag flips.
            val sorted = if (!sort) {
                chapterEntity.sortedWith(BookChapterScreenModelSetSortSortedByDescending())
            } else {
                chapterEntity.sortedWith(BookChapterScreenModelSetSortSortedBy())
            }
            copy(sort = !sort, chapterEntity = sorted)
        }
    }

    /**
     * Selects the chapter with [id] for payment, or takes it out of the selection.
     */
    fun setSelectedList(id: Int) {
        updateSuccess {
            // Toggles every row with this id and leaves the others as they are.
            withSelection(chapterEntity.map { if (it.id == id) it.copy(selected = !it.selected) else it })
        }
    }

    fun allSelectedOff() {
        updateSuccess { withSelection(chapterEntity.map { if (it.selected) it.copy(selected = false) else it }) }
    }

    /**
     * Asks the server to buy the selected chapters with the balance.
     */
    fun buyChapters() {
        // Taken from the state at the call. With nothing selected an empty list is sent as it is.
        val chapters = selectedIds()
        requestNotResult(
            { bookScreenNetworkDataSource.buyChapters(bookId, chapters) },
            screenModelScope,
            ::onPaid,
            ::showMessage,
        )
    }

    /**
     * Asks the server to buy the selected chapters with the user's tickets for the book.
     */
    fun buyTicketChapters() {
        val chapters = selectedIds()
        requestNotResult(
            { bookScreenNetworkDataSource.buyChaptersByTicket(bookId, chapters) },
            screenModelScope,
            ::onPaid,
            ::showMessage,
        )
    }

    /**
     * Asks the server to sell the ticket pack [ticketNum] (1-based) of the book for the balance.
     */
    fun payTicket(ticketNum: Int) {
        requestNotResult(
            { bookScreenNetworkDataSource.buyTicket(bookId, ticketNum) },
            screenModelScope,
            { message ->
                updateTickets()
                updateBalance()
                showMessage(message)
            },
            ::showMessage,
        )
    }

    private fun updateTickets() {
        requestWith(
            { bookScreenNetworkDataSource.userTicket(bookId) },
            screenModelScope,
            { ticket -> updateSuccess { copy(price = price.copy(ticket = ticket.count)) } },
            { message -> logcat(LogPriority.ERROR) { "tickets: $message" } },
        )
    }

    /**
     * A purchase went through: the chapters, tickets and balance are loaded again.
     */
    private fun onPaid(message: String) {
        getChapterList()
        showMessage(message)
    }

    private fun showMessage(message: String) {
        screenModelScope.launch { snackbarHostState.showSnackbar(message) }
    }

    /**
     * The state is always Success: it starts as one, and updateSuccess only maps Success to
     * Success.
     */
    private fun selectedIds() = (state.value as Success).chapterEntity.filter { it.selected }.map { it.id }

    private fun updateSuccess(block: Success.() -> Success) {
        // Any other State subtype would make this cast throw.
        mutableState.update { (it as Success).block() }
    }

    /**
     * Takes [chapters] as the list and counts its selection: the number and the price of the
     * selected chapters, and whether the balance falls short of the sum the payment panel asks.
     */
    private fun Success.withSelection(chapters: List<ChapterEntity>): Success {
        // Each chapter's own price wins over the book's price. For example, 12 chapters at 15 give
        // 180; with a 10 discount the cost is 90 * 180 / 100 = 162, and with a sale it is 90.
        val selected = chapters.filter { it.selected }
        val priceSelected = selected.sumOf { it.subscription_price ?: price.subscription_price }
        // The same sum as the panel's: a sale halves it, else more than 9 chapters get the discount.
        val cost = when {
            // A sale takes precedence: the discount is not applied on top of it.
            price.sale -> priceSelected / 2f
            // Divided by 100f, so the cost keeps its fraction instead of being truncated.
            selected.size > 9 && price.discount != 0 -> ((100 - price.discount) * priceSelected) / 100f
            else -> priceSelected.toFloat()
        }
        return copy(
            chapterEntity = chapters,
            countSelected = selected.size,
            priceSelected = priceSelected,
            enabledPaymentButton = cost > balance,
        )
    }

    sealed interface State

    /**
     * The list and the payment panel. [price] holds the book's prices and ticket packs and, in
     * `ticket`, the number of tickets the user holds for the book; [enabledPaymentButton] is true
     * when the balance does not cover the selection, so the panel offers a top-up instead.
     */
    @Immutable
    data class Success(
        val countSelected: Int = 0,
        val chapterEntity: List<ChapterEntity> = listOf(),
        val price: PriceChapter = PriceChapter(),
        val sort: Boolean = false,
        val isLoading: Boolean = false,
        val last_reader: Int = 0,
        val balance: Float = 0f,
        val enabledPaymentButton: Boolean = false,
        val priceSelected: Int = 0,
        val ticketEnable: Boolean = false,
    ) : State {

        /**
         * The rows of the list: the chapters in the chosen order, each with its selection.
         */
        val chapterEntityWithTickets: List<ChapterEntity>
            get() = chapterEntity

        companion object {
            /**
             * A panel with three chapters selected, a discount, two tickets and two ticket packs.
             */
            fun previewState() = Success(
                countSelected = 3,
                price = PriceChapter(
                    ticket = 2,
                    discount = 10,
                    subscription_price = 15,
                    tickets = listOf(Tickets(10, 130), Tickets(50, 600)),
                ),
                balance = 100f,
                priceSelected = 45,
                ticketEnable = true,
            )
        }
    }
}
