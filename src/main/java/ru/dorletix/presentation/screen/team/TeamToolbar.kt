/*
 * Draws a top app bar with only a back-arrow button, which calls the caller's navigateUp when
 * tapped. The title and actions slots are empty, and the container uses the theme primary colour
 * at zero alpha, so content behind the bar shows through.
 */
package ru.dorletix.presentation.screen.team

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

/**
 * The opt-in is needed because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeamToolbar(
    navigateUp: () -> Unit,
) {
    Column(
        content = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = navigateUp) {
                        // AutoMirrored flips the arrow in right-to-left layouts; the content
                        // description comes from a string resource for accessibility services.
                        Icon(
                            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                            contentDescription = stringResource(id = R.string.abc_action_bar_up_description),
                        )
                    }
                },
                actions = {},
                // Fully transparent container
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.0f),
                ),
            )
        },
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
}
