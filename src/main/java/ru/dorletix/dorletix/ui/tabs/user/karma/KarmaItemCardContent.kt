package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.user.Karma

/**
 * Content of one history card: the karma entry with a divider under it.
 */
internal class KarmaItemCardContent(
    private val karma: Karma,
    private val onClickUser: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val horizontalPadding = 16f
        // Start and end are both 16 while top and bottom keep their defaults.
        val modifier: Modifier = Modifier.padding(start = horizontalPadding.dp, end = horizontalPadding.dp)

        // Column with the karma entry followed by a divider
        Column(modifier = modifier) {
            KarmaItem(karma, onClickUser)
            // The divider is indented 35 on the start side so it lines up past the entry's leading
            // content.
            HorizontalDivider(Modifier.padding(start = 35.dp))
        }
    }
}
