/*
 * Replays a stored call to ContentContainer.render, passing its own saved flags rather than the
 * changed value the composer supplies.
 */
package app.lambda2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.runtime.ComposerUtils
import app.graphics.ColorScheme

class ParamsContentLambda(
    val modifier: Modifier, val enabled: Boolean, val style: ColorScheme,
    val containerColor: Long, val contentColor: Long, val borderColor: Long,
    val elevation: Float, val changedFlags: Int, val extraFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit of changedFlags is set before ComposerUtils.updateChangedFlags, while
        // extraFlags are passed through unchanged.
        ContentContainer.render(
            modifier, enabled, style,
            containerColor, contentColor, borderColor, elevation,
            composer, ComposerUtils.updateChangedFlags(changedFlags or 1), extraFlags,
        )
    }
}
