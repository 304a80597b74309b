package ru.dorletix.dorletix.ui.tabs.user.searchUser

/**
 * Private wrapper that forwards the query unchanged to searchUser.
 */
private suspend fun UserSearchScreenModel.searchUserQuery(query: String) {
    searchUser(query)
}
