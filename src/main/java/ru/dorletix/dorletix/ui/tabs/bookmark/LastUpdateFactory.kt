/*
 * Supplies a new paging source on every call by asking the model to build one wired to an
 * IsRefreshCallback for the same model.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.paging.PagingSource

import ru.dorletix.data.db.list.LastReaderEntity

class LastUpdateFactory(private val model: BookmarkScreenModel) : (() -> PagingSource<Int, LastReaderEntity>) {
    override fun invoke(): PagingSource<Int, LastReaderEntity> {
        return model.getLastUpdate(IsRefreshCallback(model))
    }
}
