/*
 * Holds UserScreenModel's state, starting with no user entity. It takes a user network data source
 * from Injekt and a new snackbar host state, and each can be replaced through the constructor. It
 * prints to standard output on creation and on disposal.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import androidx.compose.material3.SnackbarHostState

import cafe.adriel.voyager.core.model.StateScreenModel

import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.dorletix.ui.tabs.user.UserScreenModel

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class TestScreenModel (
    val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    val snackbarHostState: SnackbarHostState = SnackbarHostState(),
) : StateScreenModel<UserScreenModel.State>(UserScreenModel.State(null)) {

    init{
        println("init VS")
    }

    override fun onDispose() {
        println("Delete view")
    }

    /**
     * The defaults describe a loading state with no error, no refresh and no dialog.
     */
    data class State(
        val userMeEntity: UserMeEntity?,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val isRefreshing: Boolean = false,
        val dialog: UserScreenModel.Dialog? = null,
    )
}
