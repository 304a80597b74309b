/*
 * Opens the filter dialog by setting the state's dialog to Dialog.Filter and keeping every other
 * field.
 */
package ru.dorletix.dorletix.ui.screen.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogScreenModel.Dialog

internal suspend fun CoroutineScope.openFilterSheet(model: SearchScreenModel) {
    model.mutableState.update { it.copy(dialog = Dialog.Filter) }
}
