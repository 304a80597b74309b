/*
 * Both calls GET test.json under the base address and parse it as SettingStart;
 * ServiceFactory.getService builds a new proxy on each call.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import ru.dorletix.data.db.setting.SettingStart
import ru.dorletix.network.ResultsResponse

interface SettingApp {
    @GET("test.json")
    suspend fun getSetting(
    ): Response<ResultsResponse<SettingStart>>

    @GET("test.json")
    suspend fun getVersion(): Response<ResultsResponse<SettingStart>>
}
