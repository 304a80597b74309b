/*
 * Voyager screen that lays out an about page: an app bar with a back action above a scrolling list
 * of three items. The middle item is the version row. Its subtitle comes from getVersionName.
 * Tapping it builds debug info with CrashLogUtil and copies that text to the clipboard. The first
 * and last items are lambdas held in ComposableSingletons.AboutScreenLambdas, and the list's item
 * scope is passed to them.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.screen.Screen
import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.screen.settings.widget.TextPreferenceWidget
import ru.dorletix.dorletix.presentation.util.LocalBackPress
import ru.dorletix.dorletix.util.CrashLogUtil
import ru.dorletix.dorletix.util.system.copyToClipboard

object AboutScreen : Screen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // Context and back handler are read during composition because composition locals can't be
        // read inside onClick; the lambdas capture these values instead.
        val context = LocalContext.current
        val handleBack = LocalBackPress.current

        Scaffold(
            topBar = {
                AppBar(
                    title = stringResource(R.string.pref_category_about),
                    onBackClick = handleBack,
                )
            },
            content = { contentPadding ->
                ScrollbarLazyColumn(
                    contentPadding = contentPadding,
                ) {
                    // The logo header
                    item {
                        ComposableSingletons.AboutScreenLambdas.logoHeader(this)
                    }
                    // Tapping the version copies the debug information to the clipboard
                    item {
                        // The subtitle always asks for the variant with the build-date part.
                        TextPreferenceWidget(
                            title = stringResource(R.string.version),
                            subtitle = getVersionName(true),
                            onClick = {
                                CrashLogUtil(context).getDebugInfo().also {
                                    // Runs on every tap and copies whatever string getDebugInfo
                                    // returns, under the label "Debug information".
                                    context.copyToClipboard("Debug information", it)
                                }
                            }
                        )
                    }
                    // The website and Telegram links
                    item {
                        ComposableSingletons.AboutScreenLambdas.linksRow(this)
                    }
                }
            }
        )
    }

    /**
     * Joins fixed parts in order: true gives "Stable 1.2.9 ()", and false gives "Stable 1.2.9".
     */
    fun getVersionName(withBuildDate: Boolean): String {
        return buildString {
            append("Stable")
            append(" ")
            append("1.2.9")
            if (withBuildDate) {
                append(" ")
                append("()")
            }
        }
    }
}
