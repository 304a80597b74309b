/*
 * Holds ready-made composable lambdas that draw three book rows, each built from
 * BaseItemList.create() with click and long-click handlers that do nothing, and a second lambda
 * that shows that same column inside a Surface.
 */
package ru.dorletix.presentation.components.base.item

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dorletix.data.db.base.BaseItemList

/**
 * Property order matters here: lambda2 reads sampleBookItems while the object initializes, so
 * sampleBookItems must stay declared first or lambda2 would hold null.
 */
object InfoItemLambdas {

    // Three sample book items stacked in a column
    internal val sampleBookItems: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            content = {
                BaseInfoItemListBook(item = BaseItemList.create(), modifier = Modifier, onClick = {
                    Unit
                }, onLongClick = {
                    Unit
                })
                BaseInfoItemListBook(item = BaseItemList.create(), modifier = Modifier, onClick = {
                    Unit
                }, onLongClick = {
                    Unit
                })
                BaseInfoItemListBook(item = BaseItemList.create(), modifier = Modifier, onClick = {
                    Unit
                }, onLongClick = {
                    Unit
                })
            },
        )
    }

    // Sample column placed on a surface with default styling
    internal val lambda2: @Composable () -> Unit = {
        Surface(
            content = sampleBookItems,
        )
    }
}
