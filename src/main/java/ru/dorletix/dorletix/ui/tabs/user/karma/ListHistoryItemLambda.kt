/*
 * Turns a list position into a key by fetching the Karma at that index and passing it to key.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import ru.dorletix.data.db.user.Karma

internal class ListHistoryItemLambda(
    private val key: Function1<Karma, Any>,
    private val items: List<Karma>,
) : Function1<Int, Any> {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
