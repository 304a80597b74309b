/*
 * Holds every argument of one ContentFunctions.LazyPager call so that call can be run later as a
 * (Composer, Int) -> Unit. Each invoke passes all stored values, together with the composer
 * supplied at that moment, straight to LazyPager.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import content.ContentFunctions
import runtime.RecomposeFlags
import shape.BorderDefinition
import shape.ShapeDefinition
import app.lambda.ScaffoldColors

class ContentLambda(
    @JvmField val modifier: Modifier,
    @JvmField val state: PagerLayoutState,
    @JvmField val holder: PagerItemState,
    @JvmField val contentPadding: PaddingValues,
    @JvmField val expanded: Boolean,
    @JvmField val visible: Boolean,
    @JvmField val colors: ScaffoldColors,
    @JvmField val active: Boolean,
    @JvmField val shape: ShapeDefinition,
    @JvmField val border: BorderDefinition,
    @JvmField val onChange: (Any) -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val changedFlags1: Int,
    @JvmField val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The first flag word always has its low bit set before RecomposeFlags.update. The second
        // word goes through update unchanged, and the default mask is passed as stored.
        ContentFunctions.LazyPager(
            modifier = modifier,
            state = state,
            holder = holder,
            contentPadding = contentPadding,
            expanded = expanded,
            visible = visible,
            colors = colors,
            active = active,
            shape = shape,
            border = border,
            onChange = onChange,
            composer = composer,
            changed = RecomposeFlags.update(changedFlags or 1),
            changed1 = RecomposeFlags.update(changedFlags1),
            default = defaultFlags,
        )
    }
}
