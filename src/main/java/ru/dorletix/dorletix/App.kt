/*
 * Sets up the process at start: first logging through XLog and logcat, then the Injekt modules,
 * and last the notification channels. From then on, the rest of the app can take its dependencies
 * from Injekt.get.
 */
package ru.dorletix.dorletix

import android.app.Application
import android.util.Log
import com.elvishew.xlog.XLog
import logcat.LogcatLogger
import logcat.PrintLogger
import ru.dorletix.data.notification.Notifications
import ru.dorletix.dorletix.presentation.AppModule
import ru.dorletix.dorletix.presentation.DBModule
import ru.dorletix.dorletix.presentation.PreferenceModule
import uy.kohesive.injekt.Injekt

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        XLog.init(Log.VERBOSE)
        // With this guard, PrintLogger is added only along with the first install, so it is never
        // listed twice.
        if (!LogcatLogger.isInstalled) {
            LogcatLogger.install()
            LogcatLogger.loggers += PrintLogger
        }

        // PreferenceModule first: the factories of the other two take preferences
        Injekt.importModule(PreferenceModule(this))
        Injekt.importModule(AppModule(this))
        Injekt.importModule(DBModule(this))

        Notifications.createChannels(this)
    }
}
