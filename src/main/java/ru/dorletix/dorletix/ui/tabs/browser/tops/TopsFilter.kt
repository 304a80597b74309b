/*
 * Mutable query options sent with each tops request, with defaults.
 */
package ru.dorletix.dorletix.ui.tabs.browser.tops

data class TopsFilter(
    var period: String = "all",
    var sort: String = "hits",
    var copyright: Int = 2,
    var ongoings: Int = 0
)
