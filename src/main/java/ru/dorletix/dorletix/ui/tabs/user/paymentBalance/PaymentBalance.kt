/*
 * Shows the balance top-up screen as a Voyager Screen: a top bar with a back arrow sits above
 * PaymentBalanceContent, which draws the state collected from PaymentBalanceScreenModel. Each user
 * action in the content goes straight to the model. Choosing a method calls selectedPayment, retry
 * calls getPaymentMethods, and paying calls getPaymentData with the cost and a callback that
 * starts the Intent it receives through the captured context. The back arrow and the system back
 * button both pop the navigator.
 */
package ru.dorletix.dorletix.ui.tabs.user.paymentBalance

import androidx.activity.compose.BackHandler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack

import ru.dorletix.R
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.user.payment.PaymentBalanceContent

class PaymentBalance : Screen {
    /**
     * uniqueScreenKey gives every instance its own key, so each pushed PaymentBalance gets its own
     * remembered screen model.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // currentOrThrow fails when no Navigator is present in the composition, so this screen
        // must be shown inside one.
        val navigator = LocalNavigator.currentOrThrow
        // The factory runs once per screen key, and recompositions reuse the same model.
        val screenModel = rememberScreenModel { PaymentBalanceScreenModel() }
        val state by screenModel.state.collectAsState()
        // It is read here because composition locals can't be read inside the click callbacks
        // below, which use it to start activities.
        val context = LocalContext.current
        ScaffoldPadding(
            topBar = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TopAppBar(
                        title = { Text("Пополнить баланс") },
                        modifier = Modifier.fillMaxWidth(),
                        navigationIcon = {
                            IconButton(onClick = { navigator.pop() }) {
                                Icon(
                                    Icons.AutoMirrored.Outlined.ArrowBack,
                                    stringResource(R.string.abc_action_bar_up_description)
                                )
                            }
                        }
                    )
                }
            },
            content = { contentPadding ->
                PaymentBalanceContent(
                    state = state,
                    contentPadding = contentPadding,
                    onClickPayment = {
                        screenModel.getPaymentData(cost = it) { intent ->
                            context.startActivity(
                                intent
                            )
                        }
                    },
                    onClickSelectedPayment = {
                        screenModel.selectedPayment(it)
                    },
                    onClickRetry = screenModel::getPaymentMethods,
                )
            }
        )
        // It stays enabled, so while this screen is composed every system back press pops it, just
        // as the top-bar arrow does.
        BackHandler(enabled = true, onBack = { navigator.pop() })
    }
}
