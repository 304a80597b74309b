package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import ru.dorletix.data.db.user.Karma

/**
 * Button label showing the filter name with the item count, e.g. "(3)" for three items.
 */
internal class ListHistoryButtonLabel(
    private val filterKarma: FilterKarma,
    private val list: List<Karma>,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: skip the content
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Reuses the previous output instead of redrawing the text.
            composer.skipToGroupEnd()
            return
        }
        // The count is the size of the list passed in, not of any filtered view.
        Text(getFilterText(filterKarma) + "(" + list.size + ")")
    }
}
