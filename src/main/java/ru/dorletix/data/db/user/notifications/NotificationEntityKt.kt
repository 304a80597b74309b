/*
 * Maps integer notification type codes to NotificationType values; the JvmName annotation sets the
 * class name that Java callers see for this file's top-level functions to NotificationEntityKt.
 */
@file:JvmName("NotificationEntityKt")

package ru.dorletix.data.db.user.notifications

/**
 * The receiver must be one of the listed codes; any other value throws, and the notificationType
 * getter passes that exception on, so a record with an unmapped code builds fine but fails each
 * time its type is read.
 */
fun Int.toNotificationType(): NotificationType {
    return when (this) {
        // Codes start at one; for example 1 gives Invite and 41 gives BookSales.
        1 -> NotificationType.Invite
        2 -> NotificationType.JoinAccepted
        3 -> NotificationType.JoinDenied
        4 -> NotificationType.Expelled
        5 -> NotificationType.JoinRequest
        6 -> NotificationType.Banned
        7 -> NotificationType.Unbanned
        8 -> NotificationType.Crowned
        9 -> NotificationType.Deposed
        10 -> NotificationType.ChapterAdded
        11 -> NotificationType.ChapterStatus
        12 -> NotificationType.FindError
        13 -> NotificationType.NewBookComment
        14 -> NotificationType.NewChapterComment
        15 -> NotificationType.ServiceRequestAccepted
        16 -> NotificationType.ServiceRequestRejected
        17 -> NotificationType.ServiceCreatedWork
        18 -> NotificationType.ServiceWorksNewMessage
        19 -> NotificationType.ServiceWorkAccepted
        20 -> NotificationType.ServiceWorkClaim
        21 -> NotificationType.ServiceRequest
        22 -> NotificationType.Gift
        23 -> NotificationType.Present
        24 -> NotificationType.ChangeOwnerBook
        25 -> NotificationType.GiveBadge
        26 -> NotificationType.UnsubscribeChapter
        27 -> NotificationType.NewCollectionComment
        28 -> NotificationType.AbandonBookTomorrow
        29 -> NotificationType.ChangeStatusAdvertOrder
        30 -> NotificationType.ChangeNewOwnerBook
        31 -> NotificationType.NewChaptersAreOut
        32 -> NotificationType.WithdrawalFund
        33 -> NotificationType.FeedbackChangeState
        34 -> NotificationType.AbandonRequest
        35 -> NotificationType.DeletedBook
        36 -> NotificationType.ModeratedBook
        37 -> NotificationType.BookRequestedTomorrow
        38 -> NotificationType.BookChangeTitle
        39 -> NotificationType.BookChangedTitle
        40 -> NotificationType.BookDeclinedTitle
        41 -> NotificationType.BookSales
        // Codes 42 through 98 are unmapped and reach the else branch; 99 is the only mapped code
        // outside the run from 1 to 41.
        99 -> NotificationType.ClosedReadDisableNotice
        else -> throw IllegalArgumentException("Invalid NotificationType value")
    }
}
