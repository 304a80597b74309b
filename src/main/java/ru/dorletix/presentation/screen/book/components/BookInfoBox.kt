/*
 * Draws the book header as two layers in one box: a backdrop image sized to the box and, on top, a
 * row with the cover and the titles. The backdrop is the cover image again, cropped, overlaid with
 * a gradient toward the theme background, then blurred and faded. Because it only matches the box,
 * the row alone decides the height. The cover box overlays badges at its top corners, and the
 * whole titles column forwards a tap to onClickInfoName.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.presentation.components.BadgeGroup
import ru.dorletix.presentation.components.BookCover

/**
 * The book's header: the cover over a faded, blurred copy of it, with an 18+ badge for adult books
 * and a "-50%" label on sale; beside it the translated title with an info mark and the original
 * title. The cover opens the zoomed cover, the titles open the names sheet.
 */
@Composable
fun BookInfoBox(
    bookEntity: BookEntity,
    onClickedCover: (String) -> Unit,
    onClickInfoName: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // Read during composition because the drawWithContent lambda is not composable and cannot
        // read MaterialTheme itself.
        val backdropGradientColors = listOf(Color.Transparent, MaterialTheme.colorScheme.background)
        // matchParentSize takes the box's size after the row is measured, so the backdrop adds
        // nothing to the height.
        AsyncImage(
            model = bookEntity.img,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .matchParentSize()
                .drawWithContent {
                    // The image is drawn first and the gradient over it, so the top shows the
                    // image and the bottom fades into the background colour.
                    drawContent()
                    drawRect(brush = Brush.verticalGradient(colors = backdropGradientColors))
                }
                .blur(4.dp)
                .alpha(0.2f),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The cover is at most 100dp wide; badges below align to this box's corners, so they
            // sit over the cover.
            Box(modifier = Modifier.sizeIn(maxWidth = 100.dp)) {
                BookCover.Book(
                    data = bookEntity.img,
                    contentDescription = bookEntity.t_title,
                    onClick = { onClickedCover(bookEntity.img) },
                )
                // adult is an Int flag: any non-zero value shows the badge, zero hides it.
                if (bookEntity.adult != 0) {
                    BadgeGroup(
                        modifier = Modifier
                            .padding(4.dp)
                            .align(Alignment.TopStart),
                    ) {
                        AgeBadgeContent()
                    }
                }
                if (bookEntity.sale) {
                    // Clipping before background keeps the error colour inside the rounded
                    // corners.
                    Column(
                        modifier = Modifier
                            .padding(4.dp)
                            .align(Alignment.TopEnd)
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.error),
                    ) {
                        DiscountLabelContent()
                    }
                }
            }
            // One click target for both titles and the info mark.
            Column(
                modifier = Modifier.clickable(onClick = onClickInfoName),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight with fill = false lets a long title shrink and wrap instead of
                    // pushing the info mark out, while a short one keeps its width so the mark
                    // follows it directly.
                    Text(
                        text = bookEntity.t_title,
                        modifier = Modifier.weight(1f, fill = false),
                        style = MaterialTheme.typography.titleLarge,
                    )
                    InfoIconContent()
                }
                Text(
                    text = bookEntity.s_title,
                    modifier = Modifier.secondaryItemAlpha(),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
