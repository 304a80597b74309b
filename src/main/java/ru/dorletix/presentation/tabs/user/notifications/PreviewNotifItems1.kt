/*
 * A singleton function that accepts any value and always returns null.
 */
package ru.dorletix.presentation.tabs.user.notifications

import kotlin.jvm.internal.Lambda

object PreviewNotifItems1 : kotlin.jvm.internal.Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
