package ru.dorletix.network.api

import g6.Q
import i6.f_2
import ru.dorletix.data.db.setting.SettingStart
import ru.dorletix.network.ResultsResponse

/**
 * Both calls read the same "test.json" resource and differ only in name.
 */
interface SettingApp {
    @f_2("test.json")
    suspend fun getSetting(
    ): Q<ResultsResponse<SettingStart>>

    @f_2("test.json")
    suspend fun getVersion(): Q<ResultsResponse<SettingStart>>
}
