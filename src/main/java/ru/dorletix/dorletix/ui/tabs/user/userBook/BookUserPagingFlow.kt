package ru.dorletix.dorletix.ui.tabs.user.userBook

import cafe.adriel.voyager.core.model.screenModelScope

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each upstream state yields a separate inner flow, and its paging source always comes from the
 * current getList.
 */
class BookUserPagingFlow(
    private val upstream: Flow<BookUserScreenModel.State>,
    private val screenModel: BookUserScreenModel,
) : Flow<Flow<PagingData<BookUserMarked>>> by (
    upstream.map {
        // Builds a new paged flow (page size 40) for every state and caches it in the screen model's scope
        Pager(PagingConfig(pageSize = 40, enablePlaceholders = false), null) { screenModel.getList { screenModel.isRefresh(it) } }.flow
            .cachedIn(
            screenModel.screenModelScope,
        )
    }
)
