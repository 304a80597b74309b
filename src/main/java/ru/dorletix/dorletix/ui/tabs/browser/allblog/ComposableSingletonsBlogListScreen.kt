/*
 * Supplies two composable pieces for the blog list: an arrow icon whose direction follows a
 * transition state, and the text label for the entry covering all categories. The icon reads
 * targetState rather than currentState, so it flips as soon as a toggle is requested, before any
 * animation finishes. When targetState is true it shows the up arrow described as "Collapse
 * category"; when false, the down arrow described as "Expand category". The icon is 15dp square
 * with 8dp of start padding.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsBlogListScreen {
    /**
     * The caller owns the MutableTransitionState passed in, and the icon only reads it, never
     * changing it.
     */
    @JvmField
    var lambda_1: @Composable (MutableTransitionState<Boolean>) -> Unit = `lambda-1`

    /**
     * Draws a plain Text with no modifier or style, so it inherits the surrounding defaults.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = `lambda-2`

    /**
     * Returns lambda_1's current value, so a reassignment of the field shows up here too.
     */
    fun `getLambda_1$app_standardRelease`(): @Composable (MutableTransitionState<Boolean>) -> Unit = lambda_1

    /**
     * Returns lambda_2's current value, following any reassignment of that field.
     */
    fun `getLambda_2$app_standardRelease`(): @Composable () -> Unit = lambda_2
}

// Arrow icon that expands or collapses a category
private val `lambda-1`: @Composable (MutableTransitionState<Boolean>) -> Unit = { visible ->
    val modifier = Modifier.padding(start = 8.dp).size(15.dp)
    val imageVector = if (visible.targetState) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown
    val str = if (visible.targetState) "Collapse category" else "Expand category"
    Icon(imageVector, str, modifier)
}

// Label of the "all categories" entry
private val `lambda-2`: @Composable () -> Unit = {
    Text("Все")
}
