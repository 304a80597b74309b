/*
 * Delegates to the model's getAdsMainStartApp() and returns its Result unchanged, so calls must
 * run inside a coroutine.
 */
package ru.dorletix.dorletix.ui.screen.ads

import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

class AdsScreenModelRequest(private val model: AdsScreenModel) {
	suspend operator fun invoke(): Result<ResultsResponseList<BaseItemList>> {
		return model.browseNetworkDataSource.getAdsMainStartApp()
	}
}
