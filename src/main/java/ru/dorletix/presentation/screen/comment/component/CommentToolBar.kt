/*
 * Two top app bar overloads for the comment screens. The first derives its title, icon and click
 * action from a Voyager navigator. When a navigator is given and its top screen's key differs from
 * keyScreen, it shows the replies title and a back arrow, and a click pops that navigator.
 * Otherwise it shows the comments title and a list icon, and a click calls onClickBack. The second
 * overload shows a fixed title, picks the icon from backButton and always calls onClickBack.
 */
package ru.dorletix.presentation.screen.comment.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import cafe.adriel.voyager.navigator.Navigator
import ru.dorletix.R

/**
 * The same navigator test appears three times below, for the title, the click and the icon; they
 * must stay identical or the shown title and icon would disagree with what a click does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentToolBar(
    navigator: Navigator? = null,
    keyScreen: String = "",
    onClickBack: () -> Unit,
) {
    TopAppBar(
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null navigator the null-safe key comparison is true, so the null check
                // after && is what sends that case to the comments branch; a navigator whose top
                // key equals keyScreen reaches the same branch through the comparison itself.
                AnimatedContent(
                    targetState = if (navigator?.lastItem?.key != keyScreen && navigator != null) {
                        "Ответы"
                    } else {
                        "Комментарии"
                    },
                    transitionSpec = { fadeIn() togetherWith fadeOut() }
                ) { targetCount ->
                    Text(
                        text = targetCount,
                        modifier = Modifier.weight(1F, false).animateContentSize(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    if (navigator?.lastItem?.key != keyScreen && navigator != null) {
                        // The non-null check in the condition smart-casts navigator, so pop needs
                        // no safe call here.
                        navigator.pop()
                    } else {
                        // Reached when navigator is null or lastItem's key equals keyScreen, so the
                        // caller handles leaving the comments screen.
                        onClickBack()
                    }
                }
            ) {
                // The new and old icons fade in and out together, matching the title swap.
                AnimatedContent(
                    targetState = if (navigator?.lastItem?.key != keyScreen && navigator != null) {
                        Icons.AutoMirrored.Filled.ArrowBack
                    } else {
                        Icons.AutoMirrored.Default.List
                    },
                    transitionSpec = { fadeIn() togetherWith fadeOut() }
                ) { icon ->
                    Icon(
                        imageVector = icon,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description)
                    )
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentToolBar(
    titleContent: String,
    backButton: Boolean = false,
    onClickBack: () -> Unit,
) {
    TopAppBar(
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight with fill false lets the title take only its own width, up to the space
                // left in the row, and cut to one ellipsized line.
                Text(
                    text = titleContent,
                    modifier = Modifier.weight(1F, false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        },
        navigationIcon = {
            IconButton(
                onClick = { onClickBack() }
            ) {
                // backButton only changes the icon; a click calls onClickBack either way.
                Icon(
                    imageVector = if (backButton) {
                        Icons.AutoMirrored.Filled.ArrowBack
                    } else {
                        Icons.AutoMirrored.Default.List
                    },
                    contentDescription = stringResource(R.string.abc_action_bar_up_description)
                )
            }
        }
    )
}
