/*
 * Draws the top app bar for the collections screen, with a back arrow that calls navigateUp and a
 * title slot whose default shows a fixed text. Callers can pass any row content as the title
 * instead. The bar uses the theme background as its container colour, has no actions and is capped
 * at 64dp tall.
 */
package ru.dorletix.presentation.screen.collection.component

import android.annotation.SuppressLint
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dorletix.R

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("Range")
@Composable
fun CollectionListToolbar(
    navigateUp: () -> Unit, centerTitle: @Composable RowScope.() -> Unit = { Text("Коллекции") },
) {
    // centerTitle is a RowScope extension, so it is hosted in a Row, which gives it that receiver
    // and lays its children out horizontally.
    TopAppBar(
        title = { Row(content = centerTitle, modifier = Modifier) },
        navigationIcon = {
            IconButton(onClick = { navigateUp() }) {
                // The content description comes from a string resource, so screen readers can
                // announce the back button.
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = stringResource(R.string.abc_action_bar_up_description)
                )
            }
        },
        colors = TopAppBarDefaults.mediumTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
        ),
        actions = {

        },
        modifier = Modifier.heightIn(max = 64.dp),
    )
}
