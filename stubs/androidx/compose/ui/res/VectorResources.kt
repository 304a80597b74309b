// Stand-in for Compose UI's Android ImageVector.vectorResource(Int), which Compose's desktop
// jars lack: reads a <vector> drawable from the app's resources (its groups, clip paths and
// paths with their colours, resolved in the context's theme) into an ImageVector.
@file:JvmName("AndroidVectorResources")

package androidx.compose.ui.res

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Xml
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.xmlpull.v1.XmlPullParser

@Composable
fun ImageVector.Companion.vectorResource(@DrawableRes id: Int): ImageVector {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val res = resources()
    return remember(id, context.theme, configuration) { loadVector(context.theme, res, id) }
}

private class Element(val tag: String, val values: Map<Int, Any>) {
    val children = mutableListOf<Element>()
}

/** Reads the drawable's XML into a tree of elements with their attributes resolved. */
private fun readTree(theme: Resources.Theme?, res: Resources, id: Int): Element {
    val parser = res.getXml(id)
    val attrs = Xml.asAttributeSet(parser)
    val stack = ArrayDeque<Element>()
    var root: Element? = null
    parser.use {
        while (it.next() != XmlPullParser.END_DOCUMENT) {
            when (it.eventType) {
                XmlPullParser.START_TAG -> {
                    val element = Element(it.name, readAttributes(theme, res, attrs, it.name))
                    stack.lastOrNull()?.children?.add(element) ?: run { root = element }
                    stack.addLast(element)
                }
                XmlPullParser.END_TAG -> stack.removeLast()
            }
        }
    }
    return root?.takeIf { it.tag == "vector" }
        ?: throw IllegalArgumentException("Resource $id is not a <vector> drawable")
}

private val VECTOR_ATTRS = intArrayOf(
    android.R.attr.width, android.R.attr.height, android.R.attr.viewportWidth,
    android.R.attr.viewportHeight, android.R.attr.tint, android.R.attr.tintMode,
    android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.name,
)
private val GROUP_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.rotation, android.R.attr.pivotX, android.R.attr.pivotY,
    android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.translateX, android.R.attr.translateY,
)
/**
 * No trimPathStart, trimPathEnd or trimPathOffset is read here, so a trimmed path is drawn whole
 * in this stub, unlike Compose on Android, which reads those attributes and trims the path.
 */
private val PATH_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.pathData, android.R.attr.fillColor,
    android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.strokeAlpha,
    android.R.attr.fillAlpha, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin,
    android.R.attr.strokeMiterLimit, android.R.attr.fillType,
)
private val COLOR_ATTRS = setOf(android.R.attr.tint, android.R.attr.fillColor, android.R.attr.strokeColor)
private val DIMENSION_ATTRS = setOf(android.R.attr.width, android.R.attr.height)
private val STRING_ATTRS = setOf(android.R.attr.name, android.R.attr.pathData)
private val INT_ATTRS = setOf(
    android.R.attr.tintMode, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin,
    android.R.attr.fillType,
)

/** The attributes of one element that are set, by attribute id, as Float, Int, String or Color. */
private fun readAttributes(theme: Resources.Theme?, res: Resources, attrs: AttributeSet, tag: String): Map<Int, Any> {
    val wanted = when (tag) {
        "vector" -> VECTOR_ATTRS
        "group" -> GROUP_ATTRS
        "path", "clip-path" -> PATH_ATTRS
        else -> return emptyMap()
    }
    // obtainStyledAttributes wants the ids in ascending order
    val ids = wanted.sortedArray()
    val array: TypedArray = theme?.obtainStyledAttributes(attrs, ids, 0, 0) ?: res.obtainAttributes(attrs, ids)
    val values = HashMap<Int, Any>()
    try {
        ids.forEachIndexed { index, attr ->
            if (!array.hasValue(index)) return@forEachIndexed
            // A colour that getColor cannot read, such as a gradient resource, becomes null here
            // and is left out, so that path gets no fill or stroke in this stub; Compose on
            // Android reads such gradients as brushes.
            val value: Any? = when (attr) {
                in COLOR_ATTRS -> runCatching { Color(array.getColor(index, 0)) }.getOrNull()
                in DIMENSION_ATTRS -> array.getDimension(index, 0f) / res.displayMetrics.density
                in STRING_ATTRS -> array.getString(index)
                in INT_ATTRS -> array.getInt(index, 0)
                android.R.attr.autoMirrored -> array.getBoolean(index, false)
                else -> array.getFloat(index, 0f)
            }
            if (value != null) values[attr] = value
        }
    } finally {
        array.recycle()
    }
    return values
}

