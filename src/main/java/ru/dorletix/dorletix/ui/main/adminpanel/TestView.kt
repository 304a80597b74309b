/*
 * Shows a tab screen that reads the font manager's state, calls CustomWebViewSelect, makes sure a
 * "font" folder exists under the app's files directory, and then draws a column. The column shows
 * the bottom navigation-bar inset in pixels, a button that asks the main-screen repository to
 * update its filter in this screen's coroutine scope, and a text field backed by remembered state.
 * Reselecting the tab reopens HomeScreen. A private helper builds an HTML page from a font-family
 * name and a CSS fragment.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Science
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.TabOptions
import ru.dorletix.domain.mainscreen.MainScreenRepository
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.webview.CustomWebViewSelect
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.injectLazy
import java.io.File

object TestView : Tab {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // collectAsState subscribes to the font manager's state flow, so each new value triggers a
        // recomposition.
        val state by Injekt.get<FontManager>().state().collectAsState()

        // The repository is resolved lazily, the first time it is used, which is inside the
        // button's onClick.
        val mainScreenRepository by injectLazy<MainScreenRepository>()
        val navigator = LocalNavigator.currentOrThrow

        CustomWebViewSelect(true, LocalContext.current)

        // Coroutines started in this scope are cancelled when Content leaves the composition.
        val scope = rememberCoroutineScope()

        val context = LocalContext.current

        val dir = File(context.filesDir, "font")

        // The check runs on every recomposition, and mkdirs also creates any missing parent
        // folders.
        if(!dir.exists()) {
            dir.mkdirs()
        }

        // remember keeps the typed text across recompositions; it resets once the composable
        // leaves the composition.
        var text: String by remember { mutableStateOf("") }

        val density = LocalDensity.current
        // getBottom returns pixels for the given density, so a 48dp bar at density 2.75 gives 132.
        val instetn = WindowInsets.navigationBars.getBottom(density)

        ScaffoldPadding(
            contentWindowInsets = WindowInsets.navigationBars,
            content = { padding ->
                Column(
                    modifier = Modifier
                        .padding(padding)
                ) {
                    Text("@@@@@")
                    Text(instetn.toString())
                    Button(
                        onClick = {
                            mainScreenRepository.updateFilter(scope)
                        }
                    ) {
                        Text("Update filter")
                    }
                    Spacer(Modifier.fillMaxWidth())
                    TextField(
                        value = text,
                        onValueChange = {
                            text = it
                        }
                    )
                }

            }
        )
    }

    override val options: TabOptions
        /**
         * The getter is composable because rememberVectorPainter must run inside a composition.
         */
        @Composable
        get() {
            // index 4u is the tab's unsigned position among the tabs.
            return TabOptions(
                index = 4u,
                title = "Test",
                icon = rememberVectorPainter(Icons.Outlined.Science)
            )
        }

    override suspend fun onReselect(navigator: Navigator) {
        // The navigator argument is not used; reselecting always delegates to HomeScreen.reopen
        // with Unit.
        HomeScreen.reopen(Unit)
    }
}

/**
 * Both arguments are inserted as they are: string becomes the body font-family value and css goes
 * into the head. trimIndent then removes the shared leading indentation.
 */
private fun html(string: String, css: String) = """
    <html>
    <head>
     <meta name='viewport' content='width=device-width, shrink-to-fit=YES, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>
     $css
    </head>
    
    <style>
        body {
            font-family: $string;
        }
    </style>
    
    <body>
        <p>Пример текста с использованием кастомного шрифта</p>
        <p>Avenir Next Font is a typeface designed by Adrian Frutiger and Akira Kobayashi. It is a sans-serif font that was first released in 1988.</p>
    </body>
    </html>
""".trimIndent()
