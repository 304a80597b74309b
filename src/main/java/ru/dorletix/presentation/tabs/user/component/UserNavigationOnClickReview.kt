/*
 * Builds the reviews navigation tile from the entity's reviews_count. Zero reviews shows an error
 * icon and any other count shows the number. The label is a single resource string. Taps reach
 * onClickUserReview only when the count is non-zero.
 */
package ru.dorletix.presentation.tabs.user.component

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
import ru.dorletix.data.db.user.UserMeEntity

@Composable
private fun OnClickReview(
    userMeEntity: UserMeEntity,
    onClickUserReview: () -> Unit
) {
    // Read on each recomposition for the icon branch. The click handler instead rereads
    // userMeEntity.reviews_count at the moment of the tap.
    val reviewAmount = userMeEntity.reviews_count

    FunctionForNavigation(
        icon = {
            if (reviewAmount == 0) {
                Icon(
                    painter = painterResource(R.drawable.error_24px),
                    modifier = Modifier
                        .scale(0.6f)
                        .align(Alignment.Center),
                    contentDescription = "Контент не доступен"
                )
            } else {
                Text(
                    text = reviewAmount.toString(),
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 25.dp)
                )
            }
        },
        label = {
            Text(
                text = stringResource(R.string.user_avail_title_user_navigation4),
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        },
        onClick = {
            if (userMeEntity.reviews_count != 0) {
                onClickUserReview()
            }
        }
    )
}
