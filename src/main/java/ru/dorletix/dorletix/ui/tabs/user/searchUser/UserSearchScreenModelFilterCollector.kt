package ru.dorletix.dorletix.ui.tabs.user.searchUser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Emits the search query of every state the model publishes.
 */
private val UserSearchScreenModel.mapMapFlow: Flow<String>
    get() = state.map { it.searchQuery }

// Only queries of at least three characters are passed on.
private val UserSearchScreenModel.filterFilterFlow: Flow<String>
    get() = mapMapFlow.filter { it.length >= 3 }
