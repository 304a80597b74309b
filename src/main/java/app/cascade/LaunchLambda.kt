/*
 * Starts a scroll animation in a coroutine scope from a pair of numbers. Variant 0 launches
 * AnimateOffsetCoroutine on a CascadeState, and variant 1 launches AnimateSpecCoroutine with a
 * SpecHolder and both values. The constructor used fixes the variant, so target's type matches its
 * branch.
 */
package app.cascade

import gestures.AnimateSpecCoroutine
import gestures.SpecHolder
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
  @JvmField val variant: Int
  @JvmField val coroutineScope: CoroutineScope
  @JvmField val animateForward: Boolean
  @JvmField val target: Any?

  constructor(coroutineScope: CoroutineScope, animateForward: Boolean, holder: SpecHolder) : super(2) {
    variant = 1
    this.coroutineScope = coroutineScope
    this.animateForward = animateForward
    target = holder
  }

  constructor(animateForward: Boolean, coroutineScope: CoroutineScope, state: CascadeState) : super(2) {
    variant = 0
    this.animateForward = animateForward
    this.coroutineScope = coroutineScope
    target = state
  }

  override fun invoke(
    currentItemsCount: Any?,
    previousItemsCount: Any?,
  ): Any? {
    val variant = this.variant
    val current = currentItemsCount as Number
    when (variant) {
      0 -> {
        val currentValue = current.toFloat()
        val previousValue = (previousItemsCount as Number).toFloat()
        // Only one of the two numbers is used: with animateForward true, current 5 and previous 3
        // animate by 3, and otherwise by 5.
        val toOffset = if (animateForward) previousValue else currentValue
        coroutineScope.launch(block = AnimateOffsetCoroutine(target as CascadeState, toOffset))
        // Returns true right after launching, before the animation finishes.
        return true
      }

      else -> {
        val currentValue = current.toFloat()
        val previousValue = (previousItemsCount as Number).toFloat()
        val coroutine = AnimateSpecCoroutine(animateForward, target as SpecHolder, previousValue, currentValue, null)
        @Suppress("UNCHECKED_CAST")
        coroutineScope.launch(block = coroutine as suspend CoroutineScope.() -> Unit)
        return true
      }
    }
  }
}
