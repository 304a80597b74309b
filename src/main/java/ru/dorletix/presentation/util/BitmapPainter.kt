package ru.dorletix.presentation.util

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * A painter of the drawable [id], for places that take a painter rather than a resource id,
 * such as an image's error picture.
 */
@Composable
fun rememberResourceBitmapPainter(@DrawableRes id: Int): Painter = painterResource(id)
