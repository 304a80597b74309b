package ru.dorletix.dorletix.ui.tabs.user.paymentBalance

import android.content.Intent
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.user.PaymentMethods
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Top-up of the balance: the server's payment methods and their description, the method the user
 * chose (remembered between visits), and the payment page of an amount. The balance itself only
 * changes on the server, once the payment is made on that page.
 */
class PaymentBalanceScreenModel(
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    private val userPreferences: UserPreferences = Injekt.get(),
) : StateScreenModel<PaymentBalanceScreenModel.State>(State()) {

    init {
        // The methods start loading as soon as the model is created.
        getPaymentMethods()
    }

    /**
     * Loads the payment methods; the one chosen last time is marked as selected.
     */
    fun getPaymentMethods() {
        // Clears any earlier error, so the retry shows the loading state.
        mutableState.update { it.copy(isLoading = true, isError = false, isErrorText = "") }
        requestWith(
            request = { userNetworkDataSource.paymentMethod() },
            coroutineScope = screenModelScope,
            successUnit = { payment ->
                val methods = markSelected(payment.methods, userPreferences.userPaymentMethod().get())
                mutableState.update {
                    // selected is null when nothing is stored or the stored code matches no
                    // method; getPaymentData then does nothing.
                    it.copy(
                        isLoading = false,
                        paymentMethods = methods,
                        paymentDescription = payment.description,
                        selected = methods.firstOrNull { method -> method.selected },
                    )
                }
            },
            errorUnit = { text -> showError(text) },
        )
    }

    /**
     * Chooses the payment method [code] and remembers it for the next top-up.
     */
    fun selectedPayment(code: String) {
        // Stored before the state changes, even if [code] matches no method; in that case selected
        // becomes null.
        userPreferences.userPaymentMethod().set(code)
        mutableState.update {
            val methods = markSelected(it.paymentMethods, code)
            // markSelected marks every method with that code; the first one becomes selected.
            it.copy(paymentMethods = methods, selected = methods.firstOrNull { method -> method.selected })
        }
    }

    /**
     * Asks the server for the payment page of [cost] by the selected method and hands the intent
     * that opens it to [intent], on the main thread.
     */
    fun getPaymentData(cost: String, intent: (Intent) -> Unit) {
        // With no method selected, no request is sent and no error is shown.
        val method = state.value.selected ?: return
        // [intent] is launched on Dispatchers.Main, so it runs on the main thread whatever thread
        // the success arrives on.
        requestWith(
            request = { userNetworkDataSource.paymentConfirm(method.code, cost) },
            coroutineScope = screenModelScope,
            successUnit = PaymentBalanceScreenModelGetPaymentData2 { open ->
                screenModelScope.launch(Dispatchers.Main) { intent(open) }
            },
            errorUnit = { text -> showError(text) },
        )
    }

    /**
     * Both the load and the payment request end here, so a failed payment also shows the error
     * screen.
     */
    private fun showError(text: String) {
        mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = text) }
    }

    /** New copies of [methods], only the one with [code] marked as selected. */
    private fun markSelected(methods: List<PaymentMethods>, code: String): List<PaymentMethods> =
        methods.map { it.copy(selected = it.code == code) }

    /**
     * Starts in loading, with no methods and none selected.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val paymentMethods: List<PaymentMethods> = emptyList(),
        val paymentDescription: String = "",
        val selected: PaymentMethods? = null,
    )
}
