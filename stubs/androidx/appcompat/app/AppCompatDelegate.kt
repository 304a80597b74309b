// Stand-in for appcompat's AppCompatDelegate night mode (an Android library that is not served
// as a JVM jar): the chosen mode is written into the configuration of the application and of
// every live ComponentActivity, whose theme is applied again under it (as a recreated activity's
// would be), and which then sees a configuration change.
package androidx.appcompat.app

import android.content.res.Configuration
import android.content.res.Resources
import androidx.activity.ComponentActivity

abstract class AppCompatDelegate private constructor() {

    companion object {
        const val MODE_NIGHT_FOLLOW_SYSTEM = -1
        const val MODE_NIGHT_NO = 1
        const val MODE_NIGHT_YES = 2

        @Volatile
        private var defaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM

        @JvmStatic
        fun getDefaultNightMode(): Int = defaultNightMode

        @JvmStatic
        fun setDefaultNightMode(mode: Int) {
            // An unknown mode throws here, while AppCompat logs it and keeps the old mode.
            // AppCompat's MODE_NIGHT_AUTO_BATTERY counts as unknown here too.
            require(mode == MODE_NIGHT_FOLLOW_SYSTEM || mode == MODE_NIGHT_NO || mode == MODE_NIGHT_YES) {
                "Unknown night mode $mode"
            }
            if (defaultNightMode == mode) return
            defaultNightMode = mode
            val night = when (mode) {
                MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
                MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
                else -> Resources.getSystem().configuration.uiMode and NIGHT_MASK
            }
            val activities = ComponentActivity.liveActivities()
            activities.firstOrNull()?.application?.let { applyTo(it.resources, night) }
            for (activity in activities) {
                val config = applyTo(activity.resources, night)
                // Its theme is read again under the new configuration, as a recreated activity's
                activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource
                    .takeIf { it != 0 }?.let { activity.theme.applyStyle(it, true) }
                // The activity handles the change in place, as one that declares uiMode changes.
                if (activity.configurationState.value.uiMode and NIGHT_MASK != night) {
                    activity.onConfigurationChanged(config)
                }
            }
        }

        private const val NIGHT_MASK = Configuration.UI_MODE_NIGHT_MASK

        /** Writes the night bits into resources' configuration and returns that configuration. */
        private fun applyTo(resources: Resources, night: Int): Configuration {
            val config = Configuration(resources.configuration)
            if (config.uiMode and NIGHT_MASK != night) {
                config.uiMode = (config.uiMode and NIGHT_MASK.inv()) or night
                @Suppress("DEPRECATION")
                resources.updateConfiguration(config, resources.displayMetrics)
            }
            return config
        }
    }
}
