package ru.dorletix.presentation.screen.reader.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.reader.ReaderPay
import ru.dorletix.presentation.screen.book.chapter.component.CountdownButton
import ru.dorletix.presentation.theme.TachiyomiTheme
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReaderPaymentScreen(
    state: ReaderScreenModel.State,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClickPayment: (Boolean) -> Unit = {},
    onClickBuyTicket: (Int) -> Unit = {},
    onClickPaymentBalance: () -> Unit = {},
) {
    // purchasedRequest may be null, so the title falls back to an empty string and the price text
    // shows only the " RC" suffix.
    val payData = state.purchasedRequest
    // This value sets only the card's horizontal inset; the other spacings are written out as
    // literals.
    val padding = 16.dp

    Column(
        modifier = Modifier
            .padding(contentPadding),
    ) {
        Text(
            text = payData?.title ?: "",
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .padding(top = 55.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        // animateContentSize comes before padding, so the card's size change animates when the
        // ticket column or the ticket button appears or disappears.
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
                .padding(horizontal = padding),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.background),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 3.dp),
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .animateContentSize()
            ) {
                // Up to three equally weighted columns share this row: price, tickets when there
                // are any, and balance.
                Row(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Column(
                        modifier = Modifier.weight(1f, true),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            modifier = Modifier.secondaryItemAlpha(),
                            text = "Цена главы",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            modifier = Modifier.padding(top = 4.dp),
                            text = buildAnnotatedString {
                                // When purchasedRequest is present, its subscription_price must be
                                // non-null, because the !! below throws otherwise. With a price of
                                // 15 the text reads "15 RC", and only " RC" is tinted with the
                                // primary colour.
                                if (payData != null) {
                                    append(payData.subscription_price!!.toString())
                                }
                                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                    append(" RC")
                                }
                            },
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // The ticket count column is composed only while state.ticket is above zero.
                    // It expands from the centre, which pushes the balance column aside.
                    AnimatedVisibility(
                        visible = state.ticket > 0,
                        enter = expandHorizontally(expandFrom = Alignment.CenterHorizontally),
                        exit = shrinkHorizontally(shrinkTowards = Alignment.CenterHorizontally),
                    ) {
                        Column(
                            modifier = Modifier.weight(1f, true),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = "Абонементы:",
                                modifier = Modifier.secondaryItemAlpha(),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                text = state.ticket.toString(),
                                modifier = Modifier.padding(top = 4.dp),
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    }
                    Column(
                        modifier = Modifier.weight(1f, true),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            modifier = Modifier.secondaryItemAlpha(),
                            text = "Ваш баланс",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            modifier = Modifier.padding(top = 4.dp),
                            text = buildAnnotatedString {
                                // purchasedEnabled is shown as the user's balance and is the same
                                // value tested against the price when the action button is chosen
                                // below.
                                append(state.purchasedEnabled.toString())
                                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                    append(" RC")
                                }
                            },
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                ) {
                    // Elvis binds tighter than >=, so this reads as purchasedEnabled >= (price ?:
                    // 0). The price here comes from readerEntity, not from the purchasedRequest
                    // shown above. With a balance of 10 and a price of 15 the top-up button
                    // appears, and with a balance of 15 the buy button appears. If readerEntity or
                    // its price is null, the threshold is 0, so any non-negative balance shows the
                    // buy button.
                    if (state.purchasedEnabled >= state.readerEntity?.subscription_price ?: 0) {
                        CountdownButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = "Купить подписку на главу",
                            colorText = contentColorFor(MaterialTheme.colorScheme.primary),
                        ) {
                            // false tells the caller to pay from the balance. The ticket button
                            // below passes true for the same callback.
                            onClickPayment(false)
                        }
                    } else {
                        // This button adds its own 16dp start and end padding on top of the
                        // column's padding. It therefore sits narrower than the CountdownButtons
                        // around it.
                        Button(
                            onClick = { onClickPaymentBalance() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, top = 8.dp),
                            shape = MaterialTheme.shapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 3.dp),
                        ) {
                            Text(
                                text = "Пополнить RC",
                            )
                        }
                    }
                    // The ticket payment button follows the same state.ticket > 0 rule as the
                    // count column above. It grows from the bottom so the ticket packs below shift
                    // smoothly.
                    AnimatedVisibility(
                        visible = state.ticket > 0,
                        enter = expandVertically(expandFrom = Alignment.Bottom),
                        exit = shrinkVertically(shrinkTowards = Alignment.Bottom),
                    ) {
                        CountdownButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            text = "Оплатить абонементом",
                            MaterialTheme.colorScheme.tertiary,
                            colorText = MaterialTheme.colorScheme.onPrimary,
                        ) {
                            onClickPayment(true)
                        }
                    }

                    // FlowRow wraps the ticket pack buttons onto further lines when they do not
                    // fit on one. SpaceAround spreads out each line.
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        // Only entries where price and count are both zero are dropped. An entry
                        // with just one of them zero is still offered.
                        state.tickets.filter {
                            !(it.price == 0 && it.count == 0)
                        }.forEachIndexed { index, tickets ->
                            CountdownButton(
                                modifier = Modifier,
                                text = buildString {
                                    // The label is count, then " глав / ", then price, then " RC".
                                    // For example, count 5 and price 50 give "5 глав / 50 RC".
                                    append(tickets.count)
                                    append(" глав / ")
                                    append(tickets.price)
                                    append(" RC")
                                },
                                MaterialTheme.colorScheme.tertiary,
                                colorText = Color.White,
                            ) {
                                // The number passed is the 1-based position in the filtered list,
                                // not in state.tickets. For tickets [(0,0), (5,50), (10,90)], the
                                // two buttons send 1 and 2, even though (5,50) sits at index 1 in
                                // the full list.
                                onClickBuyTicket(index + 1)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The sample ReaderPay carries a price, since a null one would make the !! above throw.
 */
@ThemePreviews
@Composable
private fun NoActionPreview() {
    // Only purchasedRequest is set, so every other State field keeps its constructor default. That
    // default decides whether the ticket sections and which payment button render in the preview.
    TachiyomiTheme {
        ReaderPaymentScreen(
            ReaderScreenModel.State(
                purchasedRequest = ReaderPay(15, null, false, "Глава 1")
            )
        )
    }
}
