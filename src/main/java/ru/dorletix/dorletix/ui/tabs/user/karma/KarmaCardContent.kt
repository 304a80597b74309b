package ru.dorletix.dorletix.ui.tabs.user.karma

import D.D_2
import D.m_2
import D.s0_2
import D.v0_2
import D.x_2
import K0.i_2
import K0.j_2
import S0.F_2
import X.C5_2
import X.D5_2
import X.W1_2
import X.l5
import a0.O0_2
import a0.e_2
import a0.f0_2
import a0.f_2
import a0.g0_2
import a0.s_2
import a0.t0_2
import a0.t_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.b_2
import i0.o_2
import i0.p_2
import j5.l0_2
import n0.k
import ru.dorletix.data.db.user.Karma
import u0.u_2

internal class KarmaCardContent(
    private val filterKarma: FilterKarma,
    private val list: List<Karma>,
    private val filterUnit: (FilterKarma) -> Unit
) : Function3<D_2, Composer?, Int, Unit> {

    private fun isExpanded(state: f0_2): Boolean {
        return state.getValue() as Boolean
    }

    private fun setExpanded(state: f0_2, value: Boolean) {
        state.setValue(value)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: D_2, composer: Composer?, changed: Int) {
        // Same skip rule as the menu content: nothing changed and skipping allowed means the
        // previous output is reused.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as s_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        if (t_2.f()) {
            t_2.j("ru.dorletix.dorletix.ui.tabs.user.karma.ListHistoryKarmaScreen.<anonymous>.<anonymous> (KarmaScreen.kt:372)")
        }
        val modifierCompanion = k.e
        // Only the start padding is given (16); the mask 14 leaves the other three sides at their
        // defaults.
        val modifier: Modifier = a_2.p(modifierCompanion, 16f, 0.0f, 0.0f, 0.0f, 14)
        val verticalAlignment: b_2 = androidx.compose.ui.a_2.k
        val composerImpl = composer as s_2

        // Row: title, spacer and the filter dropdown
        composerImpl.b0(693286680)
        val rowMeasurePolicy: s0_2 = v0_2.a(m_2.a, verticalAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val rowKeyHash = e_2.x(composerImpl)
        val rowLocals: t0_2 = composerImpl.o()
        val nodeConstructor: j_2 = K0.k.b
        val rowContent: o_2 = I0.f0_2.j(modifier)
        // Layout nodes can only be emitted into an applier of type f_2; any other applier ends in
        // an exception before a node is started.
        val hasApplier = composerImpl.a is f_2
        if (!hasApplier) {
            e_2.z()
            throw NullPointerException()
        }
        composerImpl.e0()
        // O is true while inserting new content, so a node is created; otherwise the existing node
        // is reused via n0().
        if (composerImpl.O) {
            composerImpl.n(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        val setMeasurePolicy: i_2 = K0.k.f
        e_2.M(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        val setLocals: i_2 = K0.k.e
        e_2.M(composerImpl, rowLocals, setLocals)
        val setKeyHash: i_2 = K0.k.g
        // The key hash is written only on insertion or when it differs from the stored slot value,
        // which avoids redundant updates.
        if (composerImpl.O || composerImpl.Q() != rowKeyHash) {
            kotlin.text.a_2.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        rowContent.invoke(O0_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        if (t_2.f()) {
            t_2.j("androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)")
        }
        val typography = composerImpl.m(D5_2.a) as C5_2
        if (t_2.f()) {
            t_2.i()
        }
        val titleStyle: F_2 = typography.k
        val titleWeight = X0.D_2.y
        l5.b(
            "ИСТОРИЯ КАРМЫ", null, u_2.c, 0L, null, titleWeight,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 196998, 0, 65498
        )
        // Weight must be positive; with the constant 1.0 this check always passes.
        if (!(1.0f > 0.0)) {
            val message = kotlin.text.a_2.n("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // A spacer with weight 1 and fill true takes the free width, pushing the filter box to the
        // row's end.
        l0_2.e(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), composerImpl, 0)

        // Remembered "menu expanded" state
        composerImpl.b0(786098629)
        var expandedState = composerImpl.Q()
        val emptyMarker: g0_2 = a0.o_2.a
        // The expanded state is created once, starting false, and survives recompositions; these
        // handlers do not depend on any input, so no change check is needed.
        if (expandedState === emptyMarker) {
            expandedState = e_2.E(false)
            composerImpl.k0(expandedState)
        }
        val expanded = expandedState as f0_2
        composerImpl.s(false)

        // Box holding the filter button and its dropdown menu
        composerImpl.b0(733328855)
        val boxMeasurePolicy: x_2 = D.u_2.c(androidx.compose.ui.a_2.a, false, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val boxKeyHash = e_2.x(composerImpl)
        val boxLocals: t0_2 = composerImpl.o()
        val boxContent: o_2 = I0.f0_2.j(modifierCompanion)
        // Reuses the applier check from the row, because the same composer emits both nodes.
        if (!hasApplier) {
            e_2.z()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.n(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        e_2.M(composerImpl, boxMeasurePolicy, setMeasurePolicy)
        e_2.M(composerImpl, boxLocals, setLocals)
        if (composerImpl.O || composerImpl.Q() != boxKeyHash) {
            kotlin.text.a_2.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        kotlin.text.a_2.w(0, boxContent, O0_2(composerImpl), composerImpl, 2058660585)
        composerImpl.b0(1136798613)
        var onOpenMenu = composerImpl.Q()
        if (onOpenMenu === emptyMarker) {
            onOpenMenu = { setExpanded(expanded, true) }
            composerImpl.k0(onOpenMenu)
        }
        composerImpl.s(false)
        // Tapping the button only opens the menu; the button label shows filterKarma and list.
        W1_2.u(
            onOpenMenu as () -> Unit, null, false, null, null, null, null, null, null,
            p_2.c(-2050031390, composerImpl, `KarmaScreenKt$ListHistoryKarmaScreen$3$1$1$1$2`(filterKarma, list)),
            composerImpl, 805306374, 510
        )
        // Read here so this content recomposes when the menu opens or closes.
        val menuExpanded = isExpanded(expanded)
        composerImpl.b0(1136806422)
        var onDismissMenu = composerImpl.Q()
        if (onDismissMenu === emptyMarker) {
            onDismissMenu = { setExpanded(expanded, false) }
            composerImpl.k0(onDismissMenu)
        }
        composerImpl.s(false)
        // Dismissing outside the menu closes it; picking an item closes it inside
        // FilterMenuContent through the same state.
        W1_2.e(
            menuExpanded, onDismissMenu as () -> Unit, null, 0L, null, null,
            p_2.c(-294927380, composerImpl, FilterMenuContent(filterUnit, expanded)),
            composerImpl, 1572912, 60
        )
        // Closes the box groups and node; the A call then closes the row, and its result says
        // whether the trace section must end.
        kotlin.text.a_2.x(composerImpl, false, true, false, false)
        if (kotlin.text.a_2.A(composerImpl, false, true, false, false)) {
            t_2.i()
        }
    }
}
