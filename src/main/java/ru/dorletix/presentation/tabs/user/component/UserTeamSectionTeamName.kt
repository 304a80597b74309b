/*
 * Renders a team's name in the theme's onSurface color; OnClickTeam uses it as the content of its
 * button.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.user.team.TeamEntity

@Composable
internal fun TeamName(item: TeamEntity) {
    Text(
        text = item.name,
        color = MaterialTheme.colorScheme.onSurface
    )
}
