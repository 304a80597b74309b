/*
 * Holds a shared string prefix for sticky header keys.
 */
package ru.dorletix.core.components

object Scroller {
    const val STICKY_HEADER_KEY_PREFIX = "sticky:"
}
