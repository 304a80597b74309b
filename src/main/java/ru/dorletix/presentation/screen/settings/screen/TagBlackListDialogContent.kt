/*
 * Produces the tag blacklist dialog as a composable lambda that lists all tags, pre-checks those
 * whose ids are in the stored blacklist set, and saves selections back through the preference.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import ru.dorletix.core.preference.Preference
import ru.dorletix.data.db.book.Tag
import ru.dorletix.presentation.screen.settings.widget.list.MultiSelectStateListDialog

internal fun tagBlackListDialogContent(
    allTagCategories: List<Tag>,
    catalogBlackListTagState: State<Set<String>>,
    catalogBlackListTagPref: Preference<Set<String>>,
): @Composable () -> Unit {
    // Because the value is read inside the lambda, each composition sees the state's current set,
    // not its value when the lambda was made.
    val catalogBlackListTag by catalogBlackListTagState
    return {
            MultiSelectStateListDialog(
                items = allTagCategories,
                // Blacklisted ids without a matching tag are skipped
                initialChecked = catalogBlackListTag.mapNotNull { s ->

                    allTagCategories.firstOrNull { it.id.toString() == s }
                },
                itemLabel = tagName,
                titleTextField = "Ввод тега",
                onValueChanged = saveTagBlackListAction(catalogBlackListTagPref),
            )
        }
}
