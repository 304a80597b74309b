/*
 * Holds reusable Compose content lambdas as fields of a singleton object, so callers get the same
 * instance on every composition. Each one is built once through composableLambdaInstance with
 * tracking off, then cast back to its function type. Six of them show the text nameTop returns:
 * five for a fixed index and one for an index the caller passes in. One draws an expand/collapse
 * arrow, and two are empty row slots. No field reads or writes another, and the text lambdas share
 * only their use of nameTop.
 */
package ru.dorletix.presentation.tabs.browse.viewList.itemview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The suppressions cover the dollar sign in the object name, the file name not matching it, and
 * the unchecked casts applied to every composableLambdaInstance result.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:filename", "UNCHECKED_CAST")
object `ComposableSingletons$BrowseTopSectionKt` {
    /**
     * The index arrives at call time, so this single instance can serve any position; whatever
     * nameTop returns for it is shown as Text with default styling.
     */
    internal var lambda_1: @Composable (Int) -> Unit =
        composableLambdaInstance(
            1932918783,
            false,
            @Composable { index: Int ->
                val topName = nameTop(index)
                Text(
                    topName,
                )
            },
        ) as @Composable (Int) -> Unit
    /**
     * The icon and its accessibility description come from the same flag. True gives an up arrow
     * labelled "Collapse category", and false gives a down arrow labelled "Expand category".
     */
    internal var lambda_2: @Composable (Boolean) -> Unit =
        composableLambdaInstance(
            329437231,
            false,
            @Composable { expanded: Boolean ->
                val icon =
                    if (expanded) {
                        Icons.Filled.KeyboardArrowUp
                    } else {
                        Icons.Filled.KeyboardArrowDown
                    }
                val description =
                    if (expanded) {
                        "Collapse category"
                    } else {
                        "Expand category"
                    }

                // Padding comes before size, so the glyph stays 15dp and the start padding adds to
                // it: the element takes 8 + 15 = 23dp of width and 15dp of height.
                Icon(
                    modifier = Modifier
                        .padding(
                            start = 8.dp,
                        ).size(
                            15.dp,
                        ),
                    contentDescription = description,
                    imageVector = icon,
                )
            },
        ) as @Composable (Boolean) -> Unit
    /**
     * This lambda and the next four each pass a constant to nameTop (5, 1, 2, 3, 4 in order), so
     * their text cannot vary with the caller.
     */
    internal var lambda_3: @Composable () -> Unit =
        composableLambdaInstance(
            -1696616851,
            false,
            @Composable {
                val topName = nameTop(5)
                Text(
                    topName,
                )
            },
        ) as @Composable () -> Unit
    internal var lambda_4: @Composable () -> Unit =
        composableLambdaInstance(
            337785700,
            false,
            @Composable {
                val topName = nameTop(1)
                Text(
                    topName,
                )
            },
        ) as @Composable () -> Unit
    internal var lambda_5: @Composable () -> Unit =
        composableLambdaInstance(
            -1855353051,
            false,
            @Composable {
                val topName = nameTop(2)
                Text(
                    topName,
                )
            },
        ) as @Composable () -> Unit
    internal var lambda_6: @Composable () -> Unit =
        composableLambdaInstance(
            246475494,
            false,
            @Composable {
                val topName = nameTop(3)
                Text(
                    topName,
                )
            },
        ) as @Composable () -> Unit
    internal var lambda_7: @Composable () -> Unit =
        composableLambdaInstance(
            -1946663257,
            false,
            @Composable {
                val topName = nameTop(4)
                Text(
                    topName,
                )
            },
        ) as @Composable () -> Unit

    // Empty content slots of the ads item.
    internal var lambda_8: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -1802098299,
            false,
            @Composable fun RowScope.() {},
        ) as @Composable RowScope.() -> Unit
    /**
     * This second empty RowScope slot emits nothing, so invoking it adds no children to the
     * enclosing row.
     */
    internal var lambda_9: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            6175460,
            false,
            @Composable fun RowScope.() {},
        ) as @Composable RowScope.() -> Unit
}
