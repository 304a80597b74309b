/*
 * Holds the lambdas for the reader's suggest-fix sheet: a gray close icon, a send button label,
 * and a sample that puts SuggestFixContent with fixed text into a Scaffold.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.ui.graphics.Color
import ru.dorletix.presentation.components.webview.CustomWebViewSelect

internal object ReaderSuggestFixSheetLambdas {
    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Outlined.Close, contentDescription = "Close fix error", tint = Color.Gray)
    }

    internal val sendText: @Composable RowScope.() -> Unit = {
        Text("Отправить")
    }

    /**
     * The Scaffold's PaddingValues are ignored, so this sample content is not inset by any bars.
     * SuggestFix gets five positional strings, and the last one is empty.
     */
    internal val sampleSuggestFixContent: @Composable (PaddingValues) -> Unit = { _ ->
        SuggestFixContent(data = CustomWebViewSelect.SuggestFix("отправились", "мы вдвоем ", " домой, по", "После веселого дня мы вдвоем отправились домой, потому чтосами!", ""))
    }

    /**
     * The Scaffold has no top or bottom bar here, so it only supplies a background for the sample
     * content.
     */
    internal val sampleSuggestFixScaffold: @Composable () -> Unit = {
        Scaffold(content = ReaderSuggestFixSheetLambdas.sampleSuggestFixContent)
    }
}
