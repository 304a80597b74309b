package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.user.Karma

/**
 * Content of the karma history's header card: the title and a button that opens the filter menu.
 */
internal class KarmaCardContent(
    private val filterKarma: FilterKarma,
    private val list: List<Karma>,
    private val filterUnit: (FilterKarma) -> Unit
) {

    private fun isExpanded(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only the start padding is given (16); the other three sides keep their defaults.
        val modifier: Modifier = Modifier.padding(start = 16.dp)

        // Row: title, spacer and the filter dropdown
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Text(
                "ИСТОРИЯ КАРМЫ", color = Color.Gray, fontWeight = FontWeight.W900,
                style = MaterialTheme.typography.bodyMedium
            )
            // A spacer with weight 1 and fill true takes the free width, pushing the filter box to the
            // row's end.
            Spacer(Modifier.weight(1.0f, true))

            // Remembered "menu expanded" state
            // The expanded state is created once, starting false, and survives recompositions; these
            // handlers do not depend on any input, so no change check is needed.
            val expanded = remember { mutableStateOf(false) }

            // Box holding the filter button and its dropdown menu
            Box {
                val onOpenMenu = remember { ListHistoryExpandLambda(expanded) }
                // Tapping the button only opens the menu; the button label shows filterKarma and list.
                TextButton(onClick = onOpenMenu) { ListHistoryButtonLabel(filterKarma, list)(this) }
                // Read here so this content recomposes when the menu opens or closes.
                val menuExpanded = isExpanded(expanded)
                val onDismissMenu = remember { ListHistoryCollapseLambda(expanded) }
                // Dismissing outside the menu closes it; picking an item closes it inside
                // FilterMenuContent through the same state.
                DropdownMenu(menuExpanded, onDismissMenu) { FilterMenuContent(filterUnit, expanded)(this) }
            }
        }
    }
}
