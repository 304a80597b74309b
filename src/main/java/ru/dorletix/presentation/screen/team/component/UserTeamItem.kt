/*
 * Draws one team member as a clickable card showing an avatar, the login and a role label. Tapping
 * the card sends only the member's id to onClickUser, so the caller must look up anything else it
 * needs.
 */
package ru.dorletix.presentation.screen.team.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.user.team.TeamMembers
import ru.dorletix.presentation.components.BookCover

@Composable
fun UserTeamItem(
    user: TeamMembers,
    onClickUser: (Int) -> Unit
) {
    Card(
        onClick = {
            onClickUser(user.id)
        },
        modifier = Modifier
            .padding(bottom = 8.dp),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
    ) {
        // The fixed 75dp width keeps cards the same size, so a long login or role is cut to one
        // line with an ellipsis.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .width(75.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses avatar_big if it is not exactly an empty string and falls back to avatar
            // otherwise, so a value made of blank spaces is still used.
            BookCover.Square(
                Modifier.size(50.dp).aspectRatio(1f),
                if (user.avatar_big != "") user.avatar_big else user.avatar,
                shape = RoundedCornerShape(30)
            )

            Text(
                text = user.login,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )

            // The label and the colour are chosen by separate checks. Role 1 reads "Участник" and
            // any other value reads "Создатель". Only role 2 gets the primary colour. So role 2
            // shows "Создатель" in primary, and role 3 shows "Создатель" in onBackground.
            Text(
                text = if (user.user_role == 1) "Участник" else "Создатель",
                color = if (user.user_role == 2) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onBackground
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
