package ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate

import ru.dorletix.data.db.catalog.LastUpdate

/**
 * A book of the paged last updates, with its newest chapters: the server's `getReady` entry.
 */
typealias BookLastUpdateBrowse = LastUpdate
