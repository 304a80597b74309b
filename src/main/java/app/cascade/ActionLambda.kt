/*
 * Adapts a stored no-argument callback into a one-argument function, and the variant decides how
 * the callback's result is used. Variant 0 searches the returned ItemProvider for a key, and
 * variants 2 and 3 rebuild an Offset from the returned packed value. Variants 1 and 4 to 6 just
 * run the callback and return Unit, and any other variant writes the returned number as progress
 * into a semantics receiver.
 */
package app.cascade

import geometry.Offset
import kotlin.jvm.internal.Lambda
import semantics.ProgressBarRangeInfo
import semantics.SemanticsProperties
import semantics.SemanticsPropertyReceiver

class ActionLambda : Lambda<Any?>, Function1<Any?, Any?> {
  @JvmField val variant: Int
  @JvmField val callback: Function0<*>

  constructor(callback: Function0<*>, variant: Int) : super(1) {
    this.variant = variant
    this.callback = callback
  }

  override fun invoke(it: Any?): Any? {
    var i = 0
    val callback = this.callback
    when (variant) {
      0 -> {
        // index of the item whose key equals the argument, or -1
        val provider = callback.invoke() as ItemProvider
        val count = provider.itemCount()
        // The scan is linear, so the first matching index wins; a count of zero returns -1 at
        // once.
        while (i < count) {
          if (provider.getKey(i) == it) {
            return i
          }
          i++
        }
        return -1
      }

      1 -> {
        callback.invoke()
        return Unit
      }

      2 -> {
        val packedValue = (callback.invoke() as Offset).packedValue
        return Offset(packedValue)
      }

      3 -> {
        val packedValue = (callback.invoke() as Offset).packedValue
        return Offset(packedValue)
      }

      4 -> {
        callback.invoke()
        return Unit
      }

      5 -> {
        callback.invoke()
        return Unit
      }

      6 -> {
        callback.invoke()
        return Unit
      }

      else -> {
        val receiver = it as SemanticsPropertyReceiver
        val rangeInfo = ProgressBarRangeInfo((callback.invoke() as Number).toFloat(), 0.0f..1.0f, 0)
        SemanticsProperties.progressBarRangeInfo.setValue(receiver, rangeInfo)
        return Unit
      }
    }
  }
}
