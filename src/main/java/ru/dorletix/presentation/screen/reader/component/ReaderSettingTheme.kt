/*
 * Builds the reader's settings sheet as one column that reads its values from ReaderSettingStore
 * and writes each change back through that store's setters, so the sheet keeps no state of its
 * own. Each control takes its look from the store on every composition. The size buttons and scale
 * use sizeText and its bounds, the chips use stateTheme, and the theme cards use dataSets and
 * activeTheme. To draw each theme's sample, the cards also ask FontManager for that theme's font.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.R
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSettingStore
import ru.dorletix.presentation.components.webview.ReaderTheme

/**
 * The reader's settings sheet: the text size, light or dark reading (as the device, light, dark)
 * and the choice among the reader themes, each shown in its own colours and font. Every change
 * goes to [readerSettingStore], which keeps it; [onCloseSheet] gets false when the sheet is
 * closed.
 */
@Composable
fun ReaderSettingTheme(
    readerSettingStore: ReaderSettingStore,
    fontManager: FontManager,
    onCloseSheet: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Тема и настройки",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            // The close button is the only caller of onCloseSheet in this sheet, and it always
            // passes false.
            IconButton(
                onClick = { onCloseSheet(false) },
                content = ReaderSettingThemeLambdas.closeIcon,
            )
        }

        // Text size: one step down or up within the store's bounds
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button is disabled at the lower bound, so this sheet only sends a step down
            // while sizeText is above minTextSize. The larger button does the same at maxTextSize.
            FilledTonalButton(
                onClick = { readerSettingStore.setTextSize(false) },
                enabled = readerSettingStore.sizeText > readerSettingStore.minTextSize,
                shape = RoundedCornerShape(12),
                content = ReaderSettingThemeLambdas.smallerTextIcon,
            )
            // The scale counts from the minimum. With min 12, max 24 and size 18 it gets 12
            // segments with 6 filled. At the minimum no segment is filled, and at the maximum all
            // are.
            SizeTextProgressBar(
                steps = readerSettingStore.maxTextSize - readerSettingStore.minTextSize,
                progress = readerSettingStore.sizeText - readerSettingStore.minTextSize,
                modifier = Modifier.weight(1f),
            )
            FilledTonalButton(
                onClick = { readerSettingStore.setTextSize(true) },
                enabled = readerSettingStore.sizeText < readerSettingStore.maxTextSize,
                shape = RoundedCornerShape(12),
                content = ReaderSettingThemeLambdas.largerTextIcon,
            )
        }

        // There are three fixed chips, each pairing a ReaderTheme value with its label resource. A
        // chip is selected when its value equals stateTheme, so if stateTheme holds none of these
        // three, no chip is marked.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(
                ReaderTheme.ON_THE_DEVICE to R.string.theme_system,
                ReaderTheme.LIGHT to R.string.theme_light,
                ReaderTheme.DARK to R.string.theme_dark,
            ).forEach { (mode, label) ->
                FilterChip(
                    selected = readerSettingStore.stateTheme == mode,
                    onClick = { readerSettingStore.setDarkMode(mode) },
                    label = { Text(text = stringResource(label)) },
                )
            }
        }

        // The theme cards can be wider than the screen, so the row scrolls sideways.
        // rememberScrollState keeps the scroll offset across recompositions.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A card is marked selected when its id equals activeTheme, and a click sends that id
            // to setTheme. If no id matches, every card keeps the thin outline border.
            readerSettingStore.dataSets.value.forEach { theme ->
                val selected = theme.id == readerSettingStore.activeTheme
                // The clip comes before clickable, so the click ripple is drawn inside the rounded
                // corners.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { readerSettingStore.setTheme(theme.id) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A sample of the theme: its page colour, text colour and font
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(theme.themeColor.getThemeBackgroundColor())
                            .border(
                                BorderStroke(
                                    if (selected) 2.dp else 1.dp,
                                    if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                                ),
                                RoundedCornerShape(12.dp),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // getFont can return null, and then the sample falls back to
                        // FontFamily.Default. A theme whose font is not available still gets a
                        // sample, drawn in its own colours and weight.
                        Text(
                            text = "Аа",
                            color = theme.themeColor.getThemeTextColor(),
                            fontSize = 24.sp,
                            fontFamily = fontManager.getFont(theme.font.value) ?: FontFamily.Default,
                            fontWeight = if (theme.isBoldText) FontWeight.Bold else FontWeight.Normal,
                        )
                    }
                    // The name is cut to one line with an ellipsis, so a long name does not make
                    // the card taller.
                    Text(
                        text = theme.themeName,
                        modifier = Modifier.padding(top = 4.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
