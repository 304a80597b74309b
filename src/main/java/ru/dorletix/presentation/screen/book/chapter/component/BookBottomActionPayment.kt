/*
 * Builds the bottom payment panel of a chapter screen: a price summary with payment buttons, and
 * above it a page of ticket bundles that opens on demand. BookBottomActionPayment shows the panel
 * only while chapters are selected, and keeps a local flag that opens and closes the ticket page.
 * The summary's ticket badge sets that flag and the ticket page's back arrow clears it. All three
 * composables read the same BookChapterScreenModel.Success and pass every user action out through
 * callbacks, so no payment happens here. BookBottomPagePayment works out the price shown from the
 * sale flag, the discount and the number of selected chapters.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.dorletix.ui.screen.book.chapter.BookChapterScreenModel

/**
 * Wraps both pages in one animated panel. The selected count only decides visibility. The amounts
 * shown come from state, and the ticket callback is given the position of the chosen ticket.
 */
@Composable
fun BookBottomActionPayment(
    state: BookChapterScreenModel.Success,
    selected: Int,
    modifier: Modifier = Modifier,
    onVisible: () -> Unit = { },
    onClickPayment: () -> Unit = { },
    onClickPaymentTicket: () -> Unit,
    onClickPayTicket: (Int) -> Unit = { },
    onClickPaymentBalance: () -> Unit = { },
) {
    // A selected value of zero or less hides the whole panel. It grows up from the bottom edge and
    // shrinks back down to it.
    AnimatedVisibility(
        visible = selected > 0,
        enter = expandVertically(expandFrom = Alignment.Bottom),
        exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
    ) {
        // The flag is remembered inside the AnimatedVisibility content, which leaves composition
        // once the exit animation ends. So the ticket page is closed again each time the panel
        // reappears.
        var isTickets by remember { mutableStateOf(false) }
        Column {
            // The ticket page sits above the summary in the same Column, so when it opens the
            // summary stays visible beneath it.
            AnimatedVisibility(
                visible = isTickets,
                enter = expandVertically(expandFrom = Alignment.Bottom),
                exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
            ) {
                // The caller's modifier is applied here and again to the summary Surface below.
                Surface(modifier = modifier) {
                    // The ticket page reports a position among the shown tickets, and it is
                    // forwarded unchanged to onClickPayTicket.
                    BookBottomPageTickets(
                        state = state,
                        onBackClicked = { isTickets = false },
                        onClickPaymentBalance = onClickPaymentBalance,
                        onClickPayment = { onClickPayTicket.invoke(it) }
                    )
                }
            }
            // Called once each time the panel appears, not on every recomposition: the callback
            // starts a scroll, which would start again with each frame.
            LaunchedEffect(Unit) { onVisible() }
            // Only the top corners keep the large shape's rounding; the bottom corners are set to
            // zero.
            Surface(
                modifier = modifier,
                shape = MaterialTheme.shapes.large.copy(
                    bottomEnd = ZeroCornerSize,
                    bottomStart = ZeroCornerSize
                ),
                tonalElevation = 1.dp,
                shadowElevation = 30.dp
            ) {
                // The ticket badge inside the summary calls onNavigateToSecondScreen, which is the
                // only place that opens the ticket page.
                BookBottomPagePayment(
                    state,
                    onClickPayment = onClickPayment,
                    onClickPaymentTicket = onClickPaymentTicket,
                    onClickPaymentBalance = onClickPaymentBalance,
                    onNavigateToSecondScreen = { isTickets = true }
                )
            }
        }
    }
}

/**
 * Shows the badges, the total (with the struck-through full price when reduced) and up to three
 * payment buttons. Each button's visibility is decided separately from state.
 */
