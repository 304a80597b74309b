/*
 * Closed set of clicks from the browse tab, for exhaustive when-matching. Collection carries a
 * collection id and Blog carries a feed post; every other case is a data-free object naming a
 * section to open.
 */
package ru.dorletix.presentation.tabs.browse

import ru.dorletix.data.db.screenmain.BlogEntity

sealed class BrowseClickEvent {
    data class Collection(val id: Int) : BrowseClickEvent()
    object LastUpdate : BrowseClickEvent()
    object Collections : BrowseClickEvent()
    object News : BrowseClickEvent()
    object Review : BrowseClickEvent()
    object Announces : BrowseClickEvent()
    object Anot : BrowseClickEvent()
    object Tops : BrowseClickEvent()

    /** A blog post of the feed, opened whole. */
    data class Blog(val post: BlogEntity) : BrowseClickEvent()

    /** The whole blog. */
    object Blogs : BrowseClickEvent()
}
