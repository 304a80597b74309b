package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label shown inside the buy button of a chapter list item
internal val buyButtonContent: @Composable RowScope.() -> Unit = {
    Text("Купить")
}
