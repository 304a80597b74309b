/*
 * Suspend block that scrolls state to item index when launched; the scope goes unused.
 */
package app.cascade

import kotlinx.coroutines.CoroutineScope

class AnimateCoroutine(
  @JvmField val state: CascadeState,
  @JvmField val index: Int,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    state.scrollToItem(index)
  }
}
