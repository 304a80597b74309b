package ru.dorletix.data.user

import ru.dorletix.data.db.user.UserMeEntity

/**
 * No-op callback for a loaded [UserMeEntity].
 */
object NoOpUserMeConsumer : (UserMeEntity) -> Unit {
    /**
     * Ignores the loaded entity, for callers that need no result.
     */
    override fun invoke(entity: UserMeEntity) = Unit
}
