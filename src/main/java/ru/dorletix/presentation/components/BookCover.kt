package ru.dorletix.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import ru.dorletix.R
import ru.dorletix.presentation.util.rememberResourceBitmapPainter

/**
 * ARGB with alpha 0x1F (31/255, about 12%), so the default placeholder is a faint grey over any
 * background.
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
    // Crop fills the given bounds and cuts off overflow. The placeholder shows while loading, and
    // the cover_error bitmap replaces it if loading fails.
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
