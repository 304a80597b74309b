package ru.dorletix.dorletix.ui.main

import Y2.d_2
import Y2.f_2
import androidx.compose.runtime.Composable
import ru.dorletix.dorletix.presentation.util.Tab

private class HomeScreenContent(
    private val tabs: List<Tab>
) {

    @Composable
    operator fun invoke(navigator: d_2) {
        // The tab list is fixed when the object is built and handed to f_2.a on every
        // recomposition.
        f_2.a(navigator, tabs)
    }
}
