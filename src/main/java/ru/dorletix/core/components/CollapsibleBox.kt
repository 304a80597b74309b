/*
 * A composable section with a tappable heading row that shows or hides its content. A remembered
 * boolean starts as false (collapsed) and is flipped on each tap. That flag picks the arrow icon
 * and drives an AnimatedVisibility around the content. The flag survives recomposition, but it
 * resets if the box leaves the composition.
 */
package ru.dorletix.core.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.core.theme.getHeader

@Composable
fun CollapsibleBox(
    heading: String,
    content: @Composable () -> Unit,
) {
    var isExpand by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpand = !isExpand }
                .padding(horizontal = 24.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = heading,
                style = getHeader(typography = MaterialTheme.typography),
            )
            // The weighted spacer takes all the leftover width, which pushes the icon to the row's
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = if (isExpand) {
                    Icons.Filled.ExpandLess
                } else {
                    Icons.Filled.ExpandMore
                },
                contentDescription = null
            )
        }
        AnimatedVisibility(
            visible = isExpand,
        ) {
            // Composed only while visible or while the exit animation runs, and removed from
            // composition once collapsed.
            content()
        }
    }
}
