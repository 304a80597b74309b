/*
 * Shows a home screen that hosts a tab navigator over four tabs and also serves as an app-wide
 * event hub. Other code calls the suspend helpers at the bottom, which send into the Channels
 * declared here. Effects in Content collect some of those channels to push screens onto the outer
 * navigator, show or hide the bottom bar, or store an update message. Each Channel is created with
 * no capacity, so a send suspends until a collector takes the value, and the collectors in Content
 * only run while it is composed.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabDisposable
import cafe.adriel.voyager.navigator.tab.TabNavigator

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.presentation.util.collectAsState
import ru.dorletix.dorletix.ui.tabs.browser.BrowserTab
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogTab
import ru.dorletix.dorletix.ui.tabs.bookmark.BookmarkTab
import ru.dorletix.dorletix.ui.tabs.user.UserTab

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

object HomeScreen : Screen {

    private const val TabFadeDuration = 200

    /**
     * Fed by search(). With no buffer, each query is handed straight to a receiver.
     */
    @Stable
    val librarySearchEvent = Channel<String>()

    @Stable
    val reopenScreenEvent = Channel<Unit>()

    @Stable
    val openTabEvent = Channel<Tab>()

    /**
     * Content collects this into bottomNavVisible, and each Boolean replaces the previous value.
     */
    @Stable
    val showBottomNavEvent = Channel<Boolean>()

    /**
     * Collected inside the TabNavigator content, so pushes only happen while that content is
     * composed.
     */
    @Stable
    val openScreenEvent = Channel<Screen>()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var navigatorPop: Navigator

    /**
     * Collected at the top level of Content, outside the TabNavigator, and pushed onto the same
     * outer navigator as openScreenEvent.
     */
    @Stable
    val openScreenEventToNavigator = Channel<Screen>()

    /**
     * Each message sent here replaces currentString, which is null until the first message
     * arrives.
     */
    @Stable
    val newVersionApk = Channel<TopMessage>()

    @Stable
    private val messageTopAppBar = Channel<TopMessage>()

    /**
     * Tab kinds that can be requested through openTab. The id fields default to null.
     */
    sealed class Tab {
        object Main : Tab()
        object BookmarkTab : Tab()
        object Notification : Tab()
        object UserTab : Tab()

        object Message : Tab()

        data class Catalog(
            val mangaIdToOpen: Int? = null,
        ) : Tab()

        data class Library(
            val mangaIdToOpen: Int? = null,
        ) : Tab()

        data class OpenBook(
            val mangaIdToOpen: Int? = null,
        ) : Tab()

        data class OpenChat(
            val chatIdToOpen: Int? = null,
        ) : Tab()

        data class More(
            val toDownloads: Boolean,
        ) : Tab()
    }

    /**
     * Messages for the update banner. NewApp carries a version number and a download url.
     */
    sealed class TopMessage {
        object Close : TopMessage()

        data class Message(
            val message: String = "",
        ) : TopMessage()

        data class NewApp(
            val version: Int,
            val urlapp: String,
            val dontClose: Boolean = false,
            val message: String = "",
        ) : TopMessage()
    }

    @Composable
    override fun Content() {
        val mainTab = BrowserTab
        // The order here is Catalog, Browser, Bookmark, User. Adding emptyList() leaves the same
        // four entries, and this one list is given to both TabDisposable and HomeNavigatorContent.
        val tabs = listOf<ru.dorletix.dorletix.presentation.util.Tab>(
            CatalogTab,
            mainTab,
            BookmarkTab,
            UserTab,
        ) + emptyList()

        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        val preferences: UiPreferences = Injekt.get()
        // Starts as true, so the bottom bar shows until a false is sent. The collecting coroutine
        // stops when Content leaves composition.
        val bottomNavVisible = produceState(true) {
            showBottomNavEvent.receiveAsFlow().collect { show ->
                value = show
            }
        }

        val compactBottomBar = preferences.themeCompactBottomBar().collectAsState().value
        // Held across recompositions. Null means there is no message to show.
        val currentString = remember {
            mutableStateOf<TopMessage?>(null)
        }

        // Opens on BrowserTab even though it is second in tabs.
        TabNavigator(
            tab = mainTab,
            tabDisposable = {
                TabDisposable(
                    navigator = it,
                    tabs = tabs,
                )
            },
        ) { tabNavigator ->
            HomeNavigatorContent(
                tabNavigator = tabNavigator,
                navigatorGlobal = navigator,
                messageState = currentString,
                scope = scope,
                bottomNavVisible = bottomNavVisible,
                tabs = tabs,
                compact = compactBottomBar,
            )

            // Collected inside the TabNavigator content so the latest update message lands in
            // currentString, which the home content shows as its update banner.
            LaunchedEffect(Unit) {
                newVersionApk.receiveAsFlow().collect { message ->
                    currentString.value = message
                }
            }

            // The push runs in its own coroutine from scope, so this collector can take the next
            // screen straight away.
            LaunchedEffect(Unit) {
                openScreenEvent.receiveAsFlow().collect { screen ->
                    scope.launch { navigator.push(screen) }
                }
            }
        }

        LaunchedEffect(Unit) {
            openScreenEventToNavigator.receiveAsFlow().collect { screen ->
                navigator.push(screen)
            }
        }
        val theme by preferences.themeMode().collectAsState()
        // Keyed on theme, so this re-runs and forwards the new mode to ThemeState on every change.
        LaunchedEffect(theme) {
            ThemeState.theme.emit(theme)
        }
    }

    @Composable
    fun NavigationRailItem(tab: ru.dorletix.dorletix.presentation.util.Tab) {
        val tabNavigator = LocalTabNavigator.current
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // Compares classes, not instances, so any instance of the same tab class counts as
        // selected.
        val isSelected = tabNavigator.current::class == tab::class

        NavigationRailItem(
            selected = isSelected,
            onClick = {
                if (!isSelected) {
                    // Choosing an unselected tab only switches tabs and leaves the outer
                    // navigator's stack as it is.
                    tabNavigator.current = tab
                } else {
                    // Tapping the tab that is already selected pops the outer navigator back to
                    // its root screen.
                    scope.launch { navigator.popUntilRoot() }
                }
            },
            icon = {
                NavigationIconItem(tab)
            },
            label = {
                Text(text = tab.options.title)
            },
            alwaysShowLabel = true,
        )
    }

    @Composable
    internal fun RowScope.NavigationBarItem(
        screen: ru.dorletix.dorletix.presentation.util.Tab,
        alwaysShowLabel: Boolean
    ) {
        val tabNavigator = LocalTabNavigator.current
        val navigator = LocalNavigator.currentOrThrow
        val coroutineScope = rememberCoroutineScope()
        // Uses the same class-based selection check as the rail item.
        val isSelected = tabNavigator.current::class == screen::class

        NavigationBarItem(
            selected = isSelected,
            onClick = NavigationBarItemClick(isSelected, tabNavigator, screen, coroutineScope, navigator),
            icon = {
                NavigationIconItem(screen)
            },
            label = {
                if (alwaysShowLabel) Text(text = screen.options.title)
            },
            alwaysShowLabel = true,
        )
    }

    /**
     * Suspends until a receiver takes the query from librarySearchEvent.
     */
    suspend fun search(query: String) {
        librarySearchEvent.send(query)
    }

    suspend fun reopen(screen: Unit) {
        reopenScreenEvent.send(screen)
    }

    suspend fun openTab(tab: Tab) {
        openTabEvent.send(tab)
    }

    suspend fun openScreen(screen: Screen) {
        // Completes only once the collector inside the TabNavigator content receives the screen.
        openScreenEvent.send(screen)
    }

    suspend fun openScreenToNav(screen: Screen) {
        openScreenEventToNavigator.send(screen)
    }

    suspend fun newApk(message: TopMessage) {
        // Suspends until Content's collector receives the message and stores it in currentString.
        newVersionApk.send(message)
    }

}
