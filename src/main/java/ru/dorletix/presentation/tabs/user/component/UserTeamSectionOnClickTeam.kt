/*
 * Draws a bordered text button for one team inside a Row. The button is labelled with the team's
 * name, and a tap pushes a TeamScreen for that team's id onto the Voyager navigator.
 */
package ru.dorletix.presentation.tabs.user.component

import cafe.adriel.voyager.navigator.Navigator
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.user.team.TeamEntity
import ru.dorletix.dorletix.ui.screen.team.TeamScreen

@Composable
private fun RowScope.OnClickTeam(
    navigator: Navigator,
    item: TeamEntity
) {
    Button(
        onClick = { navigator.push(TeamScreen(item.id)) },
        modifier = Modifier
            .weight(0.5f)
            .padding(8.dp),
        contentPadding = PaddingValues(8.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant),
        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurface)
    ) {
        TeamName(item)
    }
}
