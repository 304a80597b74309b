/*
 * Builds a navigation tile for a user collection. Its icon area shows the count in three states,
 * and its label stacks a shared resource title above the caller's text. A null count shows an
 * error icon, zero shows a check icon, and any other number is printed. Taps reach
 * onClickUserCollection unless the count is exactly 0.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dorletix.R

@Composable
private fun OnClickCollection(
    text: String,
    userCollection: Int?,
    onClickUserCollection: () -> Unit
) {
    FunctionForNavigation(
        icon = {

            if (userCollection == null) {
                Icon(
                    painter = painterResource(R.drawable.error_24px),
                    modifier = Modifier
                        .scale(0.6f)
                        .align(Alignment.Center),
                    contentDescription = "Контент не доступен"
                )
            } else if (userCollection == 0) {
                Icon(
                    painter = painterResource(R.drawable.check_24px),
                    modifier = Modifier
                        .scale(0.6f)
                        .align(Alignment.Center),
                    contentDescription = "Контент доступен"
                )
            } else {
                Text(
                    text = userCollection.toString(),
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 25.dp)
                )
            }

        },
        label = {
            Column(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // The shared title from string resources sits above the caller's text in a centred
                // column.
                Text(
                    text = stringResource(R.string.user_avail_title_user_navigation1),
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
        },
        onClick = {
            if (userCollection != 0) {
                onClickUserCollection()
            }
        }
    )
}
