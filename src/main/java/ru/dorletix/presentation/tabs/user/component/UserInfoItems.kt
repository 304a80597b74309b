package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * A tappable row of the profile's info list: the [text], then the [icon] slot (a counter badge,
 * or nothing).
 */
@Composable
fun OneInfoTextSecond(
    text: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The text has no weight and there is no spacer, so the icon follows right after the text,
        // not at the row's end.
        icon()
    }
}

/**
 * A tappable row of the profile's info list in the title style.
 */
@Composable
fun OneInfoRowTitle(
    text: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * A tappable tile of the profile's navigation: the [icon] slot (an icon or a count) in a square
 * box above the [label].
 */
@Composable
fun FunctionForNavigation(
    icon: @Composable BoxScope.() -> Unit,
    label: @Composable ColumnScope.() -> Unit,
    onClick: () -> Unit,
) {
    // clip comes before clickable, so the ripple keeps the rounded corners. The 8 dp padding comes
    // after, so it is part of the touch area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The box is a fixed 72 dp square whatever icon holds; its content is centred and clipped
        // to the corners.
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
            content = icon,
        )
        label()
    }
}
