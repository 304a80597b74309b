/*
 * Loads the chat with the given user from the network source and returns its wrapped result
 * unchanged, for the caller to unpack.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.chat

import ru.dorletix.data.db.user.message.ChatEntity
import ru.dorletix.domain.user.message.MessageNetworkSource
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal suspend fun fetchChat(
    messageNetworkSource: MessageNetworkSource,
    user_id: Int
): Result<ResultsResponse<ChatEntity>> {
    return messageNetworkSource.getChat(user_id)
}
