/*
 * Draws a row label that names the given filter and shows how many Karma entries the list holds.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.user.Karma

internal class ListHistoryButtonLabel(
    private val filterKarma: FilterKarma,
    private val list: List<Karma>,
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        // The count is read on each composition; for example, three entries give the filter text
        // followed by "(3)".
        Text(getFilterText(filterKarma) + "(" + list.size + ")")
    }
}
