package ru.dorletix.presentation.screen.settings.screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the catalog tag and genre lists from the stored filter
suspend fun SettingsLibraryScreen.filter() {

    // The DAO read runs off the main thread; a missing stored list leaves both lists empty.
    withContext(Dispatchers.IO) {
        val filterList = filterDao.getCatalogList()

        tags = filterList?.tags ?: emptyList()
        genres = filterList?.genre ?: emptyList()
    }
}
