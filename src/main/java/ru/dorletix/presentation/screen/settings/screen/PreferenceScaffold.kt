package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.util.plus

/**
 * The frame of a settings page: a top bar with [title], an up button that calls
 * [onBackPressed] (none when it is null) and [actions], over a scrolling list of [content].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreferenceScaffold(
    title: String,
    onBackPressed: (() -> Unit)?,
    actions: @Composable RowScope.() -> Unit = ComposableSingletons.PreferenceScaffoldLambdas.noActions,
    content: LazyListScope.() -> Unit,
) {
    // Scaffold's contentPadding covers the top bar; the list below adds its own bottom space on
    // top of it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    if (onBackPressed != null) {
                        // The up button is drawn only when onBackPressed is non-null, so a page
                        // that passes null has no way up from the bar. The title keeps to one line
                        // and ends in an ellipsis.
                        IconButton(
                            onClick = onBackPressed,
                            content = ComposableSingletons.PreferenceScaffoldLambdas.navigateUpIcon,
                        )
                    }
                },
                actions = actions,
            )
        },
    ) { contentPadding ->
        // The list ends above the home screen's bottom bar (80 dp), which is drawn over the pages
        ScrollbarLazyColumn(
            contentPadding = contentPadding + PaddingValues(bottom = 80.dp),
            content = content,
        )
    }
}
