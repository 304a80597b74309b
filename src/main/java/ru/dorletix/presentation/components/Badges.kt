/*
 * Small label chips shown on coloured grounds. Badge draws its text on a plain rectangle with no
 * shape of its own, so its rounded corners come only from BadgeGroup, which clips a row of badges
 * into one strip. A Badge placed outside a group keeps square corners. BadgeIcon is its own
 * rounded chip with an icon and text, and needs no group.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Badges laid side by side in one rounded strip, so neighbouring badges share the corners.
 */
@Composable
fun BadgeGroup(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // The row is clipped, not each badge, so only the strip's outer corners are rounded. The first
    // badge gets the left corners and the last the right, while inner edges meet square.
    Row(
        modifier = modifier.clip(RoundedCornerShape(4.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No spacing is added, so neighbouring badges touch and their grounds join.
        content()
    }
}

/**
 * A small label on a coloured ground, such as a count or "18+".
 */
@Composable
fun Badge(
    text: String,
    containerColor: Color = MaterialTheme.colorScheme.secondary,
    contentColor: Color = MaterialTheme.colorScheme.onSecondary,
) {
    // background comes before padding in the chain, so the colour also fills the 4 dp by 1 dp
    // padding around the text.
    Text(
        text = text,
        modifier = Modifier
            .background(containerColor)
            .padding(horizontal = 4.dp, vertical = 1.dp),
        color = contentColor,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * A badge with an icon before its text, in its own rounded strip.
 */
@Composable
fun BadgeIcon(
    text: String,
    containerColor: Color = MaterialTheme.colorScheme.secondary,
    contentColor: Color = MaterialTheme.colorScheme.onSecondary,
    icon: ImageVector,
) {
    // Clip comes before background so the colour is cut to the rounded shape. Padding comes after,
    // so it stays inside the coloured area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(containerColor)
            .padding(horizontal = 4.dp, vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative with no description, so screen readers read only the text. At 12
        // dp it suits the small body text.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = contentColor,
        )
        // The 2 dp start padding is the only gap between the icon and the text.
        Text(
            text = text,
            modifier = Modifier.padding(start = 2.dp),
            color = contentColor,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
