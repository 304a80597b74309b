/*
 * Stores a complete set of pager arguments so that a later invoke() can compose HorizontalPager
 * with exactly those values. The fields are private vals, so every call repeats the same
 * arguments, while page position lives in the shared PagerState.
 */
package ru.dorletix.core.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Dp

// Re-invokes this package's HorizontalPager with the captured arguments.
private class PagerKtHorizontalPager1(
    private val state: PagerState,
    private val modifier: Modifier,
    private val contentPadding: PaddingValues,
    private val pageSize: PageSize,
    private val beyondBoundsPageCount: Int,
    private val pageSpacing: Dp,
    private val verticalAlignment: Alignment.Vertical,
    private val userScrollEnabled: Boolean,
    private val reverseLayout: Boolean,
    private val key: ((Int) -> Any)?,
    private val pageNestedScrollConnection: NestedScrollConnection,
    private val pageContent: @Composable PagerScope.(Int) -> Unit
) {
    /**
     * Calling the instance like a function composes the pager at the caller's place, so it must
     * run inside composition.
     */
    @Composable
    operator fun invoke() {
        // All twelve arguments are passed by name without change, a null key included. Any
        // defaulting or checking therefore happens in HorizontalPager or wherever this object is
        // built.
        HorizontalPager(
            state = state,
            modifier = modifier,
            contentPadding = contentPadding,
            pageSize = pageSize,
            beyondBoundsPageCount = beyondBoundsPageCount,
            pageSpacing = pageSpacing,
            verticalAlignment = verticalAlignment,
            userScrollEnabled = userScrollEnabled,
            reverseLayout = reverseLayout,
            key = key,
            pageNestedScrollConnection = pageNestedScrollConnection,
            pageContent = pageContent
        )
    }
}
