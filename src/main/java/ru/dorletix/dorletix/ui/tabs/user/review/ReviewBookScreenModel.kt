package ru.dorletix.dorletix.ui.tabs.user.review

import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestWithNew
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.domain.user.UserNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The reviews written by the user [user_id]. A failed first load shows the error; a failed reload
 * of a shown list keeps the list and tells of the failure in [snackbarHostState].
 */
class ReviewBookScreenModel(
    private val user_id: Int,
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
) : StateScreenModel<ReviewBookScreenModel.State>(State()) {

    val snackbarHostState = SnackbarHostState()

    init {
        getReviewUser()
    }

    /**
     * Loads the user's reviews: the first time (or after an error) in place of the list, later as
     * a pull-to-refresh over it.
     */
    fun getReviewUser() {
        // A list is on screen only when neither loading nor in error, and only then is this a
        // reload. The call from init finds isLoading true (the State default), so it always counts
        // as a first load.
        val reload = !state.value.isLoading && !state.value.isError
        mutableState.update {
            if (reload) it.copy(isRefreshing = true) else it.copy(isLoading = true, isError = false, isErrorText = "")
        }
        requestWithNew(
            request = { userNetworkDataSource.getReviewUser(user_id) },
            coroutineScope = screenModelScope,
            successUnit = { reviews ->
                mutableState.update {
                    // A null answer is shown as an empty list.
                    it.copy(isLoading = false, isRefreshing = false, userReviewList = reviews.orEmpty())
                }
            },
            errorUnit = { text ->
                if (reload) {
                    mutableState.update { it.copy(isRefreshing = false) }
                    // showSnackbar suspends until the snackbar goes away, so it runs in its own
                    // coroutine.
                    screenModelScope.launch { snackbarHostState.showSnackbar(text, withDismissAction = true) }
                } else {
                    // With no list to keep, the error takes the list's place until the next call.
                    mutableState.update {
                        it.copy(isLoading = false, isRefreshing = false, isError = true, isErrorText = text)
                    }
                }
            },
        )
    }

    /**
     * Starts in loading, with no reviews.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val isRefreshing: Boolean = false,
        val userReviewList: List<BookReviewsEntity> = emptyList(),
    )
}
