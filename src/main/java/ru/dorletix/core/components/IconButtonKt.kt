/*
 * Builds a 48 dp clickable area that handles tap and long press separately and tints its content.
 * The caller's modifier comes first, then the size and click handling. The content is centered,
 * with LocalContentColor set to colors so that children reading the local content color use it.
 */
package ru.dorletix.core.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IconButtonLong(
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: Color,
    content: @Composable () -> Unit,
) {
    // Any size already set in modifier wins over 48.dp, because the outer size constraint applies
    // first. When enabled is false, neither handler fires.
    Box(
        modifier = modifier
            .size(48.dp)
            .combinedClickable(
                enabled = enabled,
                role = Role.Button,
                onLongClick = onLongClick,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center,
        content = {
            CompositionLocalProvider(
                LocalContentColor provides colors,
                content = content
            )
        }
    )
}
