/*
 * Hosts the navigation stack of one tab inside a tab navigator and ties it to the event channels
 * on HomeScreen. A Voyager Navigator is built for the tab, its top screen is drawn with a
 * transition, and effects react to top-screen changes, to the reopen event and to two channels:
 * one picks a tab and may push a screen, the other pushes whatever screen it carries. Back presses
 * pop this stack, or at its root return to BrowserTab. The tabNavigator is shared state: tab
 * events and back presses both assign its current tab.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

import androidx.activity.compose.BackHandler

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.navigator.tab.Tab
import cafe.adriel.voyager.navigator.tab.TabNavigator

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

import ru.dorletix.core.util.launchIO
import ru.dorletix.dorletix.presentation.util.DefaultNavigatorScreenTransition
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.tabs.bookmark.BookmarkTab
import ru.dorletix.dorletix.ui.tabs.browser.BrowserTab
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogTab
import ru.dorletix.dorletix.ui.tabs.user.UserTab
import ru.dorletix.dorletix.ui.tabs.user.message.chat.ChatScreen
import ru.dorletix.dorletix.ui.tabs.user.message.message.MessageScreen
import ru.dorletix.dorletix.ui.tabs.user.notifications.NotificationScreen

/**
 * The tab named navigator is the root of the stack built here, and messageDelegate is only handed
 * on to observeMessage.
 */
internal class HomeScreenContentLambda(
    private val navigator: Tab,
    private val tabNavigator: TabNavigator,
    private val messageDelegate: MutableState<HomeScreen.TopMessage?>
) {
    /**
     * As an operator invoke, an instance is called like a composable function, and each
     * composition builds its own Navigator and effects.
     */
    @Composable
    operator fun invoke() {
        // The first flag keeps nested navigators from being disposed with this one, and the second
        // lets removed screens be disposed.
        Navigator(
            navigator,
            NavigatorDisposeBehavior(false, true)
        ) { newNavigator ->
            DefaultNavigatorScreenTransition(newNavigator)

            // Keyed on the top screen, so the effect restarts and onScreenChanged runs again each
            // time a push or pop changes that screen, as well as on first composition.
            LaunchedEffect(newNavigator.lastItem) {
                onScreenChanged(newNavigator)
            }
            // The key is the event object itself, so this runs on first composition and again only
            // if that reference changes.
            LaunchedEffect(HomeScreen.reopenScreenEvent) {
                onReopenEvent(newNavigator)
            }

            // The Unit key starts these collectors once for as long as this Navigator stays
            // composed. They run side by side and are cancelled when it leaves composition.
            LaunchedEffect(Unit) {
                launch { observeNavigation(newNavigator) }
                launch { observeMessage(messageDelegate) }
                launch {
                    // Switches to the requested tab, then opens the screen the event asks for
                    HomeScreen.openTabEvent.receiveAsFlow()
                        .collectLatest { newTab ->
                            val targetTab = when (newTab) {
                                // Notification, Message and the OpenBook/OpenChat cases keep the
                                // current tab and push onto this navigator, the stack on show: a
                                // switched-to tab has a navigator of its own.
                                HomeScreen.Tab.Main -> BrowserTab
                                is HomeScreen.Tab.Catalog -> CatalogTab
                                is HomeScreen.Tab.Library -> TODO()
                                is HomeScreen.Tab.More -> TODO()
                                HomeScreen.Tab.UserTab -> UserTab
                                is HomeScreen.Tab.OpenBook -> tabNavigator.current
                                is HomeScreen.Tab.BookmarkTab -> BookmarkTab
                                HomeScreen.Tab.Notification -> tabNavigator.current
                                HomeScreen.Tab.Message -> tabNavigator.current
                                is HomeScreen.Tab.OpenChat -> tabNavigator.current
                            }

                            // For the cases that map to tabNavigator.current this assignment
                            // changes nothing. It runs before the pushes, so a pushed screen goes
                            // onto this navigator's stack.
                            tabNavigator.current = targetTab
                            if (newTab is HomeScreen.Tab.OpenBook)
                                // The stack is cleared so the book replaces what was shown. With a
                                // null id, nothing is pushed or cleared.
                                newTab.mangaIdToOpen?.let { idToOpen ->
                                    newNavigator.popAll()
                                    newNavigator.push(BookScreen(idToOpen))
                                }
                            if (newTab is HomeScreen.Tab.Notification)
                                newNavigator.push(NotificationScreen)
                            if (newTab is HomeScreen.Tab.Message)
                                newNavigator.push(MessageScreen())
                            if (newTab is HomeScreen.Tab.OpenChat)
                                // Unlike OpenBook, the stack is kept, so back returns to the
                                // screen under the chat. With a null id, nothing is pushed.
                                newTab.chatIdToOpen?.let { idToOpen ->
                                    newNavigator.push(ChatScreen(idToOpen))
                                }
                        }

                }
                // Each screen received from openScreenEventToNavigator is pushed onto this stack.
                // Because of collectLatest, a newer screen cancels the unfinished handling of the
                // previous one.
                launchIO {
                    HomeScreen.openScreenEventToNavigator
                        .receiveAsFlow()
                        .collectLatest { screen -> newNavigator.push(screen) }
                }

            }
            // Example on UserTab with two screens: the first back pops to one screen, and the
            // second sets BrowserTab. That disables this handler, so the next back press goes past
            // it.
            BackHandler(enabled = tabNavigator.current != BrowserTab, onBack = {
                if (newNavigator.items.size == 1) tabNavigator.current = BrowserTab
                else newNavigator.pop()
                println("HomeScr ${newNavigator.lastItem}")
                println("HomeScr ${newNavigator.level}")
                println("HomeScr ${tabNavigator.current}")
            })
        }
    }
}