internal fun loadVector(theme: Resources.Theme?, res: Resources, id: Int): ImageVector {
    val root = readTree(theme, res, id)
    val v = root.values
    val alpha = v[android.R.attr.alpha] as Float? ?: 1f
    val builder = ImageVector.Builder(
        name = v[android.R.attr.name] as String? ?: "",
        defaultWidth = (v[android.R.attr.width] as Float? ?: 0f).dp,
        defaultHeight = (v[android.R.attr.height] as Float? ?: 0f).dp,
        viewportWidth = v[android.R.attr.viewportWidth] as Float? ?: 0f,
        viewportHeight = v[android.R.attr.viewportHeight] as Float? ?: 0f,
        tintColor = v[android.R.attr.tint] as Color? ?: Color.Unspecified,
        tintBlendMode = blendMode(v[android.R.attr.tintMode] as Int?),
        autoMirror = v[android.R.attr.autoMirrored] as Boolean? ?: false,
    )
    addChildren(builder, root, alpha)
    return builder.build()
}

private fun addChildren(builder: ImageVector.Builder, parent: Element, alpha: Float) {
    for (child in parent.children) {
        val v = child.values
        when (child.tag) {
            "group" -> {
                val clip = child.children.filter { it.tag == "clip-path" }
                    .flatMap { nodes(it.values[android.R.attr.pathData] as String?) }
                builder.addGroup(
                    name = v[android.R.attr.name] as String? ?: "",
                    rotate = v[android.R.attr.rotation] as Float? ?: 0f,
                    pivotX = v[android.R.attr.pivotX] as Float? ?: 0f,
                    pivotY = v[android.R.attr.pivotY] as Float? ?: 0f,
                    scaleX = v[android.R.attr.scaleX] as Float? ?: 1f,
                    scaleY = v[android.R.attr.scaleY] as Float? ?: 1f,
                    translationX = v[android.R.attr.translateX] as Float? ?: 0f,
                    translationY = v[android.R.attr.translateY] as Float? ?: 0f,
                    clipPathData = clip,
                )
                addChildren(builder, child, alpha)
                builder.clearGroup()
            }
            "path" -> builder.addPath(
                pathData = nodes(v[android.R.attr.pathData] as String?),
                pathFillType = if (v[android.R.attr.fillType] == 1) PathFillType.EvenOdd else PathFillType.NonZero,
                name = v[android.R.attr.name] as String? ?: "",
                fill = (v[android.R.attr.fillColor] as Color?)?.let { SolidColor(it) },
                fillAlpha = (v[android.R.attr.fillAlpha] as Float? ?: 1f) * alpha,
                stroke = (v[android.R.attr.strokeColor] as Color?)?.let { SolidColor(it) },
                strokeAlpha = (v[android.R.attr.strokeAlpha] as Float? ?: 1f) * alpha,
                strokeLineWidth = v[android.R.attr.strokeWidth] as Float? ?: 0f,
                strokeLineCap = when (v[android.R.attr.strokeLineCap]) {
                    1 -> StrokeCap.Round
                    2 -> StrokeCap.Square
                    else -> StrokeCap.Butt
                },
                strokeLineJoin = when (v[android.R.attr.strokeLineJoin]) {
                    1 -> StrokeJoin.Round
                    2 -> StrokeJoin.Bevel
                    else -> StrokeJoin.Miter
                },
                strokeLineMiter = v[android.R.attr.strokeMiterLimit] as Float? ?: 4f,
            )
        }
    }
}

private fun nodes(pathData: String?): List<PathNode> =
    if (pathData.isNullOrBlank()) emptyList() else PathParser().parsePathString(pathData).toNodes()

/** The blend mode of android:tintMode (PorterDuff mode values); src_in when unset. */
private fun blendMode(mode: Int?): BlendMode = when (mode) {
    3 -> BlendMode.SrcOver
    9 -> BlendMode.SrcAtop
    14 -> BlendMode.Modulate
    15 -> BlendMode.Screen
    16 -> BlendMode.Plus
    else -> BlendMode.SrcIn
}
