/*
 * Shows a settings row whose number is edited with a slider: a text row with the title and an
 * optional formatted subtitle, then a Material slider below it. No state is kept here. The caller
 * holds value, gets each change through onConfirm and must pass it back for the slider to move.
 */
package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.presentation.theme.TachiyomiTheme

@ThemePreviews
@Composable
private fun AppThemesListPreview() {
    // Remembered here so each change fed back through onConfirm redraws both the slider and the
    // title; toInt drops the fraction, so 3.7 shows as 3.
    var appTheme: Float by remember { mutableFloatStateOf(0f) }
    TachiyomiTheme() {
        EditSliderPreferenceWidget(
            title = "Колличество книг в линии: ${appTheme.toInt()}",
            subtitle = null,
            icon = null,
            value = appTheme,
            steps = 8,
            valueRange = 1f..9f,
            onConfirm = { appTheme = it },
        )
    }
}

@Composable
fun EditSliderPreferenceWidget(
    title: String,
    subtitle: String? = null,
    icon: ImageVector? = null,
    value: Float,
    steps: Int = 0,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    onConfirm: (Float) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextPreferenceWidget(
            title = title,
            subtitle = subtitle?.format(value),
            icon = icon,
            onClick = {  },
        )

        Slider(
            value = value,
            onValueChange = onConfirm,
            modifier = Modifier
                .padding(horizontal = prefsHorizontalPadding)
                .fillMaxWidth(),
            valueRange = valueRange,
            steps = steps
        )
    }
}
