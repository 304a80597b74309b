package ru.dorletix.dorletix.ui.tabs.user.karma

import D.C_2
import D.D_2
import D.m_2
import D.s0_2
import I0.f0_2
import K0.i_2
import K0.j_2
import X.W1_2
import a0.O0_2
import a0.e_2
import a0.f_2
import a0.s_2
import a0.t0_2
import a0.t_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import i0.o_2
import n0.k
import ru.dorletix.data.db.user.Karma

internal class KarmaItemCardContent(
    private val karma: Karma,
    private val onClickUser: (Int) -> Unit
) : Function3<D_2, Composer?, Int, Unit> {
    override operator fun invoke(scope: D_2, composer: Composer?, changed: Int) {
        // Skips recomposition when bits 0x51 of changed equal 16 and the composer allows it.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as s_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        if (t_2.f()) {
            t_2.j("ru.dorletix.dorletix.ui.tabs.user.karma.ListHistoryKarmaScreen.<anonymous>.<anonymous> (KarmaScreen.kt:430)")
        }
        val modifierCompanion = k.e
        val horizontalPadding = 16f
        // Mask 10 means start and end are both 16 while top and bottom keep their defaults.
        val modifier: Modifier = a_2.p(modifierCompanion, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
        val composerImpl = composer as s_2

        // Column with the karma entry followed by a divider
        composerImpl.b0(-483455358)
        val columnMeasurePolicy: s0_2 = C_2.a(m_2.c, androidx.compose.ui.a_2.m, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val keyHash = e_2.x(composerImpl)
        val locals: t0_2 = composerImpl.o()
        val nodeConstructor: j_2 = K0.k.b
        val columnContent: o_2 = f0_2.j(modifier)
        // Emitting the column node requires an f_2 applier; any other applier makes this fail at
        // once.
        if (composerImpl.a !is f_2) {
            e_2.z()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.n(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        e_2.M(composerImpl, columnMeasurePolicy, K0.k.f)
        e_2.M(composerImpl, locals, K0.k.e)
        val setKeyHash: i_2 = K0.k.g
        // Writes the composite key hash only on insert or on change.
        if (composerImpl.O || composerImpl.Q() != keyHash) {
            kotlin.text.a_2.v(keyHash, composerImpl, keyHash, setKeyHash)
        }
        kotlin.text.a_2.w(0, columnContent, O0_2(composerImpl), composerImpl, 2058660585)
        // The final 8 is the changed flags passed for karma and onClickUser.
        KarmaItem(karma, onClickUser, composerImpl, 8)
        // The divider is indented 35 on the start side so it lines up past the entry's leading
        // content.
        W1_2.k(a_2.p(modifierCompanion, 35f, 0.0f, 0.0f, 0.0f, 14), 0.0f, 0L, composerImpl, 6, 6)
        if (kotlin.text.a_2.A(composerImpl, false, true, false, false)) {
            t_2.i()
        }
    }
}
