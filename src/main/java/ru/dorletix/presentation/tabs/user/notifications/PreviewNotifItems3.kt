/*
 * Turns a per-item contentType function into an index-based one; an index outside items throws.
 */
package ru.dorletix.presentation.tabs.user.notifications

import kotlin.jvm.internal.Lambda

class PreviewNotifItems3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>

) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items[index])
    }
}
