package ru.dorletix.presentation.tabs.user.notifications

import D.u_2
import D.x_2
import I0.f0_2
import K0.i_2
import K0.j_2
import a0.O0_2
import a0.f_2
import a0.s_2
import a0.t0_2
import a0.t_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import i0.o_2
import i2.d_2
import kotlin.jvm.internal.Lambda
import n0.e_2
import n0.k
import ru.dorletix.core.components.GroupSectionKt
import ru.dorletix.core.components.LazyListKt
import ru.dorletix.data.db.user.notifications.NotificationEntityItem

/**
 * Content of the notification list. Shows a placeholder section when the paged list is empty,
 * otherwise a scrollbar lazy column.
 */
internal class NotificationComponentLambda7_3(
    private val notificationList: d_2<NotificationEntityItem>,
    private val contentPadding: PaddingValues,
    private val onClickBook: Function1<Int, Unit>,
    private val onClickChapter: Function2<Int, Int, Unit>,
    private val onClickLong: Function1<Int, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Bits 0b1011 equal to 2 mean no parameter changed, so an already-composed group can be
        // skipped.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as s_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        if (t_2.f()) {
            t_2.j("ru.dorletix.presentation.tabs.user.notifications.NotificationComponent.<anonymous>.<anonymous> (NotificationComponent.kt:157)")
        }
        val composerImpl = composer as s_2
        composerImpl.b0(1236699587)
        // Item count is read once; zero selects the placeholder branch, anything else the list.
        val itemCount = notificationList.b()

        // The same padded modifier is applied to both the placeholder box and the list.
        val modifier: Modifier = androidx.compose.foundation.layout.a_2.k(k.e, contentPadding)
        if (itemCount == 0) {
            // Empty list: placeholder section centered in a padded box
            val alignment: e_2 = androidx.compose.ui.a_2.e
            composerImpl.b0(733328855)
            val measurePolicy: x_2 = u_2.c(alignment, false, composerImpl, 6)
            composerImpl.b0(-1323940314)
            val compositeKeyHash = a0.e_2.x(composerImpl)
            val localMap: t0_2 = composerImpl.o()
            val nodeFactory: j_2 = K0.k.b
            val boxContent: o_2 = f0_2.j(modifier)
            // Node insertion requires the expected applier type; any other applier fails here.
            if (composerImpl.a !is f_2<*>) {
                a0.e_2.z()
            }
            composerImpl.e0()
            // On first composition the node is created through the factory, otherwise the existing
            // node is reused.
            if (composerImpl.O) {
                composerImpl.n(nodeFactory)
            } else {
                composerImpl.n0()
            }
            a0.e_2.M(composerImpl, measurePolicy, K0.k.f)
            a0.e_2.M(composerImpl, localMap, K0.k.e)
            val setCompositeKeyHash: i_2 = K0.k.g
            // The composite key hash is written only on insert or when it differs from the stored
            // one.
            if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
                kotlin.text.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            kotlin.text.a_2.w(0, boxContent, O0_2(composerImpl), composerImpl, 2058660585)
            GroupSectionKt.StatsSection_uFdPcIQ(
                "",
                0F,
                ComposableSingletonsNotificationComponentKt.lambda_4,
                composerImpl,
                0x186,
                0b10
            )
            if (kotlin.text.a_2.A(composerImpl, false, true, false, false)) {
                t_2.i()
            }
            // The placeholder branch closes its group and returns early, so the list below never
            // composes on an empty list.
            composerImpl.s(false)
            return
        }
        // Closes the group opened before the count check when the list branch is taken.
        composerImpl.s(false)
        LazyListKt.ScrollbarLazyColumn(
            modifier,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            NotificationComponentLambda7_3_2(
                notificationList = notificationList,
                onClickBook = onClickBook,
                onClickChapter = onClickChapter,
                onClickLong = onClickLong
            ),
            composerImpl,
            0,
            0b11111110
        )
        if (t_2.f()) {
            t_2.i()
        }
    }
}
