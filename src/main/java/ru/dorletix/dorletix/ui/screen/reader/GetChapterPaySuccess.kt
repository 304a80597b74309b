package ru.dorletix.dorletix.ui.screen.reader

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.reader.ReaderPay

internal class GetChapterPaySuccess(
    private val screenModel: ReaderScreenModel
) : Function1<ReaderPay, Unit> {

    override fun invoke(it: ReaderPay) {
        screenModel.bookPrice()
        // Locked chapter: readerEntity is nulled so stale text from a previous chapter is not shown
        // behind the paywall.
        screenModel.mutableState.update { state ->
            state.copy(
                isLoading = false,
                showLocked = true,
                purchasedEnabled = screenModel.userBalance,
                purchasedRequest = it,
                readerEntity = null,
            )
        }
    }

}
