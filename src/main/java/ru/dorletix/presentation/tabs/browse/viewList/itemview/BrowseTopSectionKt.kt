/*
 * Renders the top section of the browse tab: a header with a chip that opens a row of five filter
 * chips, then either a horizontal list of cover items or a shimmer placeholder. BrowseTopSection
 * reads the list, the loading flag and the error text from BrowserScreenModel.State. It takes the
 * selected filter as valueFilter and reports filter choices and item clicks through callbacks
 * keyed by filter index or item id. Its only local state is the expand/collapse transition state,
 * which the header chip and every filter chip write. nameTop supplies filter labels to both the
 * header and the chips.
 */
package ru.dorletix.presentation.tabs.browse.viewList.itemview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.theme.backgroundIOS
import ru.dorletix.core.util.padding
import ru.dorletix.dorletix.ui.tabs.browser.BrowserScreenModel

@Composable
fun AnimatedShimmer() {
    val base = Color.Gray
    // Three stops with the dimmest in the middle, so a lighter band sweeps between two stronger
    // gray edges.
    val shimmerColors = listOf(
        base.copy(alpha = 0.6f),
        base.copy(alpha = 0.2f),
        base.copy(alpha = 0.6f)
    )
    val transition = rememberInfiniteTransition()
    // The value runs from 0 to 1000 over 1000 ms and then back again because of Reverse, so the
    // gradient moves out and back smoothly instead of snapping to the start.
    val translateAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // The gradient runs from the origin to (t, t), so at t = 500 the middle stop lies near (250,
    // 250). Each tile draws this brush in its own bounds, so every tile shows the same band
    // position.
    val brushShimmer = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(translateAnimation, translateAnimation)
    )
    LazyRow(
        contentPadding = PaddingValues(start = 16.dp)
    ) {
        // The count is fixed at 15 whatever the real list size is. One brush instance is shared,
        // so all tiles animate in step. The trailing Spacer also adds an 8 dp gap after the last
        // tile.
        items(15) {
            ShimmerGridItem(brushShimmer)
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowseTopSection(
    state: BrowserScreenModel.State,
    valueFilter: Int,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    onChangeValueTop: (Int) -> Unit
) {
    val topList = state.topList

    // Starts collapsed and is remembered across recompositions. AnimatedVisibility watches it
    // directly, so any write to targetState starts the expand or shrink animation.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = false } }

    // animateContentSize smooths height changes when the chip panel opens or closes, and when the
    // shimmer is replaced by the list.
    Column(modifier = Modifier.fillMaxWidth().animateContentSize()) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Топ",
                    modifier = Modifier,
                    fontSize = 20.sp,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // selected is always false, so this chip acts as a toggle button. Only the arrow icon
            // shows whether the panel is open.
            FilterChip(
                selected = false,
                onClick = {
                    visibleState.targetState = !visibleState.targetState
                },
                label = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label fades only when the caller passes a new valueFilter, not when
                        // a chip is tapped.
                        Crossfade(targetState = valueFilter, label = "") {
                            Text(nameTop(it))
                        }
                        // Keyed on targetState rather than the current state, so the arrow flips
                        // as soon as the chip is tapped, before the panel finishes animating.
                        Crossfade(targetState = visibleState.targetState, label = "") { expanded ->
                            Icon(
                                imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                                contentDescription = null
                            )
                        }
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .animateContentSize()
                    .padding(start = 8.dp),
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = MaterialTheme.colorScheme.backgroundIOS,
                    labelColor = MaterialTheme.colorScheme.primary
                ),
                border = null
            )
        }
        AnimatedVisibility(
            visibleState = visibleState,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small)
            ) {
                // Each chip closes the panel before it reports its index. The highlight comes only
                // from the valueFilter passed back in, so if the caller ignores onChangeValueTop,
                // the selection does not move. The indices 0 to 4 must match the cases in nameTop.
                FilterChip(
                    selected = valueFilter == 0,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueTop(0)
                    },
                    label = { Text(nameTop(0)) },
                    modifier = Modifier.padding(start = 16.dp)
                )
                FilterChip(
                    selected = valueFilter == 1,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueTop(1)
                    },
                    label = { Text(nameTop(1)) }
                )
                FilterChip(
                    selected = valueFilter == 2,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueTop(2)
                    },
                    label = { Text(nameTop(2)) }
                )
                FilterChip(
                    selected = valueFilter == 3,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueTop(3)
                    },
                    label = { Text(nameTop(3)) }
                )
                FilterChip(
                    selected = valueFilter == 4,
                    onClick = {
                        visibleState.targetState = false
                        onChangeValueTop(4)
                    },
                    label = { Text(nameTop(4)) }
                )
            }
        }
        // Three outcomes follow. While loading, the shimmer shows. When loading is done and the
        // error text is empty, the list shows. When loading is done and error text is present,
        // nothing is drawn below the header.
        if (!state.isLoadingTop) {
            if (state.isErrorTextTop == "") {
                LazyRow(
                    contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
                ) {
                    // Both click callbacks receive the item's id. The whole item is passed as
                    // coverData, and tTitle becomes the title.
                    items(topList) { list ->
                        MainScreenAdsItem(
                            title = list.tTitle,
                            modifier = Modifier
                                .width(110.dp)
                                .wrapContentHeight(),
                            coverData = list,
                            coverBadgeStart = {},
                            coverBadgeEnd = {},
                            onLongClick = { onLongClick(list.id) },
                            onClick = { onClick(list.id) }
                        )
                    }
                }
            }
        } else {
            Column(
                modifier = Modifier.padding().fillMaxWidth()
            ) {
                AnimatedShimmer()
            }
        }
    }
}

@Composable
fun ShimmerGridItem(
    brush: Brush
) {
    // Each placeholder tile is 100 x 161 dp with 5 dp rounded corners, slightly narrower than the
    // 110 dp cover items.
    Spacer(
        modifier = Modifier
            .width(100.dp)
            .height(161.dp)
            .clip(shape = RoundedCornerShape(5.dp))
            .background(brush)
    )
}

/**
 * Indices 0 to 4 each get their own label. Any other value, negative numbers included, falls back
 * to the label for 0, so an unknown filter still shows text instead of failing.
 */
internal fun nameTop(value: Int): String {
    return when(value) {
        0 -> "Дня"
        1 -> "Неделя"
        2 -> "Переводов"
        3 -> "Авторских"
        4 -> "Месяца"
        else -> "Дня"
    }
}
