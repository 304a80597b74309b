package ru.dorletix.dorletix.ui.tabs.user.userBook

import cafe.adriel.voyager.core.model.screenModelScope

import h2.N0_2
import h2.O0_2
import h2.Q0_2
import h2.j0_2
import h2.m_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each upstream state yields a separate inner flow, and its paging source always comes from the
 * current getList.
 */
class BookUserPagingFlow(
    private val upstream: Flow<BookUserScreenModel.State>,
    private val screenModel: BookUserScreenModel,
) : Flow<Flow<Q0_2<BookUserMarked>>> by (
    upstream.map {
        // Builds a new paged flow (page size 40) for every state and caches it in the screen model's scope
        m_2.a(
            j0_2(N0_2({ screenModel.getList { screenModel.isRefresh(it) } }, null), null, O0_2(40, 0, 58)).f,
            screenModel.screenModelScope,
        )
    }
)
