package ru.dorletix.dorletix.ui.screen.ads

import kotlinx.coroutines.flow.update

class AdsScreenModelError(private val model: AdsScreenModel) : (String) -> Unit {
	/**
	 * isLoading stays true here, so only the error flag tells the screen the load failed.
	 */
	override fun invoke( item: String) {
			  // Sets error to true for any string, and keeps every other state field.
			  model.mutableState.update { state ->
				state.copy(error = true)
			  }
	}
}
