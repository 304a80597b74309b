package ru.dorletix.core.util

import I0.J_2
import I0.L_2
import I0.M_2
import I0.w_2
import f1.g_2
import kotlin.math.roundToInt

/**
 * Measures its child and sets its measured dimensions to be at least as big as the minimum
 * touch target size, then places the child centered.
 *
 * @param size minimum touch target size that this node will try to achieve
 */
private class MinimumTouchTargetModifier(val size: g_2) : w_2 {

    override fun M_2.measure(measurable: J_2, constraints: Long): L_2 {
        val placeable = measurable.b(constraints)
        // The node is never smaller than the child, only grown to the minimum size.
        val width = maxOf(placeable.e, O(size.b))
        val height = maxOf(placeable.t, O(size.a))
        return o0(width, height) {
            // Centers the child in the extra space, e.g. width 48 and child 30 gives offset 9.
            val centerX = ((width - placeable.e) / 2f).roundToInt()
            val centerY = ((height - placeable.t) / 2f).roundToInt()
            placeable.d(centerX, centerY)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on size, so modifiers with equal sizes compare equal.
        val otherModifier = other as? MinimumTouchTargetModifier ?: return false
        return size == otherModifier.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
