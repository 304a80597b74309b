package ru.dorletix.core.util

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Side by side sum of two paddings. Each side is added when it is asked for, so the sum follows
 * the layout direction it is measured in and needs no composition.
 */
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    // Inside the object, this is the object itself, so the receiver is kept here.
    val first = this
    return object : PaddingValues {
        /**
         * Left is added to left for the direction asked, so a start padding of 8 dp plus one of 16
         * dp gives 24 dp in either direction.
         */
        override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
            first.calculateLeftPadding(layoutDirection) + other.calculateLeftPadding(layoutDirection)

        override fun calculateTopPadding(): Dp =
            first.calculateTopPadding() + other.calculateTopPadding()

        override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
            first.calculateRightPadding(layoutDirection) + other.calculateRightPadding(layoutDirection)

        override fun calculateBottomPadding(): Dp =
            first.calculateBottomPadding() + other.calculateBottomPadding()

        override fun toString() = "$first + $other"
    }
}
