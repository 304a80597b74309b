package ru.dorletix.dorletix.ui.screen.collection

import cafe.adriel.voyager.core.model.screenModelScope
import h2.Pager
import h2.PagingConfig
import h2.PagingData
import h2.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.dorletix.data.db.book.BookEntity

/**
 * Every new state emits a fresh Pager, so each filter change builds a new paging stream cached in
 * the screen model scope; collectors should switch to the latest inner flow.
 */
fun CollectionModelScreen.CollectionModelScreenSpecialFlow(): Flow<Flow<PagingData<BookEntity>>> = state
    .map { state ->
        Pager(
            config = PagingConfig(pageSize = 40, enablePlaceholders = false),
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
