/*
 * Wraps the activity's setting loader as a suspending call that returns the start-settings network
 * result.
 */
package ru.dorletix.dorletix.ui.main

import ru.dorletix.data.db.setting.SettingStart
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

private class MainActivityGetSetting1(
    private val setting: MainActivity.Setting,
)  {
    suspend operator fun invoke(): Result<ResultsResponse<SettingStart>> = setting.setting()
}
