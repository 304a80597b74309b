package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.paging.PagingSource

import ru.dorletix.data.db.bookmark.UserBookmarkEntity

class LastUpdateFactory(private val model: BookmarkScreenModel) : (() -> PagingSource<Int, UserBookmarkEntity>) {
    override fun invoke(): PagingSource<Int, UserBookmarkEntity> {
        // Each invocation builds a fresh paging source, as Pager requires after invalidation.
        return model.getLastUpdate(IsRefreshCallback(model))
    }
}
