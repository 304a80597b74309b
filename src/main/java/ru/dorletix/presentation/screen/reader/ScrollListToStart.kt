/*
 * Suspends while the list jumps, without animation, to item zero.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToStart(lazyListState: LazyListState) = lazyListState.scrollToItem(0)
