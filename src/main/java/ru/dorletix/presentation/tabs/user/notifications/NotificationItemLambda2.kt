/*
 * A stateless singleton callback that takes two Ints and does nothing with them.
 */
package ru.dorletix.presentation.tabs.user.notifications

import kotlin.jvm.internal.Lambda

internal object NotificationItemLambda2 : kotlin.jvm.internal.Lambda<kotlin.Unit>(2), Function2<kotlin.Int, kotlin.Int, kotlin.Unit> {
    override fun invoke(p1: kotlin.Int, p2: kotlin.Int) {
    }
}
