/*
 * Gathers static helpers that Java callers reach through the companion object: Intent and Bundle
 * text dumps, sRGB luminance and alpha blending, theme attribute and TypedArray reads, two lazily
 * built vector icons, shimmer state for Compose, cursor positions in a text layout, and an
 * in-place WorkManager spec update. Most helpers stand alone. dumpIntent, appendBundleContents and
 * bundleToString call one another to print nested extras. The two instance methods map a global
 * lazy-list index to its interval through getItemScopeInstance, which subclasses provide.
 */
package app.common

import foundation.LazyItemScope

import view.WindowInsetsHelper

import workimpl.UpdateWorkRunnable
import workimpl.WorkerClassNameFunction
import workimpl.WorkProcessor
import workimpl.Scheduler
import workimpl.WorkerRescheduler

import workconfig.WorkContinuationHelper

import platform.LocalDensity

import app.delegate.WorkSpec
import app.delegate.WorkSpecIdAndState
import app.delegate.TypedArrayWrapper

import shimmer.Shimmer
import shimmer.ShimmerBounds
import shimmer.ShimmerBoundsCustom
import shimmer.ShimmerBoundsView
import shimmer.ShimmerBoundsWindow
import shimmer.ShimmerEffect
import shimmer.ShimmerTheme
import shimmer.LocalShimmerTheme

import savedstate.SavedStateNode
import savedstate.SerializableStateWrapper
import savedstate.SavedStateNodeImpl

import flags.FlagHolder
import flags.BitFlagUtils

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.EditText

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.work.impl.WorkDatabase

import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.Arrays

import geometry.Offset
import geometry.BoundsRect

import graphics.SolidColorBrush
import graphics.ColorConstants

import vector.ImageVectorBuilder
import vector.ImageVector

import unit.ScaleFactor

import content.ColorStateListResolver

import appcompat.DarkThemeResolver

import lists.ListUtils

import res.ResourceIdResolver

import coregraphics.ColorUtils

import resources.IconCache

import text.TextLayout
import text.TextLayoutParagraphInfo
import text.AnnotatedString

import drawing.DrawScopeTarget

import app.cascade.LazyIntervalContent
import app.cascade.LazyDefaultKey

import geometryutil.OffsetFactory

/** Assorted helpers: intent and bundle formatting, color math, attribute and TypedArray reading,
 *  vector icons, shimmer state, text layout positions and WorkManager updates. */
abstract class AppHelpers {

