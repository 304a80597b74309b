/*
 * Draws a full-width notice row with an icon and a line of text in one shared color, and wraps it
 * in a ready-made banner saying some works may be hidden by 18+ content filtering. AbultBookView
 * decides whether the banner shows and supplies the rounded green background through the modifier,
 * while BaseBanner adds the inner padding and the row layout.
 */
package ru.dorletix.presentation.components.banners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NoAdultContent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.theme.colorAtElevation
import ru.dorletix.core.theme.colorGreenDorletix

@Composable
fun AbultBookView(
    abult: Int,
    modifier: Modifier = Modifier,
) {
    // Only the value 1 shows the banner; any other value renders nothing.
    if (abult == 1) {
        BaseBanner(
            modifier = modifier
                .background(
                    color = MaterialTheme.colorScheme.colorGreenDorletix.colorAtElevation(10.dp),
                    shape = RoundedCornerShape(10.dp)
                ),
            text = "Некоторые работы могут быть скрыты из-за фильтрации контента 18+",
            imageVector = Icons.Outlined.NoAdultContent,
            colorText = MaterialTheme.colorScheme.colorGreenDorletix
        )
    }
}

@Composable
fun BaseBanner(
    modifier: Modifier = Modifier,
    text: String,
    imageVector: ImageVector,
    colorText: Color = Color.Unspecified,
) {
    // fillMaxWidth and padding come after the caller's modifier, so a background set by the caller
    // spans the full width and includes this 8dp padding.
    Box(modifier = modifier.fillMaxWidth().padding(8.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, with no content description, and with the default
            // Color.Unspecified tint it draws in its own colors.
            Icon(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colorText

            )
            // With an unspecified color, the text falls back to the color from its style.
            Text(
                text = text,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 15.sp
                ),
                color = colorText,
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // Passing 1 makes the banner visible in the preview.
    AbultBookView(1)
}
