/*
 * Keeps the arguments of one composable call that takes trailing content and, when invoked, calls
 * the same target again, choosing among eight calls by kind: 0 to 6 each have a branch and any
 * other value reaches the last. receiver, label and screen are cast back to different types in
 * each branch, so what is stored must match the chosen kind. content and flags are passed through
 * unchanged.
 */
package app.cascade

import X.C5_2
import X.D3_2
import X.W1_2
import X.c1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.screen.Screen
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda forwarding captured arguments and [content] to a composable call selected by [kind].
 */
class ForwardingComposeLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val label: Any?,
    @JvmField val content: Function2<*, *, *>?,
    @JvmField val changed: Int,
    @JvmField val flags: Int,
    @JvmField val receiver: Any?,
    @JvmField val screen: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Takes its arguments in receiver, label, screen order, while the second constructor takes
     * label first.
     */
    constructor(
        receiver: Any?,
        label: Any?,
        screen: Any?,
        content: Function2<*, *, *>?,
        changed: Int,
        flags: Int,
        kind: Int,
    ) : this(kind, label, content, changed, flags, receiver, screen)

    // Same as above with the first two arguments in the other order; the flag only tells the overloads apart.
    constructor(
        label: Any?,
        receiver: Any?,
        screen: Any?,
        content: Function2<*, *, *>?,
        changed: Int,
        flags: Int,
        kind: Int,
        marker: Boolean,
    ) : this(kind, label, content, changed, flags, receiver, screen)

    /**
     * The Int argument is unused. changed always gets its lowest bit set, so 4 becomes 5, and
     * flags is passed as stored.
     */
    override fun invoke(composer: Composer, unused: Int) {
        when (kind) {
            0 -> f6.j_2.b(
                receiver as Function0<*>,
                label as Modifier,
                screen as C5.c_2,
                content,
                composer,
                a0.e_2.P(changed or 1),
                flags,
            )
            1 -> l4.g_2.b(
                label as Modifier,
                receiver as O.q_2,
                screen as Function1<*, *>,
                content,
                composer,
                a0.e_2.P(changed or 1),
                flags,
            )
            // Kinds 2 and 5 call a method on receiver itself, need label to be a String, and pass
            // changed or 1 directly instead of through a0.e_2.P.
            2 -> (receiver as V2.d_2).e(
                label as String,
                screen as Screen,
                content,
                composer,
                changed or 1,
                flags,
            )
            3 -> X.E_2.b(
                receiver as Function0<*>,
                label as Modifier,
                screen as j1.p_2,
                content,
                composer,
                a0.e_2.P(changed or 1),
                flags,
            )
            4 -> W1_2.m(
                receiver as c1_2,
                label as D3_2,
                screen as C5_2,
                content,
                composer,
                a0.e_2.P(changed or 1),
                flags,
            )
            5 -> (receiver as Y2.d_2).b(
                label as String,
                screen as Y2.c_2,
                content,
                composer,
                changed or 1,
                flags,
            )
            // Here label is cast to Modifier and receiver to j1.w_2. This is the reverse of the
            // last branch, where label must be a j1.w_2 and receiver a Function0.
            6 -> b6.m_2.b(
                label as Modifier,
                receiver as j1.w_2,
                screen as b6.l_2,
                content,
                composer,
                a0.e_2.P(changed or 1),
                flags,
            )
            else -> j1.j_2.a(
                label as j1.w_2,
                receiver as Function0<*>,
                screen as j1.x_2,
                content,
                composer,
                a0.e_2.P(changed or 1),
                flags,
            )
        }
    }
}
