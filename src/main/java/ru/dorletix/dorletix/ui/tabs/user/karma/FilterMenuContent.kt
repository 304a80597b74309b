package ru.dorletix.dorletix.ui.tabs.user.karma

import D.D_2
import X.W1_2
import a0.f0_2
import a0.g0_2
import a0.o_2
import a0.s_2
import a0.t_2
import androidx.compose.runtime.Composer

internal class FilterMenuContent(
    private val filterUnit: (FilterKarma) -> Unit,
    private val expandedDelegate: f0_2
) : Function3<D_2, Composer?, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: D_2, composer: Composer?, changed: Int) {
        // Skips the body when bits 0x51 of changed equal 16, meaning no input changed, and the
        // composer reports that skipping is allowed; V() then reuses the previous output.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as s_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // The trace marker names the source location only when tracing is on; it must pair with
        // the t_2.i() at the end.
        if (t_2.f()) {
            t_2.j("ru.dorletix.dorletix.ui.tabs.user.karma.ListHistoryKarmaScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (KarmaScreen.kt:393)")
        }
        val composerImpl = composer as s_2
        val emptyMarker: g0_2 = o_2.a

        // Each menu item picks a filter and closes the menu; the click handlers are remembered per filterUnit
        val allText = `ComposableSingletons$KarmaScreenKt`.lambda_7
        composerImpl.b0(-1451079379)
        // A new filterUnit must produce a new handler, otherwise the remembered lambda would keep
        // calling the old callback.
        val allChanged = composerImpl.g(filterUnit)
        var onAllClick = composerImpl.Q()
        // Q() returns the empty marker the first time through, so the handler is built once and
        // stored with k0.
        if (allChanged || onAllClick === emptyMarker) {
            onAllClick = {
                filterUnit(FilterKarma.All)
                expandedDelegate.setValue(false)
            }
            composerImpl.k0(onAllClick)
        }
        // Closes the group opened by b0 above; every b0 needs a matching s(false) or later slots
        // misalign.
        composerImpl.s(false)
        W1_2.f(allText, onAllClick as () -> Unit, null, null, null, false, null, null, null, composerImpl, 6, 508)
        // Divider between items; the last item has none.
        W1_2.k(null, 0.0f, 0L, composerImpl, 0, 7)

        val positiveText = `ComposableSingletons$KarmaScreenKt`.lambda_8
        composerImpl.b0(-1451068402)
        val positiveChanged = composerImpl.g(filterUnit)
        var onPositiveClick = composerImpl.Q()
        if (positiveChanged || onPositiveClick === emptyMarker) {
            onPositiveClick = {
                filterUnit(FilterKarma.Positive)
                expandedDelegate.setValue(false)
            }
            composerImpl.k0(onPositiveClick)
        }
        composerImpl.s(false)
        W1_2.f(positiveText, onPositiveClick as () -> Unit, null, null, null, false, null, null, null, composerImpl, 6, 508)
        W1_2.k(null, 0.0f, 0L, composerImpl, 0, 7)

        val negativeText = `ComposableSingletons$KarmaScreenKt`.lambda_9
        composerImpl.b0(-1451057327)
        val negativeChanged = composerImpl.g(filterUnit)
        var onNegativeClick = composerImpl.Q()
        if (negativeChanged || onNegativeClick === emptyMarker) {
            onNegativeClick = {
                filterUnit(FilterKarma.Negative)
                expandedDelegate.setValue(false)
            }
            composerImpl.k0(onNegativeClick)
        }
        composerImpl.s(false)
        W1_2.f(negativeText, onNegativeClick as () -> Unit, null, null, null, false, null, null, null, composerImpl, 6, 508)
        if (t_2.f()) {
            t_2.i()
        }
    }
}
