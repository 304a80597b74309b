/*
 * Turns the navigator's top screen into a boolean sent on HomeScreen.showBottomNavEvent, so each
 * navigation change tells HomeScreen whether its bottom bar should show.
 */
package ru.dorletix.dorletix.ui.main

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.core.screen.Screen
import ru.dorletix.dorletix.ui.screen.book.chapter.BookChapterScreen
import ru.dorletix.dorletix.ui.screen.comment.CommentAnswersScreen
import ru.dorletix.dorletix.ui.screen.comment.CommentScreen
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreen
import ru.dorletix.dorletix.ui.screen.review.ReviewDiteilScreen
import ru.dorletix.dorletix.ui.tabs.user.message.chat.ChatScreen
import ru.dorletix.dorletix.ui.tabs.user.notifications.NotificationScreen

// Hides the bottom navigation on the screens listed here and shows it everywhere else.
internal suspend fun onScreenChanged(navigator: Navigator) {
    // Only the screen on top of the stack decides; screens beneath it have no effect.
    val screen: Screen = navigator.lastItem
    when (screen) {
        is ReaderScreen -> {
            HomeScreen.showBottomNavEvent.send(false)
        }
        is ChatScreen -> {
            HomeScreen.showBottomNavEvent.send(false)
        }
        // This branch compares with equals instead of a type check, so it matches only a value
        // equal to NotificationScreen.
        NotificationScreen -> {
            HomeScreen.showBottomNavEvent.send(false)
        }
        is ReviewDiteilScreen -> {
            HomeScreen.showBottomNavEvent.send(false)
        }
        is CommentAnswersScreen -> {
            HomeScreen.showBottomNavEvent.send(false)
        }
        is CommentScreen -> {
            HomeScreen.showBottomNavEvent.send(false)
        }
        // Its payment panel takes the bottom edge
        is BookChapterScreen -> {
            HomeScreen.showBottomNavEvent.send(false)
        }
        else -> {
            // Any screen type without its own branch shows the bar.
            HomeScreen.showBottomNavEvent.send(true)
        }
    }
}
