package ru.dorletix.presentation.tabs.browse

/**
 * Click events from the browse tab; only Collection carries data, the id of the chosen collection.
 */
sealed class BrowseClickEvent {
    data class Collection(val id: Int) : BrowseClickEvent()
    object LastUpdate : BrowseClickEvent()
    object Collections : BrowseClickEvent()
    object News : BrowseClickEvent()
    object Review : BrowseClickEvent()
    object Announces : BrowseClickEvent()
    object Anot : BrowseClickEvent()
    object Tops : BrowseClickEvent()
}
