package ru.dorletix.dorletix.ui.screen.ads

import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The model of the start-up ads screen: loads the promoted book the server offers at launch (the
 * first of its list); a failed load sets [State.error], on which the screen closes.
 */
class AdsScreenModel : ScreenModel {

    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get()

    /**
     * One snackbar host per model, so it outlives recompositions of the screen.
     */
    val snackbarHostState = SnackbarHostState()

    val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * The load starts when the model is built and runs once per model instance, in
     * screenModelScope.
     */
    init {
        requestWithList(
            request = { AdsScreenModelRequest(this)() },
            coroutineScope = screenModelScope,
            successUnit = AdsScreenModelSuccess(this),
            errorUnit = AdsScreenModelError(this),
        )
    }

    /**
     * Starts loading, with no book and no error.
     */
    data class State(
        val isLoading: Boolean = true,
        val ads: BaseItemList? = null,
        val error: Boolean = false,
    )
}
