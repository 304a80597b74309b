/*
 * Error callback for the chapter list request. It sets dataError, stores the message in errorData,
 * clears commentLoading and refreshes purchasedEnabled from userBalance.
 */
package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.flow.update

internal class GetBookChaptersError(private val screenModel: ReaderScreenModel) : Function1<String,Unit> {
    override fun invoke(it: String) {
        screenModel.mutableState.update { state ->
            state.copy(
                dataError = true,
                errorData = it,
                commentLoading = false,
                purchasedEnabled = screenModel.userBalance,
            )
        }
    }
}
