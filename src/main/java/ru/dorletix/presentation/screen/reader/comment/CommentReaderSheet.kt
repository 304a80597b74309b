/*
 * Bottom sheets for a reader's chapter comments and reply threads, each wrapping a Voyager
 * Navigator and a toolbar inside an AdaptiveSheet. CommentReaderSheet keeps the current navigator
 * and the root screen key in remembered state, so the toolbar can drive navigation and back
 * presses can tell the root screen from deeper ones. When the parent navigator keeps nested
 * navigators alive, the nested navigator disposes its own screens on exit.
 */
package ru.dorletix.presentation.screen.reader.comment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.lifecycle.DisposableEffectIgnoringConfiguration
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import ru.dorletix.presentation.components.AdaptiveSheet
import ru.dorletix.presentation.screen.comment.component.CommentToolBar
import ru.dorletix.dorletix.presentation.util.DefaultNavigatorScreenTransition
import ru.dorletix.dorletix.ui.screen.comment.CommentAnswersScreen
import ru.dorletix.dorletix.ui.screen.comment.CommentScreen

/**
 * Back presses always close the sheet and return false, so the navigator never pops by itself,
 * even when the answers screen has pushed further screens.
 */
@Composable
fun CommentAnswerSheet(
    chapter: Int,
    root: Int,
    answerCommentInt: Int? = null,
    onDismissRequest: () -> Unit,
) {
    AdaptiveSheet(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier.fillMaxWidth(0.99f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommentToolBar("Ответы", backButton = false, onDismissRequest)

            Navigator(
                screen = CommentAnswersScreen(
                    chapter = chapter,
                    root = root,
                    answerCommentInt = answerCommentInt
                ),
                onBackPressed = {
                    onDismissRequest()
                    false
                },
            ) {
                DefaultNavigatorScreenTransition(navigator = it)
            }
        }
    }
}

@OptIn(InternalVoyagerApi::class)
@Composable
fun CommentReaderSheet(
    chapter: Int,
    onDismissRequest: () -> Unit
) {
    // The key is built from chapter, so chapter 12 gives "comment_screen_12". It is given to
    // CommentScreen as its key and compared with the current screen key on back press.
    var keyScreenState: MutableState<String> = remember { mutableStateOf("comment_screen_$chapter") }
    // This stays null until the navigator content first runs, so the toolbar gets null on the
    // first composition.
    var navigatorState: MutableState<Navigator?> = remember { mutableStateOf(null) }

    AdaptiveSheet(onDismissRequest = onDismissRequest) {
        ru.dorletix.presentation.screen.comment.component.CommentToolBar(
            navigator = navigatorState.value,
            keyScreen = keyScreenState.value,
            onDismissRequest
        )
        // On back, the root screen dismisses the sheet and any deeper screen is popped by hand.
        // Returning false stops the navigator from popping as well, so one press pops only once.
        Navigator(
            screen = CommentScreen(chapter = chapter, keyScreen = keyScreenState.value),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeNestedNavigators = false,
                disposeSteps = true
            ),
            onBackPressed = {
                if (it.key == keyScreenState.value) {
                    onDismissRequest()
                } else {
                    navigatorState.value?.pop()
                }
                false
            },
        ) {
            // This is written during composition so the toolbar, composed above, reads the live
            // navigator on the next recomposition.
            navigatorState.value = it
            DefaultNavigatorScreenTransition(navigator = it)
            // The parent keeps nested navigators alive, so this navigator disposes its own screens
            if (it.parent?.disposeBehavior?.disposeNestedNavigators == false) {
                DisposableEffectIgnoringConfiguration {
                    onDispose {
                        // Screens are disposed from the top of the stack down, and configuration
                        // changes such as rotation do not trigger this.
                        it.items.asReversed().forEach { screen -> it.dispose(screen) }
                    }
                }
            }
        }
    }
}

/**
 * Reusable navigator content with the same transition and self-disposal as CommentReaderSheet, but
 * it does not store the navigator.
 */
@OptIn(InternalVoyagerApi::class)
internal val commentSheetNavigatorContent: @Composable (Navigator) -> Unit = { navigator ->

    // Screen transitions animated
    DefaultNavigatorScreenTransition(navigator)

    // The parent does not dispose nested navigators, so this one disposes its own screens
    if (navigator.parent?.disposeBehavior?.disposeNestedNavigators == false) {
        DisposableEffectIgnoringConfiguration {
            onDispose {
                for (screen in navigator.items.asReversed()) {
                    navigator.dispose(screen)
                }
            }
        }
    }
}
