/*
 * Shows book cover images loaded asynchronously by Coil, always cropped to fill their bounds, with
 * a bundled error bitmap shown when loading fails. ImageBook leaves sizing to the caller's
 * modifier and accepts a custom placeholder. The BookCover enum instead fixes the aspect ratio,
 * clips to a shape and can add a click handler. Both share one placeholder color.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import ru.dorletix.R
import ru.dorletix.presentation.util.rememberResourceBitmapPainter

/**
 * The value is packed as ARGB, so alpha 0x1F makes a mostly transparent grey that lets the
 * background show through while a cover loads.
 */
private val CoverPlaceholderColor = Color(0x1F888888)

@Composable
fun ImageBook(
    data: Any?,
    placeholder: Painter = ColorPainter(CoverPlaceholderColor),
    alignment: Alignment = Alignment.Center,
    contentDescription: String = "",
    modifier: Modifier = Modifier
) {
    AsyncImage(
        model = data,
        contentScale = ContentScale.Crop,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = rememberResourceBitmapPainter(R.drawable.cover_error),
        alignment = alignment
    )
}

/**
 * The two cover shapes: [Book] is 2:3, [Square] 1:1. Invoking one draws the image at [data]
 * cropped to that ratio, with a faint placeholder while it loads and the error picture if it
 * fails; with [onClick] the cover is clickable.
 */
enum class BookCover(val ratio: Float) {
    Square(1f / 1f),
    Book(2f / 3f),
    ;

    /**
     * As an operator, this lets callers write BookCover.Book(data = url). Because modifier comes
     * first, data must be passed by name unless a modifier is given.
     */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        data: Any?,
        alignment: Alignment = Alignment.Center,
        contentDescription: String = "",
        shape: Shape = MaterialTheme.shapes.extraSmall,
        onClick: (() -> Unit)? = null,
    ) {
        // The chain applies aspectRatio first, so clip uses the final size. Clickable comes after
        // clip, so its press feedback is drawn inside the shape.
        AsyncImage(
            model = data,
            placeholder = ColorPainter(CoverPlaceholderColor),
            error = rememberResourceBitmapPainter(R.drawable.cover_error),
            contentDescription = contentDescription,
            modifier = modifier
                .aspectRatio(ratio)
                .clip(shape)
                .then(
                    if (onClick != null) {
                        Modifier.clickable(onClick = onClick)
                    } else {
                        // Without onClick the chain is left unchanged, so no click handling or
                        // click semantics are added.
                        Modifier
                    },
                ),
            alignment = alignment,
            contentScale = ContentScale.Crop,
        )
    }
}
