package ru.dorletix.dorletix.ui.tabs.user.userBook

import ru.dorletix.data.db.base.BaseItemList

/**
 * A book of the user's paged list, with the reader's bookmark on it: the server's `userBooks`
 * entry.
 */
typealias BookUserMarked = BaseItemList
