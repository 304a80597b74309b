/*
 * Draws the About screen's logo header: a full-width surface with the app icon centred in the
 * primary colour, followed by a divider. The header is 56 + 64 + 56 = 176 dp tall.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dorletix.R

/**
 * The app's logo, centred in the primary colour above a divider; the head of the About screen.
 */
@Composable
fun LogoHeader() {
    Column {
        Surface(modifier = Modifier.fillMaxWidth()) {
            // Surface stretches its child to the full width, and wrapContentSize then lets the
            // icon keep its 64 dp size, centred within that width; the 56 dp padding above and
            // below sets the header's height.
            Icon(
                painter = painterResource(R.drawable.dorletix_24),
                contentDescription = stringResource(R.string.app_name),
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier
                    .padding(vertical = 56.dp)
                    .wrapContentSize()
                    .size(64.dp),
            )
        }
        HorizontalDivider()
    }
}
