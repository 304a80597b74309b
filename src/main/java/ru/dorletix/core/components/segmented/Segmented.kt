/*
 * Lays out a bordered 36 dp row that is split into equal-width segments. For each segment, the
 * code works out whether it is selected and whether it can be clicked. From those two flags it
 * derives the background, the dimming and the content colour, which the optional icon and the
 * label both use.
 */
package ru.dorletix.core.components.segmented

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * A segmented control: one row of equal segments, the one whose value equals [selectedItem]
 * highlighted. A tap on a segment gives its model to [onClickedItem]; nothing reacts when
 * [enabled] is false or the segment is disabled.
 */
@Composable
fun Segmented(
    modifier: Modifier = Modifier,
    items: List<SegmentedModel>,
    selectedItem: SegmentedValue,
    enabled: Boolean = true,
    onClickedItem: (SegmentedModel) -> Unit,
) {
    // The same shape clips the row and draws its border, so the outline follows the clipped
    // corners.
    val shape = RoundedCornerShape(10.dp)
    // The 2 dp padding and the 2 dp spacing leave a gap between the border and the segment
    // highlights. With width W and n items, each segment is (W − 4 − 2(n−1)) / n dp wide.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .clip(shape)
            .border(1.dp, MaterialTheme.colorScheme.outline, shape)
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // An empty list leaves only the bordered row. The selection is found by value equality, so
        // items that share a value are all highlighted together.
        items.forEach { item ->
            val selected = item.value == selectedItem
            // A null disabled flag counts as enabled. The control's own enabled flag overrides
            // every item.
            val clickable = enabled && item.disabled != true
            // Order matters here: clip comes before background and clickable, so both the
            // highlight and the ripple stay inside the 8 dp corners. The 0.38 alpha dims
            // everything a segment draws, including its selected background.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
                    .clickable(enabled = clickable) { onClickedItem(item) }
                    .alpha(if (clickable) 1f else 0.38f)
                    .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The selected segment takes the on-colour of its secondaryContainer background.
                // The other segments sit on a transparent background, so they take onSurface.
                val color = if (selected) {
                    MaterialTheme.colorScheme.onSecondaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                // Providing the colour here means the icon picks it up without its own tint,
                // through LocalContentColor, just as the Text does.
                CompositionLocalProvider(LocalContentColor provides color) {
                    // The 4 dp end padding is added only when an icon exists, so a label without
                    // an icon stays centred.
                    item.icon?.let { icon ->
                        Box(modifier = Modifier.padding(end = 4.dp)) { icon() }
                    }
                    // Segments share the width equally, so a long label is cut with an ellipsis
                    // instead of widening its segment.
                    Text(
                        text = item.label,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
        }
    }
}