@Composable
fun BookBottomPagePayment(
    state: BookChapterScreenModel.Success,
    onClickPayment:() -> Unit = { },
    onClickPaymentTicket:() -> Unit = { },
    onClickPaymentBalance:() -> Unit = { },
    onNavigateToSecondScreen:() -> Unit = { }
) {
    // The sale check comes first and halves the price, so 30 gives "15.0". Otherwise a nonzero
    // discount applies only from 10 selected chapters up: discount 20, 12 chapters and
    // priceSelected 100 give (80 * 100) / 100f = "80.0". Anything else shows priceSelected as an
    // integer, such as "100". The reduced branches divide by a Float, so their text always carries
    // a decimal part.
    val cost = with(state) {
        val countSelected = this.countSelected
        this.price.run {
            if (sale) (state.priceSelected.toFloat() / 2).toString()
            else if (countSelected > 9 && discount != 0) {
                (((100 - discount) * state.priceSelected) / 100f).toString()
            } else state.priceSelected.toString()
        }
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = if (state.ticketEnable) 4.dp else 12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The discount badge shows for any positive discount when there is no sale, even with
            // fewer than 10 chapters selected. The price itself drops only from 10 chapters.
            if (state.price.discount > 0 && !state.price.sale) {
                Card(
                    modifier = Modifier.padding(end = 8.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.error)
                ) {
                    Text(
                        text = "скида ${state.price.discount}% от 10 глав",
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
            // With a sale only the sale badge shows, since the discount badge above requires that
            // sale is false.
            if (state.price.sale) {
                Card(
                    modifier = Modifier.padding(end = 8.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.error)
                ) {
                    Text(
                        text = "Скидка",
                        fontSize = 12.sp
                    )
                }
            }
            // The ticket badge is clickable and opens the ticket page through
            // onNavigateToSecondScreen.
            if (state.ticketEnable) {
                Card(
                    onClick = onNavigateToSecondScreen,
                    modifier = Modifier,
                    shape = RoundedCornerShape(6.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiary)
                ) {
                    Text(
                        text = "Билет",
                        fontSize = 12.sp
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Общая сумма:",
                modifier = Modifier,
                fontSize = 16.sp,
                style = MaterialTheme.typography.titleMedium
            )
            // animateContentSize smooths the width change when the struck-through price appears or
            // disappears as the selection changes.
            Row(
                modifier = Modifier
                    .animateContentSize()
                    .wrapContentWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "$cost RC",
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.titleMedium
                )
                // The condition matches the two reduced branches of cost, so the old price is
                // struck through exactly when cost differs from priceSelected.
                if ((state.countSelected > 9 && state.price.discount != 0) || state.price.sale) {
                    // Original price, struck through
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .wrapContentWidth()
                    ) {
                        val text = buildAnnotatedString {
                            withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                                append("${state.priceSelected} RC")
                            }
                        }
                        Text(
                            text = text,
                            color = MaterialTheme.colorScheme.outline,
                            fontSize = 12.sp,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
        }
        // This button and the balance button below depend on opposite values of
        // enabledPaymentButton, so exactly one of them is shown at a time.
        AnimatedVisibility(
            visible = !state.enabledPaymentButton,
            enter = expandVertically(expandFrom = Alignment.Bottom),
            exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
        ) {
            CountdownButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = "Оплатить (${state.countSelected})",
                colorText = MaterialTheme.colorScheme.onPrimary,
                onButtonClicked = { onClickPayment() }
            )
        }
        // Unlike the other buttons, this one grows from the top edge.
        AnimatedVisibility(
            visible = state.enabledPaymentButton,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top)
        ) {
            Button(
                onClick = { onClickPaymentBalance() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                shape = MaterialTheme.shapes.medium,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 3.dp)
            ) {
                Text("Баланс")
            }
        }
        // This button is shown alongside the others whenever the ticket allowance covers the
        // selection. With ticket 5, selecting 3 chapters shows it and selecting 6 hides it; a
        // ticket value of 0 always hides it.
        AnimatedVisibility(
            visible = state.price.ticket > 0 && state.countSelected <= state.price.ticket,
            enter = expandVertically(expandFrom = Alignment.Bottom),
            exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
        ) {
            CountdownButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = "Оплатить абонементом (${state.countSelected})",
                color = MaterialTheme.colorScheme.tertiary,
                colorText = MaterialTheme.colorScheme.onPrimary,
                onButtonClicked = { onClickPaymentTicket() }
            )
        }
    }
}

/**
 * Lists the ticket bundles as buttons, with a header holding a back arrow, a title and an optional
 * sale badge.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BookBottomPageTickets(
    state: BookChapterScreenModel.Success,
    onBackClicked:() -> Unit,
    onClickPaymentBalance:() -> Unit = {},
    onClickPayment:(Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The back arrow only clears the panel's flag; it starts no payment.
                IconButton(onClick = onBackClicked) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
                Text(
                    text = "Абонементы",
                    fontSize = 17.sp,
                    style = MaterialTheme.typography.titleMedium
                )
                if (state.price.sale) {
                    Card(
                        modifier = Modifier.padding(start = 8.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.error)
                    ) {
                        Text(
                            text = "Скидка",
                            fontSize = 12.sp
                        )
                    }
                }
            }
            IconButton(onClick = { }) {
                Icon(imageVector = Icons.Default.Info, contentDescription = null)
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // aspectRatio(1f) makes the grid as tall as it is wide, whatever number of tickets it
            // holds.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // The filter drops only entries whose price and count are both zero. An entry with
                // just one of them zero stays in the list.
                val tickets = state.price.tickets.filter {
                    !(it.price == 0 && it.count == 0)
                }
                // The index comes from the filtered list, so the number passed on counts only the
                // shown tickets, starting at 1. With tickets [A, (0,0), B], B is reported as 2.
                // The boolean argument is true when the ticket costs more than state.balance, and
                // the last lambda forwards to onClickPaymentBalance.
                tickets.forEachIndexed { index, ticket ->
                    CountdownButton(
                        "${ticket.count} глав / ${ticket.price} RC",
                        ticket.price > state.balance,
                        Modifier.padding(bottom = 4.dp),
                        MaterialTheme.colorScheme.tertiary,
                        Color.White,
                        { onClickPayment(index + 1) },
                        { onClickPaymentBalance() }
                    )
                }
            }
        }
    }
}

/**
 * Renders only the summary page with the model's preview state, under each configuration that
 * ThemePreviews supplies.
 */
@ThemePreviews
@Composable
fun PreviewBottomBar() {
    MaterialTheme {
        BookBottomPagePayment(BookChapterScreenModel.Success.previewState())
    }
}

/**
 * Renders the same summary page and preview state as PreviewBottomBar, so the ticket page and the
 * animated panel are not previewed.
 */
@ThemePreviews
@Composable
fun PreviewBottomBarPayment() {
    MaterialTheme {
        BookBottomPagePayment(BookChapterScreenModel.Success.previewState())
    }
}
