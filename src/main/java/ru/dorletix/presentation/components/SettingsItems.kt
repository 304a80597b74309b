/*
 * Provides two settings rows. One is a read-only drop-down field whose menu lists the options by
 * index and reports the picked index. The other is a clickable row whose icon and tint follow a
 * three-state filter. Both rows take their horizontal padding from SettingsItemsPaddings. Neither
 * row changes the selection itself: the caller gets the event, stores the new value and passes it
 * back in.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckBox
import androidx.compose.material.icons.outlined.CheckBoxOutlineBlank
import androidx.compose.material.icons.outlined.DisabledByDefault
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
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
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.SettingsItemsPaddings
import ru.dorletix.domain.book.model.TriStateFilter

/**
 * A drop-down choice labelled [label] over [options], showing the one at [selectedIndex];
 * [optionLabel] gives each option's text, and picking one calls [onSelect] with its index.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectItem(
    label: String,
    options: Array<out Any?>,
    selectedIndex: Int,
    optionLabel: (Any?) -> String,
    onSelect: (Int) -> Unit,
) {
    // Whether the menu is open is kept only in composition. It starts closed each time the item
    // enters composition.
    var expanded by remember { mutableStateOf(false) }

    // A tap on the anchor flips the flag, so the same tap opens a closed menu and closes an open
    // one.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SettingsItemsPaddings.Horizontal, vertical = 4.dp),
    ) {
        // The field shows the selected option's text. An index outside the array, such as -1, or 3
        // when there are three options, shows an empty field. The field is read-only and its
        // change handler does nothing; the PrimaryNotEditable anchor makes the field open the menu
        // on a tap instead of taking input.
        OutlinedTextField(
            value = options.getOrNull(selectedIndex)?.let(optionLabel).orEmpty(),
            onValueChange = {},
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth(),
            readOnly = true,
            singleLine = true,
            label = { Text(text = label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
        )

        // Tapping outside the menu or pressing back closes it without calling onSelect.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each item reports its position rather than its value, so equal options stay
            // distinct. onSelect runs before the menu closes.
            options.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = { Text(optionLabel(option)) },
                    onClick = {
                        onSelect(index)
                        expanded = false
                    },
                )
            }
        }
    }
}

/**
 * A row with a three-state box before [label]: off, "is" (a tick) and "is not" (a cross).
 * A tap calls [onClick]; the caller moves the state on.
 */
@Composable
fun TriStateItem(
    label: String,
    state: TriStateFilter,
    onClick: () -> Unit,
) {
    // clickable comes before the padding, so the touch area and ripple cover the padded row across
    // its full width.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = SettingsItemsPaddings.Horizontal, vertical = SettingsItemsPaddings.Vertical),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Icon(
            imageVector = when (state) {
                TriStateFilter.DISABLED -> Icons.Outlined.CheckBoxOutlineBlank
                TriStateFilter.ENABLED_IS -> Icons.Outlined.CheckBox
                TriStateFilter.ENABLED_NOT -> Icons.Outlined.DisabledByDefault
            },
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = when (state) {
                // The tint matches the icon: muted when off, primary for "is", error for "is not".
                TriStateFilter.DISABLED -> MaterialTheme.colorScheme.onSurfaceVariant
                TriStateFilter.ENABLED_IS -> MaterialTheme.colorScheme.primary
                TriStateFilter.ENABLED_NOT -> MaterialTheme.colorScheme.error
            },
        )
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
