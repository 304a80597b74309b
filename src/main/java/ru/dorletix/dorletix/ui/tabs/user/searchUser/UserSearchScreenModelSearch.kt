package ru.dorletix.dorletix.ui.tabs.user.searchUser

/**
 * Wrapper that forwards the query unchanged to searchUser.
 */
internal suspend fun UserSearchScreenModel.searchUserQuery(query: String) {
    searchUser(query)
}
