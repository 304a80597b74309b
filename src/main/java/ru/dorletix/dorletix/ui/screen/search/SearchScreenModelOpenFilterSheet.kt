package ru.dorletix.dorletix.ui.screen.search

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.openFilterSheet() {
}
