/*
 * Fires six list requests through requestWithList on the given scope, each writing its result into
 * one field of the model's mutableState. Every write uses update with copy, so it replaces only
 * its own field, plus the first flag for five of them, and keeps whatever the other requests
 * stored. Failures of the first five go to accessErrorState, while the blog list drops them.
 */
package ru.dorletix.dorletix.ui.tabs.browser

import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestWithList

internal fun BrowserScreenModel.getLastReaderScope(coroutineScope: CoroutineScope) {
    // Each list result also resets the first state flag to false, except the blog list
    requestWithList(
        { browseNetworkDataSource.ads() },
        coroutineScope,
        { ads ->
            mutableState.update {
                it.copy(
                    false,
                    adsList = ads
                )
            }
        },
        {
            // Hands the failure to accessErrorState, as do the next four requests.
            accessErrorState(it)
        }
    )

    requestWithList(
        { browseNetworkDataSource.update(3) },
        coroutineScope,
        { news ->
            mutableState.update {
                // Keeps at most three items, so five returned updates become the first three.
                it.copy(
                    false,
                    updateList = news.take(3)
                )
            }
        },
        {
            accessErrorState(it)
        }
    )

    requestWithList(
        { browseNetworkDataSource.getCollectionsRandom() },
        coroutineScope,
        { collections ->
            mutableState.update {
                it.copy(
                    false,
                    collectionsRandom = collections
                )
            }
        },
        {
            accessErrorState(it)
        }
    )

    requestWithList(
        { browseNetworkDataSource.newBooks() },
        coroutineScope,
        { books ->
            mutableState.update {
                it.copy(
                    false,
                    newBooksList = books
                )
            }
        },
        {
            accessErrorState(it)
        }
    )

    requestWithList(
        { browseNetworkDataSource.trends() },
        coroutineScope,
        { books ->
            mutableState.update {
                it.copy(
                    false,
                    trendsList = books
                )
            }
        },
        {
            accessErrorState(it)
        }
    )

    // Its failure callback is empty, so a failed blog request leaves blogsList untouched.
    requestWithList(
        { browseNetworkDataSource.blogList(10, 0, null) },
        coroutineScope,
        { list ->
            screenModelScope.launch {
                mutableState.update {
                    it.copy(
                        blogsList = list.map { topic ->
                            topic.copy(topicName = getTextType(topic.topic))
                        }.toMutableList()
                    )
                }
            }
        },
        {}
    )
}
