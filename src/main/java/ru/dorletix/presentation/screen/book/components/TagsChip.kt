package ru.dorletix.presentation.screen.book.components

import androidx.compose.material3.SuggestionChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A genre, fandom or tag of the book as a chip; a tap runs onClick.
 */
@Composable
fun TagsChip(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The modifier goes to the chip itself; TagsChipText draws the label.
    SuggestionChip(
        onClick = onClick,
        label = { TagsChipText(text) },
        modifier = modifier,
    )
}
