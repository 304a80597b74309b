/*
 * Shows WorkManager's work grouped by state. Model turns three WorkManager flows, each filtered by
 * a WorkQuery of states, into StateFlows of preformatted text. Content collects them and lays them
 * out as title-and-text pairs in one LazyColumn, which also scrolls sideways because the lines do
 * not wrap. The copy action joins the three current strings in the same order as the sections.
 */
package ru.dorletix.presentation.screen.settings.screen

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.dorletix.dorletix.util.system.copyToClipboard
import java.text.DateFormat
import java.util.Date

/**
 * Lists the app's background work (the user update job) by state: enqueued, finished and
 * running, with ids, tags and the next run. The copy button puts the whole list on the clipboard.
 */
object WorkerInfoScreen : Screen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // rememberScreenModel keeps one Model for this screen in Voyager, and its flows run in
        // that model's screenModelScope. The context passed in is the composition's LocalContext.
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val screenModel = rememberScreenModel { Model(context) }
        val enqueued by screenModel.enqueued.collectAsState()
        val finished by screenModel.finished.collectAsState()
        val running by screenModel.running.collectAsState()

        // For a non-empty list, each section string ends with a newline from appendLine, so the
        // copy action's plain concatenation keeps sections apart.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ComposableSingletons.WorkerInfoScreenLambdas.backgroundActivityTitle,
                    navigationIcon = {
                        IconButton(
                            onClick = { navigator.pop() },
                            content = ComposableSingletons.WorkerInfoScreenLambdas.backIcon,
                        )
                    },
                    actions = {
                        IconButton(
                            onClick = { context.copyToClipboard("Worker info", enqueued + finished + running) },
                            content = ComposableSingletons.WorkerInfoScreenLambdas.copyIcon,
                        )
                    },
                )
            },
        ) { contentPadding ->
            LazyColumn(
                modifier = Modifier
                    .padding(contentPadding)
                    .horizontalScroll(rememberScrollState()),
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                // Each section is two items, a title from the lambdas holder and then its text.
                // The order is enqueued, finished, running, the same order used for copying.
                item(content = ComposableSingletons.WorkerInfoScreenLambdas.enqueuedSectionTitle)
                item { SectionText(enqueued) }
                item(content = ComposableSingletons.WorkerInfoScreenLambdas.finishedSectionTitle)
                item { SectionText(finished) }
                item(content = ComposableSingletons.WorkerInfoScreenLambdas.runningSectionTitle)
                item { SectionText(running) }
            }
        }
    }

    @Composable
    internal fun SectionTitle(title: String) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }

    /**
     * With softWrap off, each line stays whole and the list's horizontalScroll reaches long ids.
     * Monospace keeps the indented tag lines aligned under each other.
     */
    @Composable
    private fun SectionText(text: String) {
        Text(
            text = text,
            softWrap = false,
            fontFamily = FontFamily.Monospace,
        )
    }

    /** The work of each state as text, kept up to date from WorkManager. */
    private class Model(context: Context) : ScreenModel {
        /**
         * getInstance with the passed context returns the process-wide WorkManager.
         */
        private val workManager = WorkManager.getInstance(context)

        val enqueued = infosOf(WorkInfo.State.ENQUEUED)
        /**
         * One query holds the three terminal states, so succeeded, failed and cancelled work share
         * a single section.
         */
        val finished = infosOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED)
        val running = infosOf(WorkInfo.State.RUNNING)

        /**
         * Until WorkManager first emits, each flow holds the empty string, so a section is blank
         * rather than "-". WhileSubscribed() stops the upstream query as soon as the screen stops
         * collecting and restarts it for the next collector.
         */
        private fun infosOf(vararg states: WorkInfo.State): StateFlow<String> =
            workManager.getWorkInfosFlow(WorkQuery.fromStates(*states))
                .map(::constructString)
                .stateIn(screenModelScope, SharingStarted.WhileSubscribed(), "")

        /**
         * An empty list gives a single "-" line. Otherwise each entry is its id, its tags prefixed
         * with " - ", and its state. Enqueued work also gets its next run and attempt number. A
         * blank line follows every entry.
         */
        private fun constructString(list: List<WorkInfo>) = buildString {
            if (list.isEmpty()) {
                appendLine("-")
            } else {
                list.forEach { workInfo ->
                    appendLine("Id: ${workInfo.id}")
                    appendLine("Tags:")
                    workInfo.tags.forEach { appendLine(" - $it") }
                    appendLine("State: ${workInfo.state}")
                    if (workInfo.state == WorkInfo.State.ENQUEUED) {
                        // The next run time is formatted in the default locale's date-time style.
                        val next = DateFormat.getDateTimeInstance().format(Date(workInfo.nextScheduleTimeMillis))
                        appendLine("Next scheduled run: $next")
                        // runAttemptCount counts attempts already made, so adding 1 numbers the
                        // coming run: a job that has never run shows "Attempt #1".
                        appendLine("Attempt #${workInfo.runAttemptCount + 1}")
                    }
                    appendLine()
                }
            }
        }
    }
}
