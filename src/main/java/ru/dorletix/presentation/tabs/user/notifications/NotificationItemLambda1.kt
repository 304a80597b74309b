/*
 * A stateless singleton callback that takes one Int and ignores it.
 */
package ru.dorletix.presentation.tabs.user.notifications

import kotlin.jvm.internal.Lambda

internal object NotificationItemLambda1 : kotlin.jvm.internal.Lambda<kotlin.Unit>(1), Function1<kotlin.Int, kotlin.Unit> {
    override fun invoke(p1: kotlin.Int) {
    }
}
