/*
 * Loads the user with the given id through the user network source, passing its wrapped result
 * straight back to the caller.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.chat

import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal suspend fun fetchUser(
    userNetworkDataSource: UserNetworkDataSource,
    user_id: Int
): Result<ResultsResponse<UserMeEntity>> {
    return userNetworkDataSource.getUser(user_id)
}
