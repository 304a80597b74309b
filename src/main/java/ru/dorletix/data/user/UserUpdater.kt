/*
 * Fetches the current user and stores the user object and its unread counts in UserPreferences. It
 * then drives the notifier classes with those stored counts and the last shown ids. The
 * notification blocks are built per item and invoked inside coroutineScope, so each public method
 * returns only when the work it started has finished.
 */
package ru.dorletix.data.user

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.coroutineScope
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.message.MessageNetworkSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Refreshes the signed-in user and shows a notification for each new notice and message.
 */
class UserUpdater(val context: Context) {

    /**
     * Resolved from Injekt when UserUpdater is constructed, so these types must be registered
     * before the first instance is created.
     */
    val userPreferences: UserPreferences = Injekt.get()
    val userNetworkDataSource: UserNetworkDataSource = Injekt.get()
    val messageNetworkSource: MessageNetworkSource = Injekt.get()
    val notifier = UserNotification(context)

    /**
     * Delegates to UserImageLoad. A null result means no bitmap was obtained.
     */
    suspend fun loadImage(url: String): Bitmap? = UserImageLoad(this, url).load()

    /**
     * coroutineScope makes this call wait until everything the notification block launches in the
     * scope has completed.
     */
    suspend fun withUpdateNotification(item: NotificationEntityItem, block: suspend () -> Unit) =
        coroutineScope { UserUpdaterWithUpdateNotificationBlock(item, this@UserUpdater, block)(this) }

    suspend fun withMessageNotification(message: MessageEntity, block: suspend () -> Unit) =
        coroutineScope { UserUpdaterWithMessageNotificationBlock(this@UserUpdater, message, block)(this) }

    /**
     * Stores the user and its unread counts before [onSuccess] runs; returns once the request is
     * done.
     */
    suspend fun getUserUpdate(
        onSuccess: (UserMeEntity) -> Unit = NoOpUserMeConsumer,
        onError: (String) -> Unit = NoOpStringConsumer,
    ) = coroutineScope {
        // The arguments are, in order: the request, the scope it runs in, the success handler and
        // the error handler.
        requestWith(
            { userNetworkDataSource.getMeUser() },
            this,
            { user ->
                userPreferences.user.set(user)
                // Null fields from the server are stored as "" or 0, so the preferences always
                // hold non-null values.
                userPreferences.userBalance().set(user.balance ?: "")
                userPreferences.userNewMail().set(user.new_mails ?: 0)
                userPreferences.userNewNotices().set(user.new_notices ?: 0)
                userPreferences.userNewComments().set(user.new_comments ?: 0)
                // Called only after every preference above is set, so onSuccess can already read
                // the new counts.
                onSuccess(user)
            },
            UserUpdateErrorHandler(onError, this@UserUpdater),
        )
    }

    /**
     * Notifies the unseen notices, then the unseen messages, newer than the last ones shown.
     */
    suspend fun startNotification() = coroutineScope {
        // The counts are read at call time from what getUserUpdate stored last. Running this
        // before a refresh therefore works from older counts.
        UserUpdaterWithNotificationBlock(
            userPreferences.userNewNotices().get(),
            this@UserUpdater,
            userPreferences.oldVisibleNotificationId().get(),
        )(this)
        // Messages are handled only after the notice block has been invoked, in the same scope.
        UserUpdaterWithMessageBlock(
            userPreferences.userNewMail().get(),
            this@UserUpdater,
            userPreferences.oldVisibleMessageId().get(),
        )(this)
    }
}
