package ru.dorletix.core.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * A row with a checkbox and its label; a tap anywhere on the row calls [onClick].
 */
@Composable
fun CheckboxItem(
    label: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area also takes taps and the ripple covers the
    // whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = SettingsItemsPaddings.Horizontal, vertical = SettingsItemsPaddings.Vertical),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row takes the click, so the box itself reports none.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(text = label, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * A one-line text field under its label; every edit goes to [onChange].
 */
@Composable
fun TextItem(
    label: String,
    value: String,
    onChange: (String) -> Unit,
) {
    // The field keeps no text of its own. The caller must pass the edited text back as value, or
    // typing shows no change.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SettingsItemsPaddings.Horizontal, vertical = 4.dp),
        label = { Text(text = label) },
        singleLine = true,
    )
}

/**
 * A field for a whole number: it takes digits only, and an empty field counts as 0.
 */
@Composable
fun NumberItem(
    label: String,
    value: Int,
    onChange: (Int) -> Unit,
) {
    // The typed text is kept apart from the number, so the field can be empty while editing.
    var text by remember(value) { mutableStateOf(if (value == 0) "" else value.toString()) }
    // Non-digits are dropped and at most nine digits are kept, so the number always fits an Int:
    // 999999999 is below 2147483647. Pasting "12a34" leaves 1234.
    OutlinedTextField(
        value = text,
        onValueChange = { input ->
            val digits = input.filter { it.isDigit() }.take(9)
            text = digits
            onChange(digits.toIntOrNull() ?: 0)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SettingsItemsPaddings.Horizontal, vertical = 4.dp),
        label = { Text(text = label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}
