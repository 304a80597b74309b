/*
 * Pairs a Mutex with a SnapshotState built from the given PagingConfig.
 */
package app.settings

import kotlinx.coroutines.sync.Mutex

class LockedConfig(config: PagingConfig) {
    val mutex: Mutex = Mutex()

    val store = SnapshotState(config)
}
