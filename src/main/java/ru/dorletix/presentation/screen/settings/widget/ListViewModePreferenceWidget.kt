/*
 * Renders a horizontally scrolling picker of display modes, where each choice is a small portrait
 * card holding a sketch of that mode's layout. ListViewModePreferenceWidget hands its title to
 * BasePreferenceWidget and fills the content with ListViewModeList, which builds one
 * ListViewModePreviewItem per offered mode. Each item sets its border colour and check mark from
 * the selected flag, then draws the sketch through CoverModePreferenceWidget using a faint colour
 * taken from the theme. No state is kept here: a tap only reports the tapped mode through
 * onItemClick, so the caller must store it and recompose for the highlight to move.
 */
package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.core.util.padding
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.model.AppTheme

/**
 * Draws a schematic sketch of the given display mode.
 */
@Composable
fun CoverModePreferenceWidget(
    displayMode: DisplayMode,
    dividerColor: Color,
) {
    // The branch is picked by the mode passed in. The grid branches emit two rows of two tiles,
    // and the list branch emits a Column of two cards. The grid rows are emitted straight into the
    // caller's layout, so they stack only because the caller is a Column. Any mode that has no
    // branch of its own falls into else and draws nothing.
    when (displayMode) {
        // Each tile is 38 by 50 dp. With 4 dp inner padding the content area is 30 by 42 dp, and
        // the tile's parts fill it exactly: a 12 dp row of two squares, then 21 dp of top padding
        // and a 9 dp bar, so 12 + 21 + 9 = 42.
        DisplayMode.CompactGrid -> {
            // This is the first row of tiles. SpaceAround spreads the two fixed-width tiles evenly
            // across the width left after the 4 dp side padding, so a wider card gives wider gaps
            // rather than wider tiles.
            Row(
                Modifier
                    .padding(
                        start = 4.dp,
                        top = 2.dp,
                        end = 4.dp,
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
                // The tile is filled with dividerColor in the theme's small shape. When called
                // from ListViewModePreviewItem, this matches the unselected card outline.
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        // SpaceBetween pushes the two 12 dp squares to the edges of the 30 dp
                        // content width, leaving a 6 dp gap between them.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // The two squares use secondaryContainer and tertiaryContainer so they
                            // read as separate items in the sketch.
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        // This bar sits at the bottom of the tile. Its 21 dp top padding is what
                        // moves it down to the tile's bottom edge, so changing the row height or
                        // this padding shifts the bar off that edge.
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
                // The second tile of the first row is built the same way as the first.
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
            }
            // This is the second row of tiles. Its 8 dp top padding, compared with the first row's
            // 2 dp, separates the two rows, so the sketch is 2 + 50 + 8 + 50 = 110 dp tall.
            Row(
                Modifier
                    .padding(
                        start = 4.dp,
                        top = 8.dp,
                        end = 4.dp,
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
                // The tiles in this row repeat the first row's layout exactly. A change to one
                // tile has to be copied to all four to keep them alike.
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        // The bottom bar uses primaryContainer, the same colour as the cover
                        // blocks in the list sketch.
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
            }
        }
        // The list sketch stacks two 50 dp cards in a Column. Each card is inset 6 dp at the sides
        // so it spans the width like a list row rather than sitting as a fixed-width tile.
        DisplayMode.InformationList -> Column {
            // Padding is applied before background, so the divider-coloured fill is inset by the
            // padding and the 2 dp gap above it stays unpainted.
            Box(
                Modifier
                    .padding(
                        start = 6.dp,
                        top = 2.dp,
                        end = 6.dp,
                    )
                    .background(dividerColor, MaterialTheme.shapes.small)
                    .fillMaxWidth()
                    .height(50.dp),
            ) {
                // The row has 4 dp padding on three sides and none at the bottom. Its 42 dp cover
                // plus the 4 dp top padding leaves 4 dp of the card's 50 dp below it.
                Row(
                    Modifier.padding(
                        start = 4.dp,
                        top = 4.dp,
                        end = 4.dp,
                    ),
                ) {
                    // The cover block takes 30 percent of the width the Row offers. Clip comes
                    // first so that the extraSmall rounding applies to the background drawn after
                    // it.
                    Box(
                        Modifier
                            .clip(MaterialTheme.shapes.extraSmall)
                            .fillMaxWidth(0.3f)
                            .height(42.dp)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                    )
                    // The text column starts 4 dp after the cover and takes the rest of the row.
                    // Its three bars stack to 9 + (2 + 8) + (2 + 20) = 41 dp, just under the
                    // cover's 42 dp.
                    Column(
                        Modifier.padding(start = 4.dp),
                    ) {
                        // This full-strength bar stands for the title line.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                        // The lighter bars use primaryContainer at 60 percent alpha so they read
                        // as secondary text beneath the title.
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(8.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    RoundedCornerShape(3.dp),
                                ),
                        )
                        // The tallest bar, at 20 dp, takes the extraSmall shape from the theme
                        // instead of a fixed radius.
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(20.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    MaterialTheme.shapes.extraSmall,
                                ),
                        )
                    }
                }
                Row(
                    Modifier.padding(
                        start = 4.dp,
                        top = 4.dp,
                        end = 4.dp,
                    ),
                ) {
                    Box(
                        Modifier
                            .clip(MaterialTheme.shapes.extraSmall)
                            .fillMaxWidth(0.3f)
                            .height(42.dp)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                    )
                    Column(
                        Modifier.padding(start = 4.dp),
                    ) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(8.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    RoundedCornerShape(3.dp),
                                ),
                        )
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(20.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    MaterialTheme.shapes.extraSmall,
                                ),
                        )
                    }
                }
            }
            // The second card has 6 dp of top padding instead of 2 dp, which separates it from the
            // first. The whole sketch is 2 + 50 + 6 + 50 = 108 dp tall.
            Box(
                Modifier
                    .padding(
                        start = 6.dp,
                        top = 6.dp,
                        end = 6.dp,
                    )
                    .background(dividerColor, MaterialTheme.shapes.small)
                    .fillMaxWidth()
                    .height(50.dp),
            ) {
                Row(
                    Modifier.padding(
                        start = 4.dp,
                        top = 4.dp,
                        end = 4.dp,
                    ),
                ) {
                    // This card repeats the first card's cover-and-text layout with the same sizes
                    // and colours.
                    Box(
                        Modifier
                            .clip(MaterialTheme.shapes.extraSmall)
                            .fillMaxWidth(0.3f)
                            .height(42.dp)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                    )
                    Column(
                        Modifier.padding(start = 4.dp),
                    ) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(8.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    RoundedCornerShape(3.dp),
                                ),
                        )
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(20.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    MaterialTheme.shapes.extraSmall,
                                ),
                        )
                    }
                }
                Row(
                    Modifier.padding(
                        start = 4.dp,
                        top = 4.dp,
                        end = 4.dp,
                    ),
                ) {
                    Box(
                        Modifier
                            .clip(MaterialTheme.shapes.extraSmall)
                            .fillMaxWidth(0.3f)
                            .height(42.dp)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                    )
                    Column(
                        Modifier.padding(start = 4.dp),
                    ) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(8.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    RoundedCornerShape(3.dp),
                                ),
                        )
                        Box(
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(20.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                    MaterialTheme.shapes.extraSmall,
                                ),
                        )
                    }
                }
            }
        }
        // ComfortableGrid and CoverOnlyGrid share one branch. They draw the same two-by-two tiles
        // as CompactGrid, with identical sizes and colours.
        DisplayMode.ComfortableGrid,
        DisplayMode.CoverOnlyGrid,
            -> {
            // This first row uses the same 4 dp side inset and 2 dp top inset as the compact
            // branch.
            Row(
                Modifier
                    .padding(
                        start = 4.dp,
                        top = 2.dp,
                        end = 4.dp,
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        // This is the same bar as in the compact tiles, and the 21 dp offset again
                        // lands it on the tile's bottom edge.
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
            }
            // The second row sits 8 dp below the first, matching the compact branch.
            Row(
                Modifier
                    .padding(
                        start = 4.dp,
                        top = 8.dp,
                        end = 4.dp,
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
                Box(
                    Modifier
                        .padding()
                        .background(dividerColor, MaterialTheme.shapes.small)
                        .width(38.dp)
                        .height(50.dp),
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(5.dp))
                                    .width(12.dp)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            )
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(12.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(MaterialTheme.colorScheme.tertiaryContainer),
                            )
                        }
                        Box(
                            Modifier
                                .padding(top = 21.dp)
                                .fillMaxWidth()
                                .height(9.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                        )
                    }
                }
            }
        }
        DisplayMode.List -> throw NotImplementedError()
        else -> {}
    }
}

