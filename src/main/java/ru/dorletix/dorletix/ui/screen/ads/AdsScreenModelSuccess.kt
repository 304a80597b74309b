/*
 * Success callback that clears isLoading and stores only the first list item as ads, so the list
 * must be non-empty.
 */
package ru.dorletix.dorletix.ui.screen.ads

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.base.BaseItemList

class AdsScreenModelSuccess(private val model: AdsScreenModel) : (List<BaseItemList>) -> Unit {
	override fun invoke( it: List<BaseItemList>) {
		 model.mutableState.update { state ->
			state.copy(
						isLoading = false,
						ads = it[0]
					)
		}
	}
}
