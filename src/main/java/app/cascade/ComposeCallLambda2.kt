/*
 * Keeps the arguments of one composable call and, when invoked, calls the same target again with
 * them, choosing among twelve calls by kind: 0 to 10 each have a branch and any other value
 * reaches the last one. Fields are held as Any? and cast back in invoke, so a stored value whose
 * type differs from the chosen branch's cast throws ClassCastException.
 */
package app.cascade

import G.B_2
import G.J_2
import I0.f0_2
import I0.i0_2
import P.k1_2
import X.W1_2
import X.h4_2
import X.k4_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import v.p0_2

/**
 * Restart lambda shared by several composable calls; [kind] selects which call is re-invoked
 * with the captured arguments.
 */
class ComposeCallLambda2 private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val flags: Int,
    @JvmField val changed: Int,
    @JvmField val owner: Any?,
    @JvmField val content: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Fixes kind at 0, the branch that casts owner back to B_2.
     */
    constructor(owner: B_2?, target: Any?, flags: Int, content: Any?, changed: Int) :
        this(0, target, flags, changed, owner, content)

    /**
     * Fixes kind at 1, and content is cast back to Function2 on invoke.
     */
    constructor(target: Any?, flags: Int, owner: J_2?, content: Function2<*, *, *>?, changed: Int) :
        this(1, target, flags, changed, owner, content)

    /**
     * Takes kind as given, so kinds 2 and up can only be reached through this constructor.
     */
    constructor(owner: Any?, target: Any?, content: Any?, flags: Int, changed: Int, kind: Int) :
        this(kind, target, flags, changed, owner, content)

    /**
     * The Int argument is unused. Each branch sets the lowest bit of one captured Int before
     * passing it through a0.e_2.P, so changed 6 becomes 7.
     */
    override fun invoke(composer: Composer, unused: Int) {
        when (kind) {
            0 -> a.b_2.d(owner as B_2, target, flags, content, composer, a0.e_2.P(changed or 1))
            1 -> j4.a_2.c(target, flags, owner as J_2, content as Function2<*, *, *>, composer, a0.e_2.P(changed or 1))
            // From here through kind 10, flags gets the low bit and goes through a0.e_2.P while
            // changed is passed raw as the last argument. This is the reverse of kinds 0, 1 and
            // the last branch.
            2 -> f0_2.b(owner as i0_2, target as Modifier, content as Function2<*, *, *>, composer, a0.e_2.P(flags or 1), changed)
            3 -> W4.b_2.h(owner as k1_2, target as Modifier, content as Function3<*, *, *, *>, composer, a0.e_2.P(flags or 1), changed)
            4 -> X.Y_2.b(owner as Function3<*, *, *, *>, target as Modifier, content as Function3<*, *, *, *>, composer, a0.e_2.P(flags or 1), changed)
            5 -> W1_2.i(owner as h4_2, target as Modifier, content as Function3<*, *, *, *>, composer, a0.e_2.P(flags or 1), changed)
            6 -> W1_2.s(owner as k4_2, target as Modifier, content as Function3<*, *, *, *>, composer, a0.e_2.P(flags or 1), changed)
            7 -> W1_2.p(owner as androidx.lifecycle.u_2, target as Function1<*, *>, content as Function0<*>, composer, a0.e_2.P(flags or 1), changed)
            8 -> q3.b_2.b(owner as Function0<*>, target as j1.w_2, content as Function2<*, *, *>, composer, a0.e_2.P(flags or 1), changed)
            9 -> i1.m_2.a(owner as Function1<*, *>, target as Modifier, content as Function1<*, *>, composer, a0.e_2.P(flags or 1), changed)
            10 -> f6.e_2.a(owner as Function0<*>, target as j1.p_2, content as Function2<*, *, *>, composer, a0.e_2.P(flags or 1), changed)
            else -> (owner as x.c_2).a(target as p0_2, content as x.w_2, flags, composer, a0.e_2.P(changed or 1))
        }
    }
}
