/*
 * Supplies the composables for the reader's theme and text-size settings: a gray close icon, two
 * text-size icons, an empty Surface sample and a SizeTextProgressBar sample. Each text-size lambda
 * first checks its private cache field. On the first call it builds a 24x24 vector from path
 * commands, stores it, and then draws it through Icon. Later calls skip the build. The two caches
 * are separate. The letter outline is built again in each builder, and only the final subpath
 * differs.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.ui.graphics.Color

internal object ReaderSettingThemeLambdas {
    /**
     * Null until smallerTextIcon first runs; it is then set once, and nothing here clears it.
     */
    private var textDecreaseIcon: ImageVector? = null
    /**
     * Null until largerTextIcon first runs; it is filled the same way as textDecreaseIcon.
     */
    private var textIncreaseIcon: ImageVector? = null

    /**
     * The gray tint is fixed here, so this icon does not take its colour from the surrounding
     * content.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Outlined.Close, contentDescription = "Close setting", tint = Color.Gray)
    }

    /**
     * The icon is stored in textDecreaseIcon after the first build, so the path data is parsed
     * once per process rather than on every recomposition.
     */
    internal val smallerTextIcon: @Composable RowScope.() -> Unit = {
        // The icon is built once and then reused from the cache
        var cached = textDecreaseIcon
        if (cached == null) {
            // The viewport equals the default size, so path units map one-to-one to dp: a point at
            // x = 12 sits 12 dp from the left edge at default size.
            val builder = ImageVector.Builder(name = "Outlined.TextDecrease", defaultWidth = 24.0F.dp, defaultHeight = 24.0F.dp, viewportWidth = 24.0F, viewportHeight = 24.0F, autoMirror = false)
            // The fill colour is taken when the icon is first built and kept in the cache, so a
            // later change to the colour does not reach an icon already built.
            val tint = SolidColor(Color.Black)
            // Outer letter outline traced from the coordinates: (0.99,19) → (3.41,19) →
            // (4.68,15.42) → (10.33,15.42) → (11.59,19) → (14.01,19) → apex (8.75,5) → (6.25,5) →
            // back to (0.99,19).
            val pb = PathBuilder()
            pb.moveTo(x = 0.99F, y = 19.0F)
            pb.horizontalLineToRelative(dx = 2.42F)
            pb.lineToRelative(dx = 1.27F, dy = -3.58F)
            pb.horizontalLineToRelative(dx = 5.65F)
            pb.lineTo(x = 11.59F, y = 19.0F)
            pb.horizontalLineToRelative(dx = 2.42F)
            pb.lineTo(x = 8.75F, y = 5.0F)
            pb.horizontalLineToRelative(dx = -2.5F)
            pb.lineTo(x = 0.99F, y = 19.0F)
            pb.close()
            // Inner triangle (5.41,13.39) → (7.44,7.6) → (7.56,7.6) → (9.59,13.39) runs opposite
            // to the outer outline, so the default non-zero fill leaves it empty as a hole.
            pb.moveTo(x = 5.41F, y = 13.39F)
            pb.lineTo(x = 7.44F, y = 7.6F)
            pb.horizontalLineToRelative(dx = 0.12F)
            pb.lineToRelative(dx = 2.03F, dy = 5.79F)
            pb.horizontalLineTo(x = 5.41F)
            pb.close()
            // Minus bar: (23,11) → (23,13) → (15,13) → (15,11) → (23,11), an 8-by-2 unit rectangle
            // to the right of the letter.
            pb.moveTo(x = 23.0F, y = 11.0F)
            pb.verticalLineToRelative(dy = 2.0F)
            pb.horizontalLineToRelative(dx = -8.0F)
            pb.verticalLineToRelative(dy = -2.0F)
            pb.horizontalLineTo(x = 23.0F)
            pb.close()
            // Stroke width, join and miter are passed, but no stroke brush is given, so only the
            // fill is drawn.
            builder.addPath(pathData = pb.nodes, fill = tint, strokeLineWidth = 1.0F, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0F)
            cached = builder.build()
            // The field is written only after build returns, so a build that throws leaves the
            // cache null and the next composition tries again.
            textDecreaseIcon = cached
        }
        Icon(imageVector = cached, contentDescription = "")
    }

    /**
     * Same caching rule as smallerTextIcon, stored in textIncreaseIcon; the two icons share the letter
     * outline and differ only in the last subpath.
     */
    internal val largerTextIcon: @Composable RowScope.() -> Unit = {
        // The icon is built once and then reused from the cache
        var cached = textIncreaseIcon
        if (cached == null) {
            val builder = ImageVector.Builder(name = "Outlined.TextIncrease", defaultWidth = 24.0F.dp, defaultHeight = 24.0F.dp, viewportWidth = 24.0F, viewportHeight = 24.0F, autoMirror = false)
            val tint = SolidColor(Color.Black)
            val pb = PathBuilder()
            pb.moveTo(x = 0.99F, y = 19.0F)
            pb.horizontalLineToRelative(dx = 2.42F)
            pb.lineToRelative(dx = 1.27F, dy = -3.58F)
            pb.horizontalLineToRelative(dx = 5.65F)
            pb.lineTo(x = 11.59F, y = 19.0F)
            pb.horizontalLineToRelative(dx = 2.42F)
            pb.lineTo(x = 8.75F, y = 5.0F)
            pb.horizontalLineToRelative(dx = -2.5F)
            pb.lineTo(x = 0.99F, y = 19.0F)
            pb.close()
            pb.moveTo(x = 5.41F, y = 13.39F)
            pb.lineTo(x = 7.44F, y = 7.6F)
            pb.horizontalLineToRelative(dx = 0.12F)
            pb.lineToRelative(dx = 2.03F, dy = 5.79F)
            pb.horizontalLineTo(x = 5.41F)
            pb.close()
            // Plus sign traced: horizontal arm x 15..23, y 11..13, and vertical arm x 18..20, y
            // 8..16, both centred on (19,12), the same band the minus bar uses.
            pb.moveTo(x = 20.0F, y = 11.0F)
            pb.horizontalLineToRelative(dx = 3.0F)
            pb.verticalLineToRelative(dy = 2.0F)
            pb.horizontalLineToRelative(dx = -3.0F)
            pb.verticalLineToRelative(dy = 3.0F)
            pb.horizontalLineToRelative(dx = -2.0F)
            pb.verticalLineToRelative(dy = -3.0F)
            pb.horizontalLineToRelative(dx = -3.0F)
            pb.verticalLineToRelative(dy = -2.0F)
            pb.horizontalLineToRelative(dx = 3.0F)
            pb.verticalLineTo(y = 8.0F)
            pb.horizontalLineToRelative(dx = 2.0F)
            pb.verticalLineTo(y = 11.0F)
            pb.close()
            builder.addPath(pathData = pb.nodes, fill = tint, strokeLineWidth = 1.0F, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0F)
            cached = builder.build()
            textIncreaseIcon = cached
        }
        Icon(imageVector = cached, contentDescription = "")
    }

    /**
     * Empty content; lambda5 passes it to Surface, so that sample shows a Surface with nothing
     * inside.
     */
    internal val lambda4: @Composable () -> Unit = {}

    internal val lambda5: @Composable () -> Unit = {
        Surface(content = ReaderSettingThemeLambdas.lambda4)
    }

    /**
     * Sample call with the fixed arguments 23 and 14; SizeTextProgressBar decides what they mean.
     */
    internal val sizeTextProgressBarSample: @Composable () -> Unit = {
        SizeTextProgressBar(23, 14)
    }
}
