package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A preference row with a switch at its end; tapping the row or the switch calls
 * [onCheckedChanged] with the opposite of [checked].
 */
@Composable
fun SwitchPreferenceWidget(
    title: String,
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: ImageVector? = null,
) {
    // The switch keeps no state of its own: it shows the new value only after the caller stores it
    // and passes it back as checked.
    TextPreferenceWidget(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        icon = icon,
        widget = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChanged,
            )
        },
        onClick = { onCheckedChanged(!checked) },
    )
}
