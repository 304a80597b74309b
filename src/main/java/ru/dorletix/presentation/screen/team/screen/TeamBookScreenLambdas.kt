/*
 * Stores composable lambdas as values of a singleton object, so a team book screen can hand the
 * same instances to its slots: a title, a navigate-up icon, and a per-item loading cover inside a
 * lazy list.
 */
package ru.dorletix.presentation.screen.team.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.presentation.components.BookCover

object TeamBookScreenLambdas {
    /**
     * The title is a fixed literal, while the icon below takes its description from a string
     * resource.
     */
    internal val translationsTitle: @Composable () -> Unit = {
        Text("Переводы")
    }

    /**
     * The back arrow gets its accessibility text from a string resource, so screen readers
     * announce the up action.
     */
    internal val navigateUpIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.abc_action_bar_up_description),
        )
    }

    // Dimmed placeholder in the proportions of a book cover
    internal val loadingCoverPlaceholder: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(4.dp)
                .clip(MaterialTheme.shapes.small)
                .background(Color.Black.copy(alpha = 0.45f))
                .aspectRatio(BookCover.Book.ratio!!),
        ) {
            // The outer modifiers apply padding before clip and background, so a 4 dp transparent
            // margin surrounds the dimmed, rounded area.
            Box(Modifier.fillMaxWidth().fillMaxHeight())
        }
    }
}
