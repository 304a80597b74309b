/*
 * Applies freshly loaded start settings. It copies the server values into preferences, picks the
 * APK link that matches the device's ABIs, and posts a new-version message to the home screen when
 * the version passes a threshold.
 */
package ru.dorletix.dorletix.ui.main

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.data.db.setting.SettingStart

internal class MainActivityGetSettingSuccess(
    private val activity: MainActivity,
    private val coroutineScope: CoroutineScope,
) : (SettingStart) -> Unit {
    override fun invoke(set: SettingStart) {
        try {
            // Each of these writes comes before the ABI choice, so a failure here also skips the
            // update message.
            activity.preferences.newVerApp().set(set.verapp)
            activity.preferences.startApp().set(set.startapp)
            activity.preferences.startAppErrorText().set(set.errorapp)
            activity.preferences.adsMainScrinApp().set(set.adsmainscrinapp)
            activity.preferences.adsMainCatalogAds().set(set.adsmaincatalogapp)
            activity.preferences.adsStartApp().set(set.adsstartapp)

            val supportedAbis = Build.SUPPORTED_ABIS

            // Pick the APK build that matches the device's ABIs
            val apkUrl = when {
                // The first match wins, so arm64 is checked first. For example, a device listing
                // ["arm64-v8a", "armeabi-v7a"] gets the arm64 link.
                supportedAbis.contains("arm64-v8a") -> set.urlapp_arm64_v8a
                supportedAbis.contains("armeabi-v7a") -> set.urlapp_armeabi_v7a
                supportedAbis.contains("x86") ->  set.urlapp_x86
                supportedAbis.contains("x86_64") ->  set.urlapp_x86_64
                else -> set.urlapp_universal
            }

            coroutineScope.launch {

                // For example, verapp 12 with minverapp 5 posts an optional update, while
                // minverapp 10 marks it required.
                if ( set.verapp > 9) {
                    HomeScreen.newApk(HomeScreen.TopMessage.NewApp( set.verapp, apkUrl, set.minverapp > 9, ""))
                }

            }
        } catch (e: Exception) {
            // Any exception is logged at debug level and swallowed, so the caller sees no failure.
            activity.logcat(LogPriority.DEBUG) { e.toString() }
        }
    }
}
