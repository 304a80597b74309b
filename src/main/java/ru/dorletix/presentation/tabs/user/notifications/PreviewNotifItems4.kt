package ru.dorletix.presentation.tabs.user.notifications

import E.d_2
import a0.s_2
import a0.t_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import ru.dorletix.data.db.user.notifications.NotificationEntityItem

/**
 * Renders one preview notification per lazy-list index, passing null items through to
 * NotificationItem unchanged.
 */
class PreviewNotifItems4(
    private val items: List<NotificationEntityItem?>
) : Lambda<Unit>(4), Function4<d_2, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: d_2,
        i: Int,
        composer: Composer,
        changed: Int
    ) {
        // Fold the scope and index change state into the dirty flags
        var dirty = changed
        // When the caller did not supply scope state, compare the scope: 4 means changed, 2 means
        // same.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as s_2).g(itemScope)) 4 else 2) or changed
        }
        // Likewise for the index: 32 means changed, 16 means same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as s_2).e(i)) 32 else 16)
        }
        // 146 means both arguments unchanged and the lowest bit clear, so the item may be skipped
        // if skipping is allowed.
        if ((dirty and 0x93) == 146) {
            val composerImpl = composer as s_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        if (t_2.f()) {
            t_2.j("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
        }
        val notif = items.get(i)
        val composerImpl = composer as s_2
        composerImpl.b0(2122140468)
        // Only the item is passed; 14 marks the three other parameters as defaulted.
        NotificationItem(notif, null, null, null, composerImpl, 0, 14)
        composerImpl.s(false)
        if (t_2.f()) {
            t_2.i()
        }
    }
}
