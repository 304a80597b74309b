package ru.dorletix.dorletix.ui.tabs.user

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.core.requestWith
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.user.UserGiftBase
import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.data.db.user.team.TeamEntity
import ru.dorletix.dorletix.data.user.UserPremium
import ru.dorletix.dorletix.data.user.UserPremiumEntity
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Model of a profile, in two forms: the own profile of the user tab (`isCurrentUser = true`,
 * loaded with getMe and stored in [UserPreferences]) and another user's profile by id
 * (`userID`). Both also load the user's gifts, badges, teams and collection count. The state is
 * public, because its request handlers (`UserScreenModelGet*`) write it from their own files.
 */
class UserScreenModel(
    val isCurrentUser: Boolean = false,
    val userPreferences: UserPreferences = Injekt.get(),
    /** The shown user's id; the own profile starts from the stored id. */
    val userID: Int = userPreferences.userId().get(),
    val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    private val userPremium: UserPremium = Injekt.get(),
) : ScreenModel {

    /**
     * Public so the handler classes in sibling files can write it; screens read the read-only
     * state below.
     */
    val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * The id of the shown user: the loaded user's own id once there is one, else [userID].
     */
    val user_id: Int
        get() = state.value.user?.id ?: userID

    /**
     * The open dialog, as the state holds it; setting it goes through [setDialog].
     */
    @set:JvmName("assignDialog")
    var dialog: Dialog?
        get() = state.value.dialog
        set(value) = setDialog(value)

    /**
     * The loaded user with the gifts and badges fetched for it, for the info sheet; null until
     * the user is loaded.
     */
    val userInfo: UserMeEntity?
        get() = state.value.let { state ->
            state.user?.copy(userGift = state.userGift, userBadges = state.userBadges)
        }

    fun setDialog(dialog: Dialog?) {
        mutableState.update { it.copy(dialog = dialog) }
    }

    /**
     * Loads the profile again: the first load shows the loading screen, a later one only marks
     * the state as refreshing and keeps the shown profile.
     */
    fun updateUser() {
        // The first load also clears any earlier error text. A refresh leaves isError as it is,
        // and only a success or error handler ends it.
        mutableState.update {
            if (it.user == null) {
                it.copy(isLoading = true, isError = false, isErrorText = "")
            } else {
                it.copy(isRefreshing = true)
            }
        }
        // The flag picks the source: getMe for the own profile, getUser by userID for anyone else.
        if (isCurrentUser) getMeUser() else getUser()
    }

    /**
     * The signed-in user from getMe. It is stored with its balance and unread counts first, as
     * the success handler shows the stored user.
     */
    private fun getMeUser() {
        val onSuccess = UserScreenModelGetMeUserSuccess(this)
        // Runs in screenModelScope, so the request is cancelled with the screen model. A missing
        // balance is stored as an empty string and missing counts as 0.
        requestWith(
            request = { userNetworkDataSource.getMeUser() },
            coroutineScope = screenModelScope,
            successUnit = { user ->
                userPreferences.getUser().set(user)
                userPreferences.userBalance().set(user.balance ?: "")
                userPreferences.userNewMail().set(user.new_mails ?: 0)
                userPreferences.userNewNotices().set(user.new_notices ?: 0)
                userPreferences.userNewComments().set(user.new_comments ?: 0)
                onSuccess(user)
                getUserDetails(user)
            },
            errorUnit = UserScreenModelGetMeUserError(this),
        )
    }

    /**
     * Another user's profile by [userID].
     */
    private fun getUser() {
        val onSuccess = UserScreenModelGetUserSuccess(this)
        // Unlike getMeUser, nothing is written to preferences; only the state changes.
        requestWith(
            request = { getUserResult() },
            coroutineScope = screenModelScope,
            successUnit = { user ->
                onSuccess(user)
                getUserDetails(user)
            },
            errorUnit = UserScreenModelGetUserError(this),
        )
    }

    /**
     * What the profile shows besides the user: the premium background and name colour, gifts and
     * badges, teams and the number of collections.
     */
    private fun getUserDetails(user: UserMeEntity) {
        // The premium entry is set before the three requests start, so it does not wait for them.
        mutableState.update { it.copy(userPremium = userPremium.get(user.id)) }
        // Reads user_id, which by now is the id of the user the success handler put in state.
        getUserGiftBadge()
        getUserTeam(user.id)
        getUserCollection(user.id)
    }

    /**
     * The gifts and the badges of the shown user, for the info sheet and the profile card.
     */
    fun getUserGiftBadge() {
        // Read once so that both requests use the same id, even if the state changes while they
        // run.
        val id = user_id
        requestWithList(
            request = { userNetworkDataSource.getUserGifts(id) },
            coroutineScope = screenModelScope,
            successUnit = { gifts -> mutableState.update { it.copy(userGift = gifts) } },
            errorUnit = { text -> logcat(LogPriority.ERROR) { text } },
        )
        // Independent of the gift request. Either may fail alone, and a failure only logs, leaving
        // the previous list in place.
        requestWithList(
            request = { userNetworkDataSource.getUserBadges(id) },
            coroutineScope = screenModelScope,
            successUnit = { badges -> mutableState.update { it.copy(userBadges = badges) } },
            errorUnit = { text -> logcat(LogPriority.ERROR) { text } },
        )
    }

    private fun getUserTeam(id: Int) {
        requestWithList(
            request = { userNetworkDataSource.getUserTeams(id) },
            coroutineScope = screenModelScope,
            successUnit = { teams -> mutableState.update { it.copy(userTeam = teams) } },
            errorUnit = { text -> logcat(LogPriority.ERROR) { text } },
        )
    }

    private fun getUserCollection(id: Int) {
        // Only the count is kept. On error it stays as it was, so a failure on the first load
        // leaves null and hides the row.
        requestWithList(
            request = { userNetworkDataSource.getUserCollections(id) },
            coroutineScope = screenModelScope,
            successUnit = { collections ->
                mutableState.update { it.copy(userCollection = collections.size) }
            },
            errorUnit = UserScreenModelGetUserCollectionError,
        )
    }

    /**
     * Ends the loading and the refreshing and shows the error screen with [text].
     */
    fun error(text: String) {
        // The loaded user and lists stay in state; only the flags and the message change.
        mutableState.update {
            it.copy(isLoading = false, isRefreshing = false, isError = true, isErrorText = text)
        }
    }

    /**
     * Signs out: clears the stored user, its token and sign-in flag, so the next start of the
     * app asks to sign in again.
     */
    fun logout() {
        // Only preferences are cleared; the state flow still holds the last loaded user.
        userPreferences.clear()
    }

    /**
     * Sealed, so a when over Dialog has to cover every case listed here.
     */
    sealed interface Dialog {
        /** The info sheet of the user, with gifts and badges. */
        data object InfoUser : Dialog
    }

    /**
     * Starts in loading, with no user and no dialog; a null [userCollection] hides the
     * collections row.
     */
    data class State(
        val user: UserMeEntity? = null,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val isRefreshing: Boolean = false,
        val dialog: Dialog? = null,
        val userPremium: UserPremiumEntity? = null,
        val userGift: List<UserGiftBase> = emptyList(),
        val userBadges: List<UserGiftBase> = emptyList(),
        val userTeam: List<TeamEntity> = emptyList(),
        val userCollection: Int? = null,
    )
}
