/*
 * Renders the balance top-up screen from a PaymentBalanceScreenModel.State snapshot. It shows a
 * loading screen, an error screen with a retry action, or a scrollable form. The form holds the
 * HTML payment description as selectable plain text, a horizontal row of payment methods whose
 * clicks go to onClickSelectedPayment, the selected method's description, an amount field, and a
 * pay button that hands the raw amount string to onClickPayment. The typed amount lives only in
 * local remembered state, while the selection comes from state. A one-shot effect scrolls the row
 * to the method flagged as selected.
 */
package ru.dorletix.presentation.tabs.user.payment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import android.text.Html
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.text.font.FontWeight
import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.components.StatsSection
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.dorletix.ui.tabs.user.paymentBalance.PaymentBalanceScreenModel

/**
 * The state flags are checked in order, so loading wins over error: if both are set, only the
 * loading screen is shown.
 */
@Composable
internal fun PaymentBalanceContent(
    state: PaymentBalanceScreenModel.State,
    contentPadding: PaddingValues,
    onClickPayment: (String) -> Unit,
    onClickSelectedPayment: (String) -> Unit,
    onClickRetry: () -> Unit,
) {
    if (state.isLoading) {
        LoadingScreen(Modifier)
        return
    }
    if (state.isError) {
        EmptyScreen(
            message = if (state.isErrorText != "") state.isErrorText else "",
            actions = listOf(
                EmptyScreenAction(
                    stringResId = R.string.action_retry,
                    icon = Icons.Outlined.Refresh,
                    onClick = onClickRetry
                ),
            )
        )
        return
    }

    // Kept outside the LazyRow so the LaunchedEffect below can read the row's layout and scroll
    // it.
    val listState = rememberLazyListState()
    // Declared after the early returns, so it exists only while the form is composed; switching to
    // loading or error and back drops the slot and clears the typed amount.
    var textAmount by remember { mutableStateOf(value = "") }
    val keyboardController = LocalSoftwareKeyboardController.current

    ScrollbarLazyColumn(
        modifier = Modifier.padding(
            top = contentPadding.calculateTopPadding()
        ).animateContentSize()
    ) {
        // The whole form sits in one item, so the column scrolls it as a single block rather than
        // recycling its parts.
        item {
            // Wrapping the section lets the user select and copy the description text.
            SelectionContainer {
                StatsSection(
                    text = "",
                    content = {
                        Text(
                            text = Html.fromHtml(state.paymentDescription, Html.FROM_HTML_MODE_COMPACT).toString(),
                            modifier = Modifier,
                            fontWeight = FontWeight.Medium,
                        )
                    },
                )
            }
            Column(modifier = Modifier.padding(top = 14.dp)) {
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
                ) {
                    // Items are added one per method in list order, so an item's index equals the
                    // method's index in paymentMethods, which the LaunchedEffect relies on.
                    state.paymentMethods.forEach {
                        item {
                            PaymentBalanceItem(it, onClickSelectedPayment)
                        }
                    }
                }
            }
            // Hidden both when nothing is selected and when the selected method has an empty
            // description.
            AnimatedVisibility(
                visible = state.selected != null && state.selected.descr != "",
                enter = expandVertically(expandFrom = Alignment.Bottom),
                exit = shrinkVertically(shrinkTowards = Alignment.Bottom),
            ) {
                val description = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("Описание: ")
                    }
                    append(state.selected?.descr ?: "")
                }
                ClickableText(description) { }
            }
            TextField(
                value = textAmount,
                shape = MaterialTheme.shapes.medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                ),
                colors = TextFieldDefaults.colors(
                    unfocusedContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                    focusedContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
                // Only digits with an optional single decimal point are accepted
                onValueChange = {
                    if (Regex("[0-9]*\\.?[0-9]*").matches(it)) {
                        // The pattern must match the whole string: "12.5" and "" pass, so the
                        // field can be cleared, while "1.2.3" and "1,5" are rejected and the
                        // previous value stays.
                        textAmount = it
                    }
                },
                label = { Text(text = "Сумма") },
                placeholder = { Text(text = "0") },
                leadingIcon = { Text(text = "₽") },
                maxLines = 1,
            )
            // The button needs both a selection and non-empty text; the amount reaches
            // onClickPayment unparsed, exactly as typed.
            AnimatedVisibility(
                visible = state.selected != null && textAmount != "",
                enter = expandVertically(expandFrom = Alignment.Bottom),
                exit = shrinkVertically(shrinkTowards = Alignment.Bottom),
            ) {
                Button(
                    onClick = { onClickPayment(textAmount) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    Text(text = "Оплатить")
                }
            }
        }
    }
    // Keyed on Unit, this runs once when the form enters composition and does not rerun when the
    // selection changes later.
    LaunchedEffect(Unit) {
        // Yields -1 when no method is flagged; then no visible item can match and the else branch
        // skips scrolling.
        val selectedIndex = state.paymentMethods.indexOfFirst { it.selected }
        val visibleItem = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == selectedIndex }
        if (visibleItem != null) {
            // Center the selected payment method inside the row
            val center = listState.layoutInfo.viewportEndOffset / 2
            val itemCenter = visibleItem.offset + visibleItem.size / 2
            listState.animateScrollBy((itemCenter - center).toFloat())
        } else {
            if (selectedIndex >= 0) {
                // Used when the selected item is not laid out on screen; this jumps without
                // animation and puts the item at the start of the row, not the center.
                listState.scrollToItem(selectedIndex)
            }
        }
    }
}
