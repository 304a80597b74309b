/*
 * Fetches the model's user by its userID from userNetworkDataSource and returns the wrapped
 * network result.
 */
package ru.dorletix.dorletix.ui.tabs.user

import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal suspend fun UserScreenModel.getUserResult(): Result<ResultsResponse<UserMeEntity>> {
    return userNetworkDataSource.getUser(userID)}
