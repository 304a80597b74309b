package ru.dorletix.domain.mainscreen

import kotlinx.coroutines.CoroutineScope
import ru.dorletix.core.util.clearHTML
import ru.dorletix.data.db.setting.SettingsApp
import ru.dorletix.dorletix.data.reader.font.FontManager
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Returns a block run in a coroutine scope; the premium-user value is stored after clearHTML and
 * the reader's font list goes to the font manager, which fetches the fonts not yet on disk.
 */
internal fun MainScreenRepository.applyAppSettings(
    settingsApp: SettingsApp
): suspend CoroutineScope.() -> Unit = {
    val premiumUser = settingsApp.premium_users.clearHTML()
    userPremium.set(premiumUser)
    Injekt.get<FontManager>().start(settingsApp.fonts)
}
