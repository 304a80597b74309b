package ru.dorletix.dorletix.ui.screen.collection

import cafe.adriel.voyager.core.model.screenModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import ru.dorletix.data.db.book.collection.CollectionBook

/**
 * Every new filter emits a fresh Pager, so each filter change builds a new paging stream cached in
 * the screen model scope; collectors should switch to the latest inner flow.
 */
fun CollectionModelScreen.CollectionModelScreenSpecialFlow(): Flow<Flow<PagingData<CollectionBook>>> = state
    .distinctUntilChangedBy { it.searchFilter }
    .map { state ->
        Pager(
            config = PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = {
                getCollectionList(
                    refresh = { isRefresh(it) },
                    filter = state.searchFilter
                )
            }
        )
            .flow
            .cachedIn(screenModelScope)
    }
