/*
 * Holds premium user entries parsed from a JSON array; set replaces the whole list and get finds
 * one entry by id.
 */
package ru.dorletix.dorletix.data.user

import com.elvishew.xlog.XLog
import com.google.gson.Gson

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.dorletix.core.util.XLogLevel

class UserPremiumImp : UserPremium {
    private val _stateFlow = MutableStateFlow(State())
    private val stateFlow = _stateFlow.asStateFlow()

    private val gson = Gson()

    data class State(
        var userPremium: List<UserPremiumEntity> = emptyList()
    )

    /**
     * Replaces the list outright instead of merging; any exception from parsing is caught, which
     * leaves the earlier list unchanged.
     */
    override fun set(string: String) {
        try {
            _stateFlow.update {
                it.copy(
                    userPremium = gson.fromJson(
                        string,
                        Array<UserPremiumEntity>::class.java
                    ).map { userPremiumEntity -> userPremiumEntity }
                )
            }
        } catch (e: Exception) {
            // Failures are logged only at the EXTRA level and are otherwise dropped.
            if (XLogLevel.shouldLog(XLogLevel.EXTRA)) {
                XLog.d(e)
            }
        }
    }

    override fun get(id: Int): UserPremiumEntity? {
        // Returns the first entry whose id matches, so among duplicates the earlier one wins; null
        // if none match.
        return _stateFlow.value.userPremium.find { it.id == id }
    }
}
