/*
 * Provides Compose building blocks for rows of equal-width tappable cells and for the elevated
 * card that holds such rows. The cell composables are RowScope extensions, so they can only be
 * called inside a Row. Each public cell picks its typography and forwards to one of two base
 * composables. Each base gives its cell weight 1f, so sibling cells split the row width evenly,
 * clips it to the small shape and makes the whole cell clickable. StatsSection draws an optional
 * header and a tinted elevated card, then lays the caller's content out in a padded column.
 */
package ru.dorletix.core.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.padding

/**
 * Stacks an optional icon on a rounded background tile above a bold one-line title. When the count
 * is positive, it overlays a numeric badge on the cell.
 */
@Composable
internal fun RowScope.BaseBottomUser(
    title: String,
    titleStyle: TextStyle,
    textBadge: Int = 0,
    icon: ImageVector? = null,
    onClick: () -> Unit = {}
) {
    // Clip comes before clickable, so the press ripple stays inside the rounded shape. The weight
    // modifier is only reachable through RowScope.
    Box(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClick() }
            .weight(1f)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.tiny),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This wrapper keeps its 8dp top padding even when the icon is null, so cells without
            // an icon still leave a small gap above the title.
            Column(
                modifier = Modifier.padding(top = 8.dp)
            ) {
                if (icon != null) {
                    Column(
                        modifier = Modifier
                            .clip(MaterialTheme.shapes.medium)
                            .background(MaterialTheme.colorScheme.background)
                    ) {
                        Icon(
                            imageVector = icon,
                            contentDescription = null,
                            modifier = Modifier.padding(8.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
            Text(
                title,
                modifier = Modifier.padding(MaterialTheme.padding.tiny),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = titleStyle.copy(fontWeight = FontWeight.Bold)
            )
        }
        // A zero or negative count hides the badge. A count of 3 shows the text "3".
        if (textBadge > 0) {
            // Badge is pinned slightly right of and above the box centre, over the icon
            Badge(modifier = Modifier.align(BiasAlignment(0.35f, 0.1f))) {
                Text(textBadge.toString(), modifier = Modifier)
            }
        }
    }
}

@Composable
fun RowScope.BottomUserItem(
    title: String,
    textBadge: Int = 0,
    icon: ImageVector? = null,
    onClick: () -> Unit = {}
) {
    // Public entry point that fixes the title style to bodyMedium and passes every other argument
    // through unchanged.
    BaseBottomUser(title, MaterialTheme.typography.bodyMedium, textBadge, icon, onClick)
}

/**
 * Shows a bold one-line title, then a dimmed subtitle, then an optional primary-tinted icon, all
 * centred in a clickable weighted cell.
 */
@Composable
private fun RowScope.BaseStatsItem(
    title: String,
    titleStyle: TextStyle,
    subtitle: String,
    subtitleStyle: TextStyle,
    icon: ImageVector? = null,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClick() }
            .weight(1f)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                title,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = titleStyle.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                subtitle,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = subtitleStyle.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.78f))
            )
            if (icon != null) {
                Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            }
        }
    }
}

@Composable
fun RowScope.StatsItem(
    title: String,
    subtitle: String,
    onClick: () -> Unit = {}
) {
    // Passes no icon, so onClick has to be given by name to skip over the icon parameter.
    BaseStatsItem(
        title,
        MaterialTheme.typography.bodyMedium,
        subtitle,
        MaterialTheme.typography.labelSmall,
        onClick = onClick
    )
}

@Composable
fun RowScope.StatsOverviewItem(title: String, subtitle: String, icon: ImageVector) {
    // Uses larger text styles and always shows an icon. No click handler is passed, so the default
    // empty lambda is used.
    BaseStatsItem(title, MaterialTheme.typography.titleLarge, subtitle, MaterialTheme.typography.bodyMedium, icon)
}

@Composable
fun PreviewButton() {
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.padding.medium, vertical = MaterialTheme.padding.small)
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)),
        shape = MaterialTheme.shapes.medium,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 3.dp)
    ) {
        // Row supplies the RowScope that BottomUserItem needs.
        Row {
            BottomUserItem(title = "Title")
        }
    }
}

@Composable
fun StatsSection(text: String = "", padding: Dp = MaterialTheme.padding.medium, content: @Composable () -> Unit) {
    // The container colour is taken at the same 3dp that the card uses for its elevation, so the
    // tint matches the shadow level.
    val containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp)
    // An empty string skips the header, so callers can leave text at its default to get a bare
    // card.
    if (text != "") {
        Text(
            text,
            modifier = Modifier.padding(horizontal = MaterialTheme.padding.extraLarge),
            style = MaterialTheme.typography.titleSmall
        )
    }
    // animateContentSize sits before padding in the chain, so changes in the content's size
    // animate the card's height.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .padding(horizontal = MaterialTheme.padding.medium, vertical = MaterialTheme.padding.small),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.elevatedCardColors(containerColor = containerColor),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 3.dp)
    ) {
        // The padding parameter sets the inner spacing around content and defaults to the theme's
        // medium padding.
        Column(
            modifier = Modifier.padding(padding),
        ) { content() }
    }
}
