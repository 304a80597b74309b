/*
 * Draws a Material 3 button whose content is an icon stacked above an optional small caption, both
 * centered in a column. The button fills its parent's height, uses the theme background as its
 * container color and paints the icon and text in the caller's color, which defaults to the theme
 * outline color.
 */
package ru.dorletix.core.components.material

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun IconTextButton(
    icon: ImageVector,
    text: String? = null,
    onClick: () -> Unit,
    contentColor: Color = MaterialTheme.colorScheme.outline
) {
    // Padding comes before fillMaxHeight in the chain, so the 8dp start and 4dp end gaps sit
    // outside the button and space it from its neighbours instead of shrinking its content.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(start = 8.dp, end = 4.dp)
            .fillMaxHeight(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = contentColor
        )
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon stays 21dp whether or not a caption follows it.
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier.size(21.dp)
            )
            // When text is null only the icon is drawn, and the column centers it vertically.
            if (text != null) {
                Text(
                    text = text,
                    modifier = Modifier.wrapContentSize(),
                    fontSize = 10.sp
                )
            }
        }
    }
}
