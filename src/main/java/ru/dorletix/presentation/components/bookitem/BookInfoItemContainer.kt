package ru.dorletix.presentation.components.bookitem

import androidx.compose.runtime.Composable
import ru.dorletix.presentation.theme.TachiyomiTheme

@Composable
fun BookInfoItemContainer() {

    // The content is passed as a trailing composable lambda to the app theme.
    TachiyomiTheme {
        BookInfoItemContent()
    }

}
