package ru.dorletix.presentation.screen.collection.component

import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * Top bar with only a back button. The title and actions are empty.
 */
@Composable
fun CollectionListToolbar(
    onBackClicked: () -> Unit
){
    // The IconButton has no icon content, so it shows no glyph but still calls onBackClicked.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(
                onClick = onBackClicked
            ){

            }
        },
        actions = {}

    )
}
