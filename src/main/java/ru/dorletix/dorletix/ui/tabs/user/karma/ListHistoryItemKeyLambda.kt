/*
 * Maps every Karma item to a null key, whatever the item contains.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import ru.dorletix.data.db.user.Karma

internal object ListHistoryItemKeyLambda : Function1<Karma, Void?> {
    override fun invoke(item: Karma): Void? {
        return null
    }
}
