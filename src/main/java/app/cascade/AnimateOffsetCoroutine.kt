/*
 * Suspend block that, when launched, animates state's scroll by targetOffset; LaunchLambda variant
 * 0 creates it.
 */
package app.cascade

import kotlinx.coroutines.CoroutineScope

class AnimateOffsetCoroutine(
  @JvmField val state: CascadeState,
  @JvmField val targetOffset: Float,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    state.animateScrollBy(targetOffset)
  }
}
