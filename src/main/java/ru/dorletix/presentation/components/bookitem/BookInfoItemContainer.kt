package ru.dorletix.presentation.components.bookitem

import androidx.compose.runtime.Composable
import e6.a_2

@Composable
fun BookInfoItemContainer() {

    // The content is passed as a trailing composable lambda to a_2.g.
    a_2.g {
        BookInfoItemContent()
    }

}
