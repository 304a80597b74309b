package ru.dorletix.presentation.screen.book.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dorletix.presentation.screen.reader.component.ShimmerReader

/**
 * The placeholder of a short text shown in a web view (a description) while it loads: a few
 * shimmering lines.
 */
@Composable
fun Shimmer(modifier: Modifier = Modifier) {
    // Four lines roughly match the height of a short description.
    ShimmerReader(modifier = modifier, lines = 4)
}
