package ru.dorletix.dorletix.data.user

import json.GsonParser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import logging.LogHolder

import ru.dorletix.core.util.XLogLevel

class UserPremiumImp : UserPremium {
    private val _stateFlow = MutableStateFlow(State())
    private val stateFlow = _stateFlow.asStateFlow()

    private val gson = GsonParser()

    data class State(
        var userPremium: List<UserPremiumEntity> = emptyList()
    )

    override fun set(string: String) {
        try {
            // The whole list is replaced in one atomic update; a parse failure leaves the previous
            // list untouched.
            _stateFlow.update {
                it.copy(
                    userPremium = gson.fromJson(
                        Array<UserPremiumEntity>::class.java,
                        string
                    ).map { userPremiumEntity -> userPremiumEntity }
                )
            }
        } catch (e: Exception) {
            // Parse errors are swallowed and only logged at EXTRA level, so set never throws for
            // bad JSON.
            if (XLogLevel.shouldLog(XLogLevel.EXTRA)) {
                check(LogHolder.isInitialized) { "Do you forget to initialize XLog?" }
                LogHolder.logger.println(3, e)
            }
        }
    }

    override fun get(id: Int): UserPremiumEntity? {
        // Returns the first entry with a matching id, or null when none or the list is empty.
        return _stateFlow.value.userPremium.find { it.id == id }
    }
}
