package ru.dorletix.domain.mainscreen

import kotlinx.coroutines.CoroutineScope
import ru.dorletix.core.util.clearHTML
import ru.dorletix.data.db.setting.SettingsApp

/**
 * Returns a block run in a coroutine scope; the premium-user value is stored after clearHTML.
 */
internal fun MainScreenRepository.settingApp2(
    settingsApp: SettingsApp
): suspend CoroutineScope.() -> Unit = {
    val premiumUser = settingsApp.premium_users.clearHTML()
    userPremium.set(premiumUser)
}
