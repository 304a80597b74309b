/*
 * Copies the stored catalog's blog categories, when a catalog exists, into the screen state,
 * setting searchType if openCat is non-empty.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

import kotlinx.coroutines.flow.update

internal suspend fun loadCatalogList(model: BlogListScreenModel) {
    val item = model.filerDao.getCatalogList()
    if (item != null) {
        if (model.openCat != "") model.searchType = 64

        val blogCats = item.blogCats
        model.mutableState.update { it.copy(listType = blogCats) }
    }
}
