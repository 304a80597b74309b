/*
 * Provides the shared pieces of the book grids: a selectable cell frame, a cover box with corner
 * badge slots and an overlay slot, a two-line title, and a bottom title overlay with an optional
 * continue-reading button. They nest. CoverTextOverlay is a BoxScope extension, so it can be
 * called from BookGridCover's content slot. That cover can sit inside GridItemSelectable, with
 * GridItemTitle below it. None of them hold state; selection, clicks and text all come in as
 * parameters.
 */
package ru.dorletix.presentation.tabs.browse.viewList

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.presentation.components.BookCover

/**
 * Spacing between the cells of the book grids.
 */
object CommonItemDefaults {
    val gridHorizontalSpacer = 4.dp
    val gridVerticalSpacer = 4.dp
}

/**
 * A selected cell's tint uses alpha 1 - 0.76 = 0.24, a light wash of the secondary colour rather
 * than the opaque colour.
 */
private const val GridSelectedCoverAlpha = 0.76f

/**
 * A grid cell's frame: clicks and long clicks, and a primary-coloured outline and tint while
 * [isSelected].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridItemSelectable(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Modifier order matters here. clip comes first, so the ripple and the selection background
    // are cut to the small shape. padding comes last, so the 4.dp inset lies inside the border and
    // the tint.
    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .then(
                if (isSelected) {
                    // When selected, the cell gets a 24% secondary tint behind the content and a
                    // 2.dp primary border drawn on the same small shape as the clip.
                    Modifier
                        .background(MaterialTheme.colorScheme.secondary.copy(alpha = 1f - GridSelectedCoverAlpha))
                        .border(2.dp, MaterialTheme.colorScheme.primary, MaterialTheme.shapes.small)
                } else {
                    // When not selected, nothing is added, so the cell keeps only the clip, the
                    // click handling and the padding.
                    Modifier
                },
            )
            .padding(4.dp),
    ) {
        content()
    }
}

/**
 * A book cover at the 2:3 ratio drawn by [cover], with badge rows in its top corners and
 * [content] (a title overlay, say) over it.
 */
@Composable
fun BookGridCover(
    modifier: Modifier = Modifier,
    cover: @Composable BoxScope.() -> Unit = {},
    coverBadgeStart: (@Composable RowScope.() -> Unit)? = null,
    coverBadgeEnd: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable (BoxScope.() -> Unit)? = null,
) {
    // aspectRatio takes width over height, so the box fills the width it is given and its height
    // is that width divided by BookCover.Book.ratio.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(BookCover.Book.ratio),
    ) {
        // Children of a Box draw in call order: the cover first, then content over it, then the
        // badge rows on top. An overlay passed as content therefore never hides the badges.
        cover()
        content?.invoke(this)
        // A null badge lambda skips its Row entirely. A non-null one is laid out 4.dp in from its
        // corner, with 2.dp between badges.
        if (coverBadgeStart != null) {
            Row(
                modifier = Modifier
                    .padding(4.dp)
                    .align(Alignment.TopStart),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                content = coverBadgeStart,
            )
        }
        // The end badges mirror the start ones, anchored to the top-end corner.
        if (coverBadgeEnd != null) {
            Row(
                modifier = Modifier
                    .padding(4.dp)
                    .align(Alignment.TopEnd),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                content = coverBadgeEnd,
            )
        }
    }
}

/**
 * The book's [title] in two lines at most, for under a cover.
 */
@Composable
fun GridItemTitle(
    modifier: Modifier,
    title: String,
    style: TextStyle,
) {
    Text(
        text = title,
        modifier = modifier,
        style = style,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The [title] in white over a dark gradient along the bottom of a cover, and a round
 * continue-reading button at the bottom end when [onClickContinueReading] is given.
 */
@Composable
fun BoxScope.CoverTextOverlay(
    title: String,
    onClickContinueReading: (() -> Unit)? = null,
) {
    // The scrim covers the bottom third of the parent. It fades from transparent at its top to
    // black at alpha 0xAA, about 67% opacity, at its bottom, which keeps the white title readable
    // on light covers.
    Box(
        modifier = Modifier
            .clip(MaterialTheme.shapes.extraSmall)
            .background(
                Brush.verticalGradient(
                    0f to Color.Transparent,
                    1f to Color(0xAA000000),
                ),
            )
            .fillMaxHeight(0.33f)
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
    )
    // Placed after the scrim and aligned to the bottom start, so it draws over the scrim.
    // Alignment.Bottom levels the button with the bottom of the padded title.
    Row(
        modifier = Modifier.align(Alignment.BottomStart),
        verticalAlignment = Alignment.Bottom,
    ) {
        // weight(1f) gives the title all the width not taken by the button, so without a button it
        // spans the whole cover. The black blurred shadow adds contrast where the scrim is faint.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(8.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleSmall.copy(
                shadow = Shadow(color = Color.Black, blurRadius = 4f),
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // With a null callback no button is composed, and the title keeps the full width.
        if (onClickContinueReading != null) {
            // A 28.dp circle inset 6.dp from the corner, filled with primaryContainer at 90%
            // opacity.
            FilledIconButton(
                onClick = onClickContinueReading,
                modifier = Modifier
                    .padding(end = 6.dp, bottom = 6.dp)
                    .size(28.dp),
                shape = CircleShape,
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.9f),
                ),
            ) {
                // The content description matches ConstantsUi.buttonContinueReading but is written
                // as a separate literal. It is the text screen readers announce for the button.
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "Продолжить",
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}
