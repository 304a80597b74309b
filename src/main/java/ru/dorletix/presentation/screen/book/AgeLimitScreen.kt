/*
 * Shows a full-screen, vertically centred 18+ confirmation prompt: an emoticon, a warning asking
 * the reader to confirm they are over 18 and accept responsibility, a Back/Confirm button row, and
 * a closing note. The screen holds no state and makes no decision itself. Each button only invokes
 * the callback passed in. The note says the prompt will not appear again after confirming, so
 * whoever handles nCountClick has to store that choice.
 */
package ru.dorletix.presentation.screen.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.padding
import ru.dorletix.core.util.secondaryItemAlpha

@Composable
fun AgeLimitScreen(
    onBackClick: () -> Unit,
    nCountClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained with fillMaxSize and 24dp horizontal padding, so outer
    // layout settings combine with these rather than replace them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.secondaryItemAlpha(),
            text = "(￣Д￣)\n",
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = "Данное произведение предназначено для лиц старше 18 лет. Вы подтверждаете, что достигли указанного возраста? Подтверждая, что вам есть 18 лет, вы берете на себя всю ответственность за просмотр содержащегося материала.",
            modifier = Modifier.padding(horizontal = 24.dp),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        // The gap between the buttons comes from the small spacing in the app's padding theme
        // extension, added to the back button's own 4dp end padding.
        Row(
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small)
        ) {
            OutlinedButton(
                onClick = onBackClick,
                modifier = modifier
                    .padding(end = 4.dp),
            ) {
                Text("Назад")
            }
            // Only this button is weighted, so it takes all the row width left after the back
            // button's natural width.
            Button(
                onClick = nCountClick,
                modifier = Modifier.weight(10f)
            ) {
                Text("Подтвердить")
            }
        }
        // The note explains that confirming will stop the message from showing again.
        Text(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .secondaryItemAlpha(),
            text = "При нажатии на кнопку \"Подтвердить\" данное сообщение больше показываться не будет.",
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
