package ru.dorletix.dorletix.ui.main.adminpanel

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dorletix.data.user.UserUpdateJob
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Pulling the admin panel runs the user update job once, which reloads the user's counts of new
 * notices and messages that the test buttons read (and shows what is new).
 */
internal object AdminPanelContentRefresh : () -> Unit {
    override fun invoke() {
        // Uses the Application from Injekt instead of a screen context, so this object needs no
        // constructor argument.
        UserUpdateJob.runNow(Injekt.get<Application>())
    }
}

/** "Удалить задачи": cancels the background jobs. */
internal class AdminPanelContentCancelJobs(private val context: Context) : () -> Unit {
    override fun invoke() {
        UserUpdateJob.cancelAllWorks(context)
    }
}

/** "Запустить задачу": schedules the periodic user update job again. */
internal class AdminPanelContentScheduleJob(private val context: Context) : () -> Unit {
    override fun invoke() {
        UserUpdateJob.setupTask(context)
    }
}

/** "Запустить задачу сейчас": runs the user update job once, now. */
internal class AdminPanelContentRunJobNow(private val context: Context) : () -> Unit {
    override fun invoke() {
        UserUpdateJob.runNow(context)
    }
}

/**
 * "Удалить id": forgets the last notice and message shown, so the next check shows every unseen
 * one again.
 */
internal class AdminPanelContentForgetShownIds(private val screen: AdminPanelScreen) : () -> Unit {
    override fun invoke() {
        // With both ids at 0, any notice or message with an id above 0 counts as not yet shown.
        screen.userPreferences.oldVisibleNotificationId().set(0)
        screen.userPreferences.oldVisibleMessageId().set(0)
    }
}

/** "Показать уведомление": shows the unseen notices not shown yet as notifications. */
internal class AdminPanelContentShowNotices(
    private val scope: CoroutineScope,
    private val screen: AdminPanelScreen,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // testNotifi suspends, so it runs in the given scope instead of in the click handler.
        scope.launch { screen.testNotifi(context) }
    }
}

/** "Показать сообщения": shows the unseen messages not shown yet as notifications. */
internal class AdminPanelContentShowMessages(
    private val scope: CoroutineScope,
    private val screen: AdminPanelScreen,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // withMessage suspends, so it too runs in the given scope.
        scope.launch { screen.withMessage(context) }
    }
}
