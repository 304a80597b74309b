/*
 * Turns a per-item key function into an index-based one by applying key to items[index].
 */
package ru.dorletix.presentation.tabs.user.notifications

import kotlin.jvm.internal.Lambda

class PreviewNotifItems2(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>

) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return this.key.invoke(this.items[index])
    }
}
