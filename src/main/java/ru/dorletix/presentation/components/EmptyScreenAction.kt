/*
 * Holds one empty-screen button's label resource, icon and click callback.
 */
package ru.dorletix.presentation.components

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

data class EmptyScreenAction(
    @StringRes val stringResId: Int,
    val icon: ImageVector,
    val onClick: () -> Unit
)
