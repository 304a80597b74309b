/*
 * Defines five fixed item kinds, with ordinals following declaration order.
 */
package ru.dorletix.presentation.tabs.browse.components

enum class BrowseItem {
    ADS_BOX,
    LAST_UPDATE,
    DESCRIPTION_WITH_TAG,
    CHAPTER_HEADER,
    CHAPTER
}
