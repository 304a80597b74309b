/*
 * Runs one of four composable bodies chosen by kind, reading the captured target, data, state and
 * callback as different types in each. Kind 0 builds an item factory and a layout state and passes
 * them to f0_2.b. Kind 1 returns a Modifier that either draws through a built block or is n0.k.e.
 * Kind 2 animates opacity and scale and emits a node around its content, and every other kind
 * records a size in a map and calls callback. Remembered values follow one pattern: a value read
 * from the composer, mostly by Q(), is compared by identity with a0.o_2.a. On a match, or when the
 * listed change checks report true, a new value is built and passed to k0, and most of these steps
 * sit between a b0(key) call and an s(false).
 */
package app.cascade

import G.y_2
import I0.f0_2
import I0.i0_2
import L.D0_2
import L.E0_2
import L.r0_2
import X.G1_2
import X.d4
import X.f4_2
import X.g4_2
import X.h4_2
import a0.O0_2
import a0.i1_2
import a0.t0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.measurement.J1_2
import j5.l0_2
import kotlin.jvm.internal.Lambda

/**
 * Composable content lambda taking a receiver-like first argument; [kind] selects which body runs.
 */
class ComposeCallLambda3(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val data: Any?,
    @JvmField val state: Any?,
    @JvmField val callback: Any?,
) : Lambda<Any?>(3), Function3<Any?, Composer, Int, Any?> {

    /**
     * p1 takes a different type per kind, and p3 is read only by kind 2 and the last branch. Kind
     * 1 returns the Modifier it builds, and the others return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Composer, p3: Int): Any? {
        return when (kind) {
            0 -> {
                val itemScope = p1 as j0.e_2
                // When a0.t_2.f() is true a label string goes to a0.t_2.j, and a0.t_2.i() is
                // called after the work if the same check is true again.
                if (a0.t_2.f()) {
                    a0.t_2.j("androidx.compose.foundation.lazy.layout.LazyLayout.<anonymous> (LazyLayout.kt:81)")
                }
                val composerImpl = p2 as a0.s_2
                composerImpl.b0(-1523807534)
                // The factory is built from itemScope and callback only when the stored value is
                // a0.o_2.a. No change check guards it, so a different itemScope or callback does
                // not by itself rebuild it.
                var factory = composerImpl.Q()
                val empty = a0.o_2.a
                if (factory === empty) {
                    factory = y_2(itemScope, E.s_2(callback as i1_2, 2))
                    composerImpl.k0(factory)
                }
                val itemContentFactory = factory as y_2
                // This call, with false and a new key, supplies the value that is compared with
                // empty, just as Q() does elsewhere.
                var subcomposeState = kotlin.text.a_2.j(composerImpl, false, -1523807383)
                if (subcomposeState === empty) {
                    // Built only on empty, around the factory found above, with no check for a new
                    // factory.
                    subcomposeState = i0_2(J1_2(itemContentFactory))
                    composerImpl.k0(subcomposeState)
                }
                val layoutState = subcomposeState as i0_2
                composerImpl.s(false)
                composerImpl.b0(-1523807258)
                // target may be null, in which case l0_2.d is skipped and only the layout below
                // runs.
                val prefetchState = target as C5.c_2?
                if (prefetchState != null) {
                    l0_2.d(prefetchState, itemContentFactory, layoutState, composerImpl, 512)
                }
                composerImpl.s(false)
                composerImpl.b0(-1523806993)
                // Uses or rather than ||, so g and i are both called every time. The policy is
                // rebuilt when either reports a change or the slot is empty.
                val factoryChanged = composerImpl.g(itemContentFactory)
                val measurePolicy = state as Function2<*, *, *>
                val policyChanged = factoryChanged or composerImpl.i(measurePolicy)
                var policy = composerImpl.Q()
                if (policyChanged || policy === empty) {
                    policy = D.z_2(2, itemContentFactory, measurePolicy)
                    composerImpl.k0(policy)
                }
                val layoutPolicy = policy as Function2<*, *, *>
                composerImpl.s(false)
                // data must be a Modifier. The layout state, that modifier and the policy built
                // above go to f0_2.b.
                f0_2.b(layoutState, data as Modifier, layoutPolicy, composerImpl, 8, 0)
                if (a0.t_2.f()) {
                    a0.t_2.i()
                }
                Unit
            }
            1 -> {
                // p1 is the modifier to extend, and this branch's result is what invoke returns.
                val modifier = p1 as Modifier
                val composerImpl = p2 as a0.s_2
                // This b0 pairs with the s(false) at the bottom of the branch, which runs after
                // the trace end.
                composerImpl.b0(-84507373)
                if (a0.t_2.f()) {
                    a0.t_2.j("androidx.compose.foundation.text.cursor.<anonymous> (TextFieldCursor.kt:46)")
                }
                composerImpl.b0(-1201392830)
                var alpha = composerImpl.Q()
                val empty = a0.o_2.a
                if (alpha === empty) {
                    // cursorAlpha starts at 1.0 and is built only on empty, with no change check.
                    alpha = v.e_2.a(1.0f)
                    composerImpl.k0(alpha)
                }
                val cursorAlpha = alpha as v.d_2
                composerImpl.s(false)
                // A null brush, or any brush that is not a u0.X_2, counts as specified; for
                // example, null gives brushSpecified true.
                val brush = target as u0.q_2?
                // A solid brush with the unspecified colour value draws no cursor.
                val brushSpecified = !(brush is u0.X_2 && brush.a == 16L)
                val cursorState = data as r0_2
                val result: Modifier
                // Because && short-circuits, state is cast to Y0.z_2 only after cursorState.b()
                // returns true. All three tests must pass for the draw block to be attached.
                if (cursorState.b() && S0.E_2.b((state as Y0.z_2).b) && brushSpecified) {
                    val textValue = state as Y0.z_2
                    val selection = S0.E_2(textValue.b)
                    composerImpl.b0(-1201392573)
                    val alphaChanged = composerImpl.i(cursorAlpha)
                    var blink = composerImpl.Q()
                    // The blink block depends only on cursorAlpha and is rebuilt when i reports it
                    // changed or the slot is empty.
                    if (alphaChanged || blink === empty) {
                        blink = D0_2(cursorAlpha, null)
                        composerImpl.k0(blink)
                    }
                    val blinkEffect = blink as Function2<*, *, *>
                    composerImpl.s(false)
                    // a0.M_2.d receives the text value, its selection and the blink block.
                    a0.M_2.d(textValue.a, selection, blinkEffect, composerImpl, 0)
                    composerImpl.b0(-1201392112)
                    // All five checks use or, so each one runs on every pass. The draw block is
                    // rebuilt when any of cursorAlpha, callback, state, cursorState or brush
                    // reports a change, and it captures exactly those five values.
                    val inputsChanged = composerImpl.i(cursorAlpha) or composerImpl.i(callback as Y0.r_2) or
                        composerImpl.g(textValue) or composerImpl.i(cursorState)
                    val anyChanged = composerImpl.g(brush) or inputsChanged
                    var draw = composerImpl.Q()
                    if (anyChanged || draw === empty) {
                        val drawCursor = E0_2(cursorAlpha, callback as Y0.r_2, state as Y0.z_2, data as r0_2, target as u0.q_2?, 0)
                        composerImpl.k0(drawCursor)
                        draw = drawCursor
                    }
                    val onDraw = draw as Function1<*, *>
                    composerImpl.s(false)
                    result = androidx.compose.ui.draw.a_2.c(modifier, onDraw)
                } else {
                    // Returns n0.k.e, not the incoming modifier, when any of the three tests
                    // fails.
                    result = n0.k.e
                }
                if (a0.t_2.f()) {
                    a0.t_2.i()
                }
                composerImpl.s(false)
                result
            }
            2 -> {
                // p1 is the content to wrap and may be null.
                val content = p1 as Function2<*, *, *>?
                var dirty = p3
                // If bits 1 and 2 of dirty (mask 6) are clear, 4 is added when i reports that
                // content changed and 2 otherwise; for example, p3 = 0 becomes 4 or 2.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if ((p2 as a0.s_2).i(content)) 4 else 2
                }
                // The body is skipped only when bits 1 and 4 are set, bit 0 is clear and G() is
                // true. For example, dirty 2 gives 2 and 0x13 = 2, not 18, so the body runs.
                if ((dirty and 0x13) == 18 && (p2 as a0.s_2).G()) {
                    (p2 as a0.s_2).V()
                } else {
                    if (a0.t_2.f()) {
                        a0.t_2.j("androidx.compose.material3.FadeInFadeOutWithScale.<anonymous>.<anonymous> (SnackbarHost.kt:357)")
                    }
                    // isVisible compares the two nullable values with ==, so two nulls count as
                    // equal and therefore visible.
                    val key = data as h4_2?
                    val current = target as h4_2?
                    val isVisible = current == key
                    // Timing example: visible with a list of size 2 gives duration 150 and delay
                    // 75, visible with size 1 gives 150 and 0, and not visible gives 75 and 0.
                    val duration = if (isVisible) 150 else 75
                    // h1.a_2.a(state) is evaluated only when isVisible is true, because &&
                    // short-circuits.
                    val delay = if (isVisible && h1.a_2.a(state as List<*>?).size != 1) 75 else 0
                    val opacityEasing = v.E_2.d
                    // The opacity and scale specs share duration and delay and differ only in the
                    // easing passed.
                    val opacitySpec = v.r0_2(duration, delay, opacityEasing)
                    val composerImpl = p2 as a0.s_2
                    composerImpl.b0(870026295)
                    val currentChanged = composerImpl.g(current)
                    val snackbarState = callback as G1_2?
                    val finishChanged = currentChanged or composerImpl.i(snackbarState)
                    var onFinished = composerImpl.Q()
                    val empty = a0.o_2.a
                    if (finishChanged || onFinished === empty) {
                        onFinished = F.q_2(24, current, snackbarState)
                        composerImpl.k0(onFinished)
                    }
                    val onAnimationFinish = onFinished as Function0<*>
                    composerImpl.s(false)
                    composerImpl.b0(1431889134)
                    if (a0.t_2.f()) {
                        a0.t_2.j("androidx.compose.material3.animatedOpacity (SnackbarHost.kt:436)")
                    }
                    composerImpl.b0(1730440772)
                    var opacity = composerImpl.Q()
                    val fullScale = 1.0f
                    if (opacity === empty) {
                        // Opacity starts at 0.0 when visible and 1.0 when not, and is built only
                        // on empty, with no check on isVisible.
                        opacity = v.e_2.a(if (!isVisible) 1.0f else 0.0f)
                        composerImpl.k0(opacity)
                    }
                    val opacityAnim = opacity as v.d_2
                    composerImpl.s(false)
                    composerImpl.b0(1730440850)
                    val opacityChanged = composerImpl.i(opacityAnim) or composerImpl.h(isVisible) or
                        composerImpl.i(opacitySpec) or composerImpl.g(onAnimationFinish)
                    var opacityEffect = composerImpl.Q()
                    // The opacity effect is rebuilt when the animatable, isVisible, the spec or
                    // the finish callback reports a change.
                    if (opacityChanged || opacityEffect === empty) {
                        opacityEffect = f4_2(opacityAnim, isVisible, opacitySpec, onAnimationFinish, null)
                        composerImpl.k0(opacityEffect)
                    }
                    val opacityLaunch = opacityEffect as Function2<*, *, *>
                    composerImpl.s(false)
                    // a0.M_2.e is given isVisible and the effect block, and the scale steps below
                    // repeat this with their own keys.
                    a0.M_2.e(isVisible, opacityLaunch, composerImpl, 0)
                    val opacityValue = opacityAnim.c
                    if (a0.t_2.f()) {
                        a0.t_2.i()
                    }
                    composerImpl.s(false)
                    val scaleEasing = v.E_2.a
                    val scaleSpec = v.r0_2(duration, delay, scaleEasing)
                    composerImpl.b0(1966809761)
                    if (a0.t_2.f()) {
                        a0.t_2.j("androidx.compose.material3.animatedScale (SnackbarHost.kt:449)")
                    }
                    composerImpl.b0(-92311588)
                    var scale = composerImpl.Q()
                    if (scale === empty) {
                        // Scale starts at 0.8 when visible and at fullScale, 1.0, when not; unlike
                        // opacity, its effect gets no finish callback.
                        scale = v.e_2.a(if (isVisible) 0.8f else fullScale)
                        composerImpl.k0(scale)
                    }
                    val scaleAnim = scale as v.d_2
                    composerImpl.s(false)
                    composerImpl.b0(-92311508)
                    val scaleChanged = composerImpl.i(scaleAnim) or composerImpl.h(isVisible) or composerImpl.i(scaleSpec)
                    var scaleEffect = composerImpl.Q()
                    if (scaleChanged || scaleEffect === empty) {
                        scaleEffect = g4_2(scaleAnim, isVisible, scaleSpec, null)
                        composerImpl.k0(scaleEffect)
                    }
                    val scaleLaunch = scaleEffect as Function2<*, *, *>
                    composerImpl.s(false)
                    a0.M_2.e(isVisible, scaleLaunch, composerImpl, 0)
                    val scaleValue = scaleAnim.c
                    if (a0.t_2.f()) {
                        a0.t_2.i()
                    }
                    composerImpl.s(false)
                    // Both scale arguments take the same scale value and the third takes opacity,
                    // each read from c.t.value and converted to Float.
                    val graphicsModifier = androidx.compose.ui.graphics.a_2.b(
                        n0.k.e,
                        (scaleValue.t.value as Number).toFloat(), (scaleValue.t.value as Number).toFloat(),
                        (opacityValue.t.value as Number).toFloat(), 0.0f, 0.0f, 0L, null, false, 131064,
                    )
                    composerImpl.b0(870027225)
                    val semanticsChanged = composerImpl.g(current)
                    var semantics = composerImpl.Q()
                    if (semanticsChanged || semantics === empty) {
                        // The semantics block depends only on current and is rebuilt when g
                        // reports it changed.
                        semantics = d4(current, 0)
                        composerImpl.k0(semantics)
                    }
                    val semanticsBlock = semantics as Function1<*, *>
                    composerImpl.s(false)
                    // The node below is built with this combination of the graphics modifier and
                    // the semantics block, passed through f0_2.j.
                    val boxModifier = Q0.m_2.a(graphicsModifier, false, semanticsBlock)
                    composerImpl.b0(733328855)
                    val boxPolicy = D.u_2.c(androidx.compose.ui.a_2.a, false, composerImpl, 0)
                    composerImpl.b0(-1323940314)
                    val compositeKeyHash = a0.e_2.x(composerImpl)
                    val localMap: t0_2 = composerImpl.o()
                    val nodeConstructor = K0.k.b
                    val skippableUpdate = f0_2.j(boxModifier)
                    // The node steps that follow require composerImpl.a to be an a0.f_2, and any
                    // other type ends the branch here.
                    if (composerImpl.a !is a0.f_2) {
                        // Reports an invalid applier; does not return.
                        a0.e_2.z()
                        throw NullPointerException()
                    }
                    composerImpl.e0()
                    // composerImpl.O picks n(nodeConstructor) over n0(), and the same flag forces
                    // the key hash to be written below.
                    if (composerImpl.O) {
                        composerImpl.n(nodeConstructor)
                    } else {
                        composerImpl.n0()
                    }
                    a0.e_2.M(composerImpl, boxPolicy, K0.k.f)
                    a0.e_2.M(composerImpl, localMap, K0.k.e)
                    val setKeyHash = K0.k.g
                    // The hash is written when O is true or the stored value differs; for example,
                    // a stored value equal to compositeKeyHash with O false skips the call.
                    if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
                        kotlin.text.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                    }
                    kotlin.text.a_2.w(0, skippableUpdate, O0_2(composerImpl), composerImpl, 2058660585)
                    // Only bits 1 to 3 of dirty reach the content call, so dirty 6 passes 6 and
                    // dirty 18 passes 2.
                    k2.a_2.t(dirty and 0xe, content, composerImpl, false, true)
                    if (x.e_2.h(composerImpl, false, false)) {
                        a0.t_2.i()
                    }
                }
                Unit
            }
            else -> {
                // In the last branch, p1 is the scope handed on to a0.M_2.b and, wrapped, to
                // callback.
                val scope = p1 as u.u_2?
                var dirty = p3
                if ((dirty and 6) == 0) {
                    // When bits 1 and 2 are clear, bit 3 of dirty picks the check: clear uses
                    // g(scope) and set uses i(scope). For example, p3 = 0 uses g and adds 4 on a
                    // reported change, or 2 otherwise.
                    dirty = dirty or if (if ((dirty and 8) == 0) (p2 as a0.s_2).g(scope) else (p2 as a0.s_2).i(scope)) 4 else 2
                }
                if ((dirty and 0x13) == 18 && (p2 as a0.s_2).G()) {
                    (p2 as a0.s_2).V()
                } else {
                    if (a0.t_2.f()) {
                        a0.t_2.j("androidx.compose.animation.AnimatedContent.<anonymous>.<anonymous>.<anonymous> (AnimatedContent.kt:744)")
                    }
                    val composerImpl = p2 as a0.s_2
                    composerImpl.b0(-1087670894)
                    val transition = target as k0.p_2?
                    val transitionChanged = composerImpl.g(transition)
                    val stateKey = data
                    // All three checks use or, so each one runs. dispose is rebuilt when
                    // transition, stateKey or rootScope reports a change.
                    val keyChanged = transitionChanged or composerImpl.i(stateKey)
                    val rootScope = state as u.o_2
                    val disposeChanged = keyChanged or composerImpl.i(rootScope)
                    var dispose = composerImpl.Q()
                    val empty = a0.o_2.a
                    if (disposeChanged || dispose === empty) {
                        dispose = A.T(transition, stateKey, rootScope, 24)
                        composerImpl.k0(dispose)
                    }
                    val onDispose = dispose as Function1<*, *>
                    composerImpl.s(false)
                    // a0.M_2.b gets scope with the dispose block and bits 1 to 3 of dirty.
                    a0.M_2.b(scope, onDispose, composerImpl, dirty and 0xe)
                    val targetSizeMap = rootScope.d
                    // This runs on every pass that is not skipped and overwrites any earlier entry
                    // for stateKey. scope is cast to u.v_2 here, so a null p1 throws.
                    targetSizeMap.put(stateKey, (scope as u.v_2).b)
                    composerImpl.b0(-1087670502)
                    var scopeHolder = composerImpl.Q()
                    // The u.k wrapper is built only on empty, from the scope of that pass, with no
                    // change check on scope.
                    if (scopeHolder === empty) {
                        scopeHolder = u.k(scope)
                        composerImpl.k0(scopeHolder)
                    }
                    val contentScope = scopeHolder as u.k
                    composerImpl.s(false)
                    (callback as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(contentScope, stateKey, composerImpl, 0)
                    if (a0.t_2.f()) {
                        a0.t_2.i()
                    }
                }
                Unit
            }
        }
    }
}
