/*
 * Forwards every slot, colour and inset straight to the Material 3 Scaffold. The one thing it adds
 * is the top bar scroll behaviour's nested scroll connection on the scaffold, when a behaviour is
 * given.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll

/**
 * The screens' scaffold: top bar, bottom bar and snackbar host around [content], which gets the
 * padding they take. With a [scrollBehavior] the content's scrolling collapses the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScaffoldPadding(
    scrollBehavior: TopAppBarScrollBehavior? = null,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = if (scrollBehavior != null) {
            // nestedScroll lets scroll deltas from the content pass through the behaviour's
            // connection. The top bar can only collapse and expand when it receives those deltas.
            Modifier.nestedScroll(scrollBehavior.nestedScrollConnection)
        } else {
            // With no behaviour, a plain Modifier is used and the top bar ignores the content's
            // scrolling.
            Modifier
        },
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        containerColor = containerColor,
        contentWindowInsets = contentWindowInsets,
        content = content,
    )
}
