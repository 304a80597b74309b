/*
 * Returns the title of the stored blog category matching id, with fixed fallback strings.
 */
package ru.dorletix.dorletix.ui.tabs.browser

internal fun BrowserScreenModel.getTextTypeScope(id: Int): String {
    val catalogList = filerDao.getCatalogList() ?: return "Type"
    return catalogList.blogCats.find { genre -> genre.id == id }?.title ?: "n"
}
