/*
 * Lays out one home page inside a single bottom-centred Box: the current tab's content, a
 * new-version banner when messageState holds TopMessage.NewApp, and, outside tablet layouts, the
 * bottom navigation bar. The banner's action goes to newAppDismissAction, which launches
 * coroutines in scope that send new messages to HomeScreen.newApk.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.tab.TabNavigator
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.presentation.components.NewAppHomeTopBar
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HomeScaffoldContent(
    contentPadding: PaddingValues,
    tabNavigator: TabNavigator,
    messageState: MutableState<TopMessage?>,
    scope: CoroutineScope,
    bottomNavVisible: State<Boolean>,
    tabs: List<Tab>,
    compact: Boolean,
    tabletUi: Boolean,
) {
    // Children without their own alignment, such as the banner and the bottom bar, are placed
    // against the bottom edge, centred.
    Box(contentAlignment = Alignment.BottomCenter) {
        // The padding keeps tab content clear of the bottom navigation bar inset.
        // consumeWindowInsets tells the children that this inset is already handled, so they do
        // not pad for it a second time.
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .consumeWindowInsets(contentPadding),
        ) {
            // Switching tabs cross-fades; the old and new tab are both composed while the fade
            // runs, the old tab fading out before the new one fades in.
            AnimatedContent(
                targetState = tabNavigator.current,
                transitionSpec = { HomeScreenContentAnimation(this) },
                label = "tabNavigator current home view",
            ) { navigator ->
                TabNavigatorContent(tabNavigator, messageState, navigator)
            }
        }

        // Reading messageState here makes this part recompose whenever the message changes; null,
        // Close and every other value draw no banner.
        when (val topMessage = messageState.value) {
            is TopMessage.NewApp -> {
                val msg = topMessage
                val dontClose = msg.dontClose
                val versionApp = msg.version
                val urlapp = msg.urlapp
                val messageApp = msg.message

                NewAppHomeTopBar(
                    dontClose,
                    messageApp,
                    urlapp,
                ) {
                    // The callback captures this composition's values. A later change to
                    // messageState recomposes and passes a new callback holding the new values.
                    // With dontClose false the banner is hidden; with it true the banner is hidden
                    // and shown again.
                    newAppDismissAction(
                        dontClose = dontClose,
                        scope = scope,
                        versionApp = versionApp,
                        urlapp = urlapp,
                        messageApp = messageApp,
                    )
                }
            }

            else -> Unit
        }

        // Declared last so it is drawn above the tab content and the banner; a tablet layout has
        // the rail instead.
        if (!tabletUi) HomeNavigationBarButtom(
            bottomNavVisible = bottomNavVisible,
            tabs = tabs,
            compact = compact,
        )
    }
}