    companion object {

        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            // A fully transparent color counts as dark. Every other color is judged on its RGB
            // channels alone, with alpha ignored.
            if (color == Color.TRANSPARENT) return false
            // Reuses the array held in ColorUtils.TEMP_ARRAY and stores a new three-element array
            // there when it holds none.
            val xyz = ColorUtils.TEMP_ARRAY.get() ?: DoubleArray(3).also { ColorUtils.TEMP_ARRAY.set(it) }
            if (xyz.size != 3) throw IllegalArgumentException("outXyz must have a length of 3.")
            var r = Color.red(color) / 255.0
            // Each channel is turned from gamma-encoded sRGB into linear light. For mid gray 128,
            // 128/255 ≈ 0.502, and ((0.502+0.055)/1.055)^2.4 ≈ 0.216.
            r = if (r < 0.04045) r / 12.92 else Math.pow((r + 0.055) / 1.055, 2.4)
            var g = Color.green(color) / 255.0
            g = if (g < 0.04045) g / 12.92 else Math.pow((g + 0.055) / 1.055, 2.4)
            var b = Color.blue(color) / 255.0
            b = if (b < 0.04045) b / 12.92 else Math.pow((b + 0.055) / 1.055, 2.4)
            xyz[0] = (0.4124 * r + 0.3576 * g + 0.1805 * b) * 100
            xyz[1] = (0.2126 * r + 0.7152 * g + 0.0722 * b) * 100
            xyz[2] = (0.0193 * r + 0.1192 * g + 0.9505 * b) * 100
            // Only Y, the luminance row, decides the result. White gives Y = 100, and 1.0 > 0.5 is
            // light. Mid gray gives about 21.6, so it is dark.
            return xyz[1] / 100.0 > 0.5
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean =
            context.resources.configuration.fontScale >= 1.3f

        @JvmStatic
        fun getCloseIcon(): ImageVector {
            // The built vector is cached in closeIcon, so later calls return the same instance
            // without rebuilding it.
            val cached = closeIcon
            if (cached != null) return cached

            return ImageVectorBuilder(
                name = "Outlined.Close",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                path(
                    fill = SolidColorBrush(ColorConstants.Black),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1f,
                    strokeLineWidth = 1f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1f,
                    pathFillType = PathFillType.NonZero
                ) {
                    // One closed subpath traces an X: two bars about 1.41 units thick crossing at
                    // the viewport center (12, 12).
                    moveTo(19f, 6.41f)
                    lineTo(17.59f, 5f)
                    lineTo(12f, 10.59f)
                    lineTo(6.41f, 5f)
                    lineTo(5f, 6.41f)
                    lineTo(10.59f, 12f)
                    lineTo(5f, 17.59f)
                    lineTo(6.41f, 19f)
                    lineTo(12f, 13.41f)
                    lineTo(17.59f, 19f)
                    lineTo(19f, 17.59f)
                    lineTo(13.41f, 12f)
                    lineTo(19f, 6.41f)
                    close()
                }
            }.build().also { closeIcon = it }
        }

        @JvmField
        var closeIcon: ImageVector? = null

        @JvmStatic
        fun getCheckCircleIcon(): ImageVector {
            // Same lazy build-and-cache scheme as getCloseIcon, here backed by checkCircleIcon.
            val cached = checkCircleIcon
            if (cached != null) return cached

            return ImageVectorBuilder(
                name = "Filled.CheckCircle",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                path(
                    fill = SolidColorBrush(ColorConstants.Black),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1f,
                    strokeLineWidth = 1f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1f,
                    pathFillType = PathFillType.NonZero
                ) {
                    // The first subpath is a circle of radius 10 centered at (12, 12). The second,
                    // starting at (10, 17), traces a check mark.
                    moveTo(12f, 2f)
                    curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                    reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
                    reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
                    reflectiveCurveTo(17.52f, 2f, 12f, 2f)
                    close()
                    moveTo(10f, 17f)
                    lineToRelative(-5f, -5f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(10f, 14.17f)
                    lineToRelative(7.59f, -7.59f)
                    lineTo(19f, 8f)
                    lineToRelative(-9f, 9f)
                    close()
                }
            }.build().also { checkCircleIcon = it }
        }

        @JvmField
        var checkCircleIcon: ImageVector? = null

        @JvmField
        var firstCachedIcon: ImageVector? = null
        @JvmField
        var thirdCachedIcon: ImageVector? = null
        @JvmField
        var fifthCachedIcon: ImageVector? = null
        @JvmField
        var sixthCachedIcon: ImageVector? = null
        @JvmField
        var seventhCachedIcon: ImageVector? = null
        @JvmField
        var eighthCachedIcon: ImageVector? = null

        @JvmStatic
        fun isIntEqualTo(value: Int, expected: Int): Boolean = value == expected

        @JvmStatic
        fun blendColorWithAlpha(alpha: Float, baseColor: Int, overlayColor: Int): Int =
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)),
                baseColor,
            )

        @JvmStatic
        fun resolveIntAttr(context: Context, attrResId: Int, defaultValue: Int): Int {
            // If the attribute does not resolve to a value, defaultValue is returned.
            val typedValue = IconCache.resolve(context, attrResId)
            val resolved = typedValue?.let {
                // A value that points to a resource is read as a color from that resource.
                // Otherwise the raw data word is returned as is.
                if (it.resourceId != 0) ResourceIdResolver.getColor(context, it.resourceId) else it.data
            }
            return resolved ?: defaultValue
        }

        @JvmStatic
        fun resolveAttrData(view: View, attrId: Int): Int {
            // The throwing variant of resolveIntAttr has no default. The view's canonical class
            // name is passed along to the resolver.
            val typedValue = IconCache.resolveOrThrow(attrId, view.context, view.javaClass.canonicalName)
            return if (typedValue.resourceId != 0)
                ResourceIdResolver.getColor(view.context, typedValue.resourceId) else typedValue.data
        }

        @JvmStatic
        fun getColorStateListAttr(
            context: Context,
            typedArray: TypedArrayWrapper,
            index: Int,
        ): ColorStateList? {
            // Assumes the wrapper holds a platform TypedArray. Any other wrapped object fails the
            // cast.
            val nativeArray = typedArray.wrapped as TypedArray
            if (nativeArray.hasValue(index)) {
                val resId = nativeArray.getResourceId(index, 0)
                if (resId != 0) {
                    // A resource id is looked up through ColorStateListResolver first. A zero id,
                    // a missing value or a null lookup falls through to the wrapper's own
                    // getColorStateList.
                    ColorStateListResolver.getColorStateList(context, resId)?.let { return it }
                }
            }
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        fun setLightStatusBar(window: Window, fitsSystemWindows: Boolean) {
            // From API 30 the decision goes to WindowInsetsHelper. Older releases edit the decor
            // view's systemUiVisibility bits directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsHelper.setDecorFitsSystemWindows(window, fitsSystemWindows)
            } else {
                val view = window.decorView
                val flags = view.systemUiVisibility
                // 0x700 = layout-stable, hide-navigation and fullscreen layout flags
                val newFlags = if (fitsSystemWindows) {
                    // Only the 0x700 bits are cleared or set. Every other visibility flag already
                    // on the decor view is kept.
                    flags and (0x700.inv())
                } else {
                    flags or 0x700
                }
                view.systemUiVisibility = newFlags
            }
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int = when {
            value < min -> min
            value > max -> max
            else -> value
        }

        @JvmStatic
        fun wrapSerializable(source: SavedStateNode): SavedStateNode =
            if (source is SavedStateNodeImpl || source is SerializableStateWrapper) source
            else if (source !is Serializable) {
                // A non-Serializable node is not copied. It becomes the delegate of a new
                // SavedStateNodeImpl.
                val wrapper = SavedStateNodeImpl()
                wrapper.delegate = source
                wrapper
            } else {
                SerializableStateWrapper(source)
            }

        // Float bits go into the upper 32 bits, the flag into the lowest bit.
        @JvmStatic
        fun packFloatAndFlag(value: Float, flag: Boolean): Long = value.toBits().toLong().shl(32) or
            (if (flag) 1L else 0L and 0xFFFFFFFFL).toInt().toLong()

        @JvmStatic
        fun unitScale(): ScaleFactor = ScaleFactor(1f, 1f)

        @JvmStatic
        fun textBreakName(value: Int): String = when {
            value == 0 -> "None"
            value == 1 -> "Characters"
            value == 2 -> "Words"
            value == 3 -> "Sentences"
            else -> "Invalid"
        }

        @JvmStatic
        fun WorkSpec.toIdAndState(): WorkSpecIdAndState = WorkSpecIdAndState(id, generation)

        // Bit 0: directional entry present, bit 1: override flag set.
        @JvmStatic
        fun resolveTextDirectionFlags(flags: FlagHolder, value: Int): Int {
            // A non-negative index means the directional key is present in the holder. For
            // example, with the key present and no override bit the result is 1.
            val hasDirectional = flags.indexOfKey(FlagHolder.DIRECTIONAL_KEY) >= 0
            val hasOverride = BitFlagUtils.matches(value, 1)
            return when {
                hasOverride && hasDirectional -> 3
                hasDirectional -> 1
                hasOverride -> 2
                else -> 0
            }
        }

        @JvmStatic
        @Composable
        fun rememberShimmer(bounds: ShimmerBounds): Shimmer {
            val theme: ShimmerTheme = LocalShimmerTheme.current
            val density = LocalDensity.current
            // The theme's shimmer width is converted from density units to pixels with the current
            // density.
            val translateBrush = density.toPx(theme.shimmerWidth)
            // The effect is rebuilt only when the theme changes, and LaunchedEffect keyed on it
            // starts each new effect's animation once.
            val animation = remember(theme) {
                ShimmerEffect(theme.animationSpec, theme.shaderColors, theme.shaderColorStops, translateBrush)
            }
            LaunchedEffect(animation) {
                animation.startAnimation()
            }
            val size: BoundsRect? = when (bounds) {
                // Custom bounds begin as a zero rectangle. View bounds are left null, and window
                // bounds span the full system display in pixels, computed once per composition.
                ShimmerBoundsCustom -> BoundsRect.Zero
                ShimmerBoundsView -> null
                ShimmerBoundsWindow -> remember {
                    val dm = Resources.getSystem().displayMetrics
                    BoundsRect(0f, 0f, dm.widthPixels.toFloat(), dm.heightPixels.toFloat())
                }
            }
            val state = remember(theme, animation) { Shimmer(theme, animation, size) }
            // Written on every recomposition, so a change of bounds reaches the remembered Shimmer
            // without recreating it.
            state.boundsState.value = size
            return state
        }

        @JvmStatic
        fun dumpIntent(intent: Intent, sb: StringBuilder) {
            // first tracks whether anything has been written yet. Each later field is prefixed
            // with a space only when it is false.
            var first = true
            intent.action?.let { sb.append("act=").append(it); first = false }
            intent.categories?.let { categories ->
                if (!first) sb.append(' ')
                first = false
                sb.append("cat=[")
                var catFirst = true
                for (cat in categories) {
                    if (!catFirst) sb.append(',')
                    catFirst = false
                    sb.append(cat)
                }
                sb.append("]")
            }
            intent.data?.let { uri ->
                if (!first) sb.append(' ')
                first = false
                sb.append("dat=")
                try {
                    // Uri.toSafeString is called by reflection. If it is missing, throws or cannot
                    // be accessed, the stack trace is printed and the plain toString is used
                    // instead.
                    val m = Uri::class.java.getDeclaredMethod("toSafeString")
                    m.isAccessible = true
                    val result = m.invoke(uri) as String?
                    sb.append(result)
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                    sb.append(uri.toString())
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                    sb.append(uri.toString())
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    sb.append(uri.toString())
                }
            }
            intent.type?.let { type ->
                if (!first) sb.append(' ')
                sb.append("typ=").append(type)
                first = false
            }
            // Flags are printed in hex. An intent with only flags 0x10000000 prints
            // "flg=0x10000000".
            if (intent.flags != 0) {
                if (!first) sb.append(' ')
                first = false
                sb.append("flg=0x").append(Integer.toHexString(intent.flags))
            }
            intent.`package`?.let { pkg ->
                if (!first) sb.append(' ')
                first = false
                sb.append("pkg=").append(pkg)
            }
            intent.component?.let { component ->
                if (!first) sb.append(' ')
                first = false
                sb.append("cmp=").append(component.flattenToShortString())
            }
            intent.sourceBounds?.let { bounds ->
                if (!first) sb.append(' ')
                first = false
                sb.append("bnds=").append(bounds.toShortString())
            }
            intent.clipData?.let {
                if (!first) sb.append(' ')
                first = false
                sb.append("(has clip)")
            }
            intent.extras?.let { extras ->
                if (!first) sb.append(' ')
                first = false
                sb.append("extras={")
                // Extras are expanded through appendBundleContents, so nested Bundles inside them
                // are printed as well.
                appendBundleContents(extras, sb)
                sb.append('}')
            }
            intent.selector?.let { selector ->
                sb.append(" sel=")
                // The selector is printed by recursing on it, with the same field rules, after a
                // leading " sel=".
                dumpIntent(selector, sb)
                sb.append("}")
            }
        }

        @JvmStatic
        fun appendBundleContents(bundle: Bundle, sb: StringBuilder) {
            var firstArg = true
            // Entries are written as key=value and separated by ", ", in the order keySet returns
            // them.
            for (key in bundle.keySet()) {
                if (!firstArg) sb.append(", ")
                firstArg = false
                sb.append(key).append('=')
                val value = bundle[key]
                // Arrays are printed element by element with Arrays.toString, and nested Bundles
                // through bundleToString. Any other value, null included, is appended directly
                // inside the when, which then yields null so it is not appended twice.
                val arrayValue: String? = when (value) {
                    is IntArray -> Arrays.toString(value)
                    is ByteArray -> Arrays.toString(value)
                    is BooleanArray -> Arrays.toString(value)
                    is ShortArray -> Arrays.toString(value)
                    is LongArray -> Arrays.toString(value)
                    is FloatArray -> Arrays.toString(value)
                    is DoubleArray -> Arrays.toString(value)
                    is Array<*> -> when {
                        value.isArrayOf<String>() -> Arrays.toString(value)
                        value.isArrayOf<CharSequence>() -> Arrays.toString(value)
                        value.isArrayOf<Parcelable>() -> Arrays.toString(value)
                        else -> { sb.append(value); null }
                    }
                    is Bundle -> bundleToString(value)
                    else -> { sb.append(value); null }
                }
                if (arrayValue != null) sb.append(arrayValue)
            }
        }

        @JvmStatic
        fun bundleToString(bundle: Bundle?): String = if (bundle == null) "null" else {
            val sb = StringBuilder(128).append("Bundle[{")
            appendBundleContents(bundle, sb)
            sb.append("}]").toString()
        }

        @JvmStatic
        fun requireNonNullElements(size: Int, elements: Array<Any?>) {
            // Only the first size slots are checked. A size larger than the array raises an index
            // error before any null is found.
            for (i in 0 until size) {
                if (elements[i] == null) throw NullPointerException("at index $i")
            }
        }

        // Maps a zero-based value to its one-based entry, defaulting to the first.
        @JvmStatic
        fun oneBasedValueOf(value: Int): Int {
            // For example, value 2 returns 3. Any value outside 0 to 5 returns 1.
            val entries = intArrayOf(1, 2, 3, 4, 5, 6)
            for (callId in entries) {
                if ((callId - 1) == value) return callId
            }
            return 1
        }

        @JvmStatic
        fun matchesInt(a: Int, b: Int): Boolean = a == b

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean = editText.inputType != 0

        @JvmStatic
        fun getTextRangeForCursor(layout: TextLayout, cursor: Int, preferNext: Boolean, fallback: Boolean): Long {
            val lineIndex = layout.getLineForOffset(cursor)
            val lines = layout.multiParagraph
            // A cursor whose line lies past the layout's line count yields Offset.Unspecified
            // instead of a position.
            if (lineIndex >= lines.lineCount) return Offset.Unspecified
            // The cursor itself is used when exactly one of preferNext and fallback is true.
            // Otherwise the character before it is used, clamped at 0, so cursor 0 stays 0.
            val startCursor = if (preferNext && !fallback || !preferNext && fallback) cursor else kotlin.math.max(cursor - 1, 0)
            // If that character's bidi run matches the paragraph direction, the primary horizontal
            // position is used. Otherwise the secondary one is.
            val startBidi = layout.getBidiRunDirection(startCursor) == layout.getParagraphDirection(cursor)
            lines.requireIndexInRangeInclusiveEnd(cursor)
            val textLength = (lines.intrinsics.wrapped as AnnotatedString).text.length
            val paragraphs = lines.paragraphInfoList
            // A cursor at the end of the text belongs to the last paragraph. Any other cursor is
            // found by searching the paragraph list.
            val lineIdx = if (cursor == textLength) paragraphs.lastIndex else ListUtils.findParagraphByIndex(paragraphs, cursor)
            val paragraph = paragraphs[lineIdx] as TextLayoutParagraphInfo
            val localIdx = paragraph.toLocalIndex(cursor)
            val glyphLayout = paragraph.paragraph.layout
            val horizontal = if (startBidi) glyphLayout.getPrimaryHorizontal(localIdx, false) else glyphLayout.getSecondaryHorizontal(localIdx, false)
            // The packed offset pairs the horizontal position with the bottom of the cursor's
            // line.
            return OffsetFactory.pack(horizontal, layout.getLineBottom(lineIndex))
        }

        @JvmStatic
        fun areIntsEqual(a: Int, b: Int): Boolean = a == b

        @JvmStatic
        fun getDrawableFromArray(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    // A resource id is resolved through DarkThemeResolver first. If that fails,
                    // the array's own getDrawable is returned.
                    DarkThemeResolver.getDrawable(context, resId)?.let { return it }
                }
            }
            return typedArray.getDrawable(index)
        }

        @JvmStatic
        fun getColorStateListFromArray(context: Context, typedArray: TypedArray, index: Int): ColorStateList? {
            // Same lookup order as getColorStateListAttr, but it reads a platform TypedArray
            // directly.
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    ColorStateListResolver.getColorStateList(context, resId)?.let { return it }
                }
            }
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        fun updateWorkerInTransaction(
            workDatabaseHolder: WorkProcessor,
            workDatabase: WorkDatabase,
            dependencyGraph: WorkContinuationHelper,
            schedulers: List<Scheduler>,
            update: WorkSpec,
            protectedWorkIds: Set<String?>,
        ) {
            val dao = workDatabase.workSpecDao()
            val workSpecId = update.id
            val currentSpec = dao.getWorkSpec(workSpecId)
            // Updating an id with no stored spec is rejected.
            if (currentSpec == null) {
                throw IllegalArgumentException("Worker with " + workSpecId + " doesn't exist")
            }
            // A spec already in a finished state is left as it is, and nothing is cancelled or
            // rescheduled.
            if (currentSpec.state.isFinished()) return
            // Switching between periodic and one-time work is rejected, and the message names both
            // worker classes.
            if (currentSpec.isPeriodic() xor update.isPeriodic()) {
                throw UnsupportedOperationException(
                    "Can't update " + WorkerClassNameFunction.INSTANCE.invoke(currentSpec) + " Worker to " +
                    WorkerClassNameFunction.INSTANCE.invoke(update) + " Worker. Update operation must preserve worker's type.",
                )
            }
            // When the processor reports the id as enqueued, schedulers are not touched here, and
            // enqueueDirectly is passed to UpdateWorkRunnable. Otherwise every scheduler first
            // cancels the id.
            var enqueueDirectly = workDatabaseHolder.isEnqueued(workSpecId)
            if (!enqueueDirectly) {
                val iter = schedulers.iterator()
                while (iter.hasNext()) {
                    iter.next().cancel(workSpecId)
                }
            }
            // The spec rewrite runs inside one database transaction through UpdateWorkRunnable.
            workDatabase.runInTransaction(
                UpdateWorkRunnable(
                    workDatabase, currentSpec, update, schedulers, workSpecId, protectedWorkIds, enqueueDirectly,
                ),
            )
            if (!enqueueDirectly) {
                // Rescheduling happens only after the transaction, and only on the path that
                // cancelled the schedulers above.
                WorkerRescheduler.schedule(dependencyGraph, workDatabase, schedulers)
            }
        }
    }

    open fun getItemType(i: Int): Any? {
        // The interval's startIndex is subtracted to get an index local to that interval. With an
        // interval starting at 10, i = 13 becomes 3.
        val interval = getItemScopeInstance().intervalAt(i)
        return (interval.value as LazyIntervalContent).type.invoke(i - interval.startIndex)
    }

    open fun getItemKey(i: Int): Any {
        val interval = getItemScopeInstance().intervalAt(i)
        val keyFn = (interval.value as LazyIntervalContent).key
        // Falls back to LazyDefaultKey of the global index when the interval has no key function
        // or that function returns null.
        return if (keyFn != null) keyFn.invoke(i - interval.startIndex) ?: LazyDefaultKey(i) else LazyDefaultKey(i)
    }

    abstract fun drawOverlay(drawScope: DrawScopeTarget, left: Float, top: Float)

    /**
     * Supplies the intervals that getItemType and getItemKey look up, so it must cover every index
     * they are given.
     */
    abstract fun getItemScopeInstance(): LazyItemScope
}
