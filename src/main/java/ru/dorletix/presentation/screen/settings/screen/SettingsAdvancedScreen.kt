/*
 * Defines the advanced settings page as a single Voyager screen. It reads the update-interval
 * preference as state, shows it as a choice among fixed minute values and writes a new choice
 * back. When the choice changes, the background job is scheduled again with the new interval.
 * Dependencies come from Injekt, and the crash-log dump runs in a coroutine tied to the screen's
 * composition.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.dorletix.R
import ru.dorletix.data.user.UserUpdateJob
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.dorletix.presentation.util.LocalBackPress
import ru.dorletix.dorletix.util.CrashLogUtil
import ru.dorletix.presentation.components.SelectItem
import ru.dorletix.presentation.screen.settings.widget.PreferenceGroupHeader
import ru.dorletix.presentation.screen.settings.widget.TextPreferenceWidget
import ru.dorletix.presentation.util.collectAsState
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The advanced settings: how often the background job looks for new notices and messages, the
 * list of background jobs (WorkerInfoScreen) and sharing the crash log.
 */
object SettingsAdvancedScreen : Screen {

    /** The update intervals offered, in minutes; 0 turns the background job off. */
    private val updateIntervals = listOf(0, 1, 3, 6, 9, 12, 15)

    /**
     * Collected state and labels are rebuilt on each recomposition; only the preferences lookup is
     * remembered.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // Remembered so the Injekt lookup runs once, not on every recomposition.
        val userPreferences = remember { Injekt.get<UserPreferences>() }

        val updateIntervalPref = userPreferences.libraryUpdateInterval()
        // collectAsState recomposes the page whenever the stored interval changes, including
        // changes made elsewhere.
        val updateInterval by updateIntervalPref.collectAsState()
        // Keys match updateIntervals one for one, so each offered value has a label.
        val updateIntervalLabels = mapOf(
            0 to stringResource(R.string.off),
            1 to stringResource(R.string.update_1min),
            3 to stringResource(R.string.update_3min),
            6 to stringResource(R.string.update_6min),
            9 to stringResource(R.string.update_9min),
            12 to stringResource(R.string.update_12min),
            15 to stringResource(R.string.update_15min),
        )

        // LocalBackPress may be null, and then PreferenceScaffold shows no up button.
        PreferenceScaffold(
            title = stringResource(R.string.pref_category_advanced),
            onBackPressed = LocalBackPress.current,
        ) {
            item {
                PreferenceGroupHeader(stringResource(R.string.pref_category_notifier))
            }
            // indexOf gives -1 when the stored interval is not one of the offered values, for
            // example 5.
            item {
                // The job is scheduled again with the new interval, or cancelled for "off".
                SelectItem(
                    label = stringResource(R.string.pref_user_update_interval),
                    options = updateIntervals.toTypedArray(),
                    selectedIndex = updateIntervals.indexOf(updateInterval),
                    optionLabel = { updateIntervalLabels[it].orEmpty() },
                    onSelect = { index ->
                        val interval = updateIntervals[index]
                        updateIntervalPref.set(interval)
                        UserUpdateJob.setupTask(context, interval)
                    },
                )
            }
            item {
                PreferenceGroupHeader(stringResource(R.string.pref_category_advanced))
            }
            // Pushes the job list onto the current navigator, so back returns here.
            item {
                TextPreferenceWidget(
                    title = stringResource(R.string.pref_category_worker),
                    subtitle = stringResource(R.string.pref_worker_summary),
                    onClick = { navigator.push(WorkerInfoScreen) },
                )
            }
            item {
                // Writes the error log and the device information to a file and shares it.
                TextPreferenceWidget(
                    title = stringResource(R.string.pref_dump_crash_logs),
                    onClick = {
                        scope.launch(Dispatchers.IO) {
                            // Runs on the IO dispatcher because writing the file blocks; the scope
                            // comes from rememberCoroutineScope, so leaving the screen cancels a
                            // dump still in progress.
                            CrashLogUtil(context).dumpLogs()
                        }
                    },
                )
            }
        }
    }
}
