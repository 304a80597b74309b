/*
 * Thin wrappers over Compose Foundation widgets that keep this module's own parameter names.
 * `HorizontalPager` forwards every argument to Compose's `HorizontalPager` unchanged, except that
 * `beyondBoundsPageCount` becomes `beyondViewportPageCount`. The default nested-scroll connection
 * is built from the same `state` passed in, so the default page scrolling always follows that
 * state.
 */
package ru.dorletix.core.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.HorizontalPager as ComposeHorizontalPager

/**
 * Compose's horizontal pager; [beyondBoundsPageCount] pages on each side of the visible ones stay
 * composed.
 */
@Composable
fun HorizontalPager(
    state: PagerState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    beyondBoundsPageCount: Int = 0,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    key: ((Int) -> Any)? = null,
    pageNestedScrollConnection: NestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
        state,
        Orientation.Horizontal,
    ),
    pageContent: @Composable PagerScope.(Int) -> Unit,
) {
    // Only the page-count parameter changes its name on the way through; every other value is
    // passed through as is. So a caller's 1 here keeps one extra page composed on each side, as
    // Compose's own parameter would.
    ComposeHorizontalPager(
        state = state,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSize = pageSize,
        beyondViewportPageCount = beyondBoundsPageCount,
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        userScrollEnabled = userScrollEnabled,
        reverseLayout = reverseLayout,
        key = key,
        pageNestedScrollConnection = pageNestedScrollConnection,
        pageContent = pageContent,
    )
}