/**
 * Builds the row of selectable previews. Each item's selected flag is true only when its own mode
 * equals displayMode, so at most one card is highlighted. None is highlighted if displayMode is a
 * mode not offered here, such as InformationList. Each click lambda passes a fixed mode rather
 * than displayMode, so a tap always reports the mode of the card that was tapped.
 */
@Composable
private fun ListViewModeList(
    currentTheme: AppTheme,
    amoled: Boolean,
    displayMode: DisplayMode,
    onItemClick: (DisplayMode) -> Unit,
) {
    // prefsHorizontalPadding as content padding lines the first and last cards up with the other
    // preference content, while still letting cards scroll through the padded edge.
    // MaterialTheme.padding.small sets the gap between neighbouring cards.
    LazyRow(
        contentPadding = PaddingValues(horizontal = prefsHorizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
    ) {
        // The items appear in this fixed order. Adding a mode means adding another item that
        // follows the same selected, displayMode and onClick pattern.
        item {
            ListViewModePreviewItem(
                selected = displayMode == DisplayMode.CompactGrid,
                displayMode = DisplayMode.CompactGrid,
                onClick = { onItemClick(DisplayMode.CompactGrid) },
            )
        }
        item {
            ListViewModePreviewItem(
                selected = displayMode == DisplayMode.ComfortableGrid,
                displayMode = DisplayMode.ComfortableGrid,
                onClick = { onItemClick(DisplayMode.ComfortableGrid) },
            )
        }
        item {
            ListViewModePreviewItem(
                selected = displayMode == DisplayMode.CoverOnlyGrid,
                displayMode = DisplayMode.CoverOnlyGrid,
                onClick = { onItemClick(DisplayMode.CoverOnlyGrid) },
            )
        }
    }
}

/**
 * This is the public entry point. It places the picker in BasePreferenceWidget under the given
 * title and passes every other argument unchanged to ListViewModeList, keeping no state of its
 * own.
 */
@Composable
fun ListViewModePreferenceWidget(
    title: String,
    currentTheme: AppTheme,
    amoled: Boolean,
    displayMode: DisplayMode,
    onItemClick: (DisplayMode) -> Unit,
) {
    BasePreferenceWidget(
        title = title,
        content = {
            ListViewModeList(
                currentTheme = currentTheme,
                amoled = amoled,
                displayMode = displayMode,
                onItemClick = onItemClick,
            )
        },
    )
}

/**
 * Draws one portrait card: a header strip with an optional check mark, the layout sketch for
 * displayMode, and a filler area below. The selected flag changes only the border colour and
 * whether the check mark shows; the layout is the same either way.
 */
@Composable
fun ListViewModePreviewItem(
    selected: Boolean,
    displayMode: DisplayMode,
    onClick: () -> Unit,
) {
    // This is onSurface at 20 percent alpha. It serves as the unselected border and is also passed
    // down as the tile fill in the sketch, so the two always match.
    val dividerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)

    // aspectRatio 0.5625 is 9 / 16, so a card 90 dp wide is 160 dp tall. The 4 dp border uses a 17
    // dp radius; the padding then moves 4 dp inward, and the clip uses 17 − 4 = 13 dp so the inner
    // corners follow the border's inner curve. clickable comes after the padding and clip, so only
    // the area inside the border takes taps, and its ripple is rounded.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .aspectRatio(0.5625f)
            .border(
                4.dp,
                if (selected) {
                    // The selected card's border uses primary, the same tint as the check mark
                    // drawn in the header.
                    MaterialTheme.colorScheme.primary
                } else {
                    dividerColor
                },
                RoundedCornerShape(17.dp),
            )
            .padding(4.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .clickable(
                onClick = onClick,
            ),
    ) {
        // The header strip is 40 dp tall with 8 dp padding, which leaves 24 dp for content. That
        // height fits the Material icon's default 24 dp size.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(40.dp)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights 0.7 and 0.3 split the padded row width. The bar is 80 percent of 24 dp,
            // about 19 dp tall, and its 4 dp end padding keeps it clear of the icon slot.
            Box(
                modifier = Modifier
                    .fillMaxHeight(0.8f)
                    .weight(0.7f)
                    .padding(end = 4.dp)
                    .background(MaterialTheme.colorScheme.onSurface, MaterialTheme.shapes.small),
            )
            // The icon slot keeps its 30 percent share even when empty, so the bar's length does
            // not change with selection.
            Box(
                modifier = Modifier.weight(0.3f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The check mark appears only on the selected card. Its description comes from
                // R.string.selected, so accessibility services can announce the state.
                if (selected) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = stringResource(R.string.selected),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }

        // The sketch's rows are emitted straight into this Column beneath the header, so they
        // become further children of the card's column.
        CoverModePreferenceWidget(
            displayMode = displayMode,
            dividerColor = dividerColor,
        )

        // weight(1f) gives this box whatever height is left after the header and the sketch, and
        // its content is aligned to the bottom centre.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .weight(1f),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Surface(tonalElevation = 3.dp) {}
        }
    }
}
