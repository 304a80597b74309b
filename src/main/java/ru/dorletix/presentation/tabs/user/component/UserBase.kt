/*
 * Shared Compose building blocks for the user tab: a small rounded back button, a translucent
 * rounded card that stacks caller content in a centered full-width column, and a clickable row
 * with an icon, a title, trailing text and an optional chevron. The rows can be placed inside the
 * card's content slot. The button and the card both use the theme's tertiarySystemBackground color
 * at partial alpha, so they follow the light and dark themes.
 */
package ru.dorletix.presentation.tabs.user.component

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.R
import ru.dorletix.core.theme.tertiarySystemBackground
import ru.dorletix.core.util.clickableNoIndication

/**
 * The modifiers run in order: padding first leaves a 16dp margin, then the box is sized to 38dp.
 * Because background and clickable come after that, only the 38x38 box is shaded and responds to
 * taps, not the margin.
 */
@Composable
fun BackUserButton(onClick: () -> Unit) {
    Box(
        Modifier
            .padding(16.dp)
            .size(38.dp)
            .background(
                MaterialTheme.colorScheme.tertiarySystemBackground.copy(alpha = 0.8f),
                RoundedCornerShape(10.dp)
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The content description comes from a string resource and is announced by accessibility
        // services.
        Icon(
            Icons.AutoMirrored.Default.ArrowBack,
            stringResource(R.string.abc_action_bar_up_description),
            Modifier.size(24.dp),
            tint = Color.Gray
        )
    }
}

@Composable
fun ItemBaseUserList(
    content: @Composable () -> Unit
) {
    // Padding comes before background, so the card keeps a 16dp gap on every side of its shaded
    // area.
    Box(
        Modifier
            .padding(16.dp)
            .background(
                MaterialTheme.colorScheme.tertiarySystemBackground.copy(alpha = 0.73f),
                RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxWidth(1f) stretches the column to the card's full width, so CenterHorizontally
        // centers children across the whole card.
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
    }
}

/**
 * Renders the button once in light mode and once in dark mode, with a no-op click handler.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@PreviewLightDark
@Composable
private fun PreviewButton() {
    MaterialTheme {
        BackUserButton(onClick = {})
    }
}
/**
 * The default colors are read from MaterialTheme when the row is composed, so they follow the
 * current theme.
 */
@Composable
fun TextItemUserBase(
    name: String,
    icon: ImageVector,
    colorBackground: Color = MaterialTheme.colorScheme.primary,
    colorIcon: Color = MaterialTheme.colorScheme.onPrimary,
    subTitle: String? = "",
    colorCount: Color = Color.Gray,
    action: Boolean = true,
    onClick: () -> Unit = {},
    ) {
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .clickableNoIndication { onClick.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .background(colorBackground, RoundedCornerShape(8.dp))
                .padding(4.dp),
            tint = colorIcon
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the title all remaining width, which pushes the trailing text and
        // chevron to the row's end.
        Text(name, Modifier.weight(1f), fontSize = 18.sp, overflow = TextOverflow.Ellipsis)
        // A null subTitle is replaced by a fixed literal. maxLines = 1 keeps the trailing text on
        // one line.
        Text(
            text = subTitle?: "plah", color = colorCount, fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        // When action is false, the chevron is hidden but the row still calls onClick.
        if (action)
            Icon(
                Icons.Default.ChevronRight, null, Modifier.size(24.dp),
                tint = Color.Gray
            )
    }
}
