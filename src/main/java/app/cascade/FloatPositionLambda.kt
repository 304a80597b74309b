/*
 * Reports a CascadeState scroll position as a float built from the first visible index and its
 * offset; the second variant adds 100 while scrolling forward is still possible.
 */
package app.cascade

import kotlin.jvm.internal.Lambda

class FloatPositionLambda : Lambda<Any?>, Function0<Any?> {
  @JvmField val variant: Int
  @JvmField val offset: CascadeState

  constructor(offset: CascadeState, variant: Int) : super(0) {
    this.variant = variant
    this.offset = offset
  }

  // every item before the first visible one counts as 500 units of scroll position
  override fun invoke(): Any? {
    when (variant) {
      0 -> {
        val state = offset
        val scrollOffset = state.scrollOffset()
        return (state.firstIndex() * 500 + scrollOffset).toFloat()
      }

      else -> {
        val state = offset
        val position: Float
        // For first index 2 and offset 40 both branches give 1040, and this branch gives 1140 when
        // more content lies ahead.
        if (state.canScrollForward()) {
          val scrollOffset = state.scrollOffset()
          position = (state.firstIndex() * 500 + scrollOffset).toFloat() + 100
        } else {
          val scrollOffset = state.scrollOffset()
          position = (state.firstIndex() * 500 + scrollOffset).toFloat()
        }
        return position
      }
    }
  }
}
