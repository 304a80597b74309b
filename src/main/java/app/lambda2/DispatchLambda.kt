/*
 * Runs one of many unrelated actions chosen by tag, with each branch casting target to the type it
 * expects and returning that branch's value or Unit. A target that does not match its tag fails
 * with a ClassCastException only when invoke runs, so each instance must be built with the
 * matching pair. Most branches read a state, flip a flag or build a small wrapper. The longer ones
 * claim a file path under a shared lock, group keyed entries into ordered sets, resume a frame
 * waiter, decode a still image in passes with EXIF orientation and sampling, decode an animated
 * GIF, and deliver invalidation sets until no changes remain.
 */
package app.lambda2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.common.BitmapOptions
import app.common.ErrorCapturingSource
import app.common.ExifOrientation
import app.common.GifRequest
import app.common.ImageResult
import app.common.ImageSource
import app.common.ImageSourceHolder
import app.common.MimeTypes
import app.common.ReadAheadSource
import app.common.StreamWrapper
import app.compat.BitmapOptionsCompat
import app.compose.content.DismissibleState
import app.compose.content.SheetState
import app.compose.content.ValueHolder
import app.compose.runtime.ComposerImpl
import app.compose.runtime.CompositeKey
import app.compose.runtime.KeyedEntries
import app.compose.runtime.KeyedValue
import app.compose.runtime.Parameters
import app.compose.runtime.Recomposer
import app.compose.runtime.RecomposerState
import app.compose.runtime.StringConcat
import app.datastore.FileDataStore
import app.delegate.TypedArrayWrapper
import app.drawable.AnimatedImageDrawable
import app.events.EventBus
import app.exif.ExifReader
import app.geometry.PackedOffset
import app.icons.IconCache
import app.image.ImageLoaderState
import app.input.OffsetHolder
import app.layout.LayoutWrapper
import app.layout.TextPaintParams
import app.locale.LocaleText
import app.menu.CascadeMenuData
import app.menu.MenuSizeState
import app.navigation.Navigator
import app.node.Host
import app.popup.PopupLayoutState
import app.request.ImageRequest
import app.settings.InvalidatableSource
import app.settings.LoadEvent
import app.settings.LoadType
import app.settings.PageEventList
import app.settings.PagingAccessor
import app.settings.RefreshEvent
import app.size.Scale
import app.snapshots.ObjectMapEntry
import app.snapshots.RefCountedSet
import app.state.ReadableState
import app.state.ToggleState
import app.support.ConfigUtils
import app.support.ValidatorState
import app.support.ValueTransformImpl
import app.text.TextLayoutParagraphInfo
import app.transform.OpacityMode
import app.unit.MeasuredOffset
import app.unit.PackedSize
import app.util.SizeResolver
import app.view.ViewAttachment
import app.window.PopupState
import cafe.adriel.voyager.core.screen.Screen
import java.io.File
import java.util.HashMap
import java.util.LinkedHashSet
import kotlin.collections.CollectionsKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlin.ranges.RangesKt
import kotlinx.coroutines.CancellationException
import okio.BufferedSource
import okio.buffer

/**
 * Serves as a zero-argument function for many call sites by pairing a target with a tag; any tag
 * outside 0 through 28 falls to the final branch, which refreshes a Host.
 */
class DispatchLambda(
    val target: Any?,
    val tag: Int,
) : () -> Any? {

    /**
     * Builds the tag 14 instance; the Parameters argument is not stored.
     */
    constructor(s: ComposerImpl, b0: Parameters) : this(s, 14)

    override fun invoke(): Any? {
        return when (tag) {
            0 -> FlowScope.delegateOf(target as FlowScope).transform(Defaults.initial)
            1 -> {
                val t = target as RequestState
                // Items go through CollectionsKt.r with a PredicateLambda, and the scope is
                // invalidated, only while current is non-null; otherwise the branch changes
                // nothing.
                if (t.current != null) {
                    CollectionsKt.r(t.items, PredicateLambda(1, 6))
                    t.scope?.invalidate()
                }
                Unit
            }
            2 -> {
                // The produced file's absolute path is registered in a process-wide set, so a
                // second store on the same path fails on its first use of this producer.
                val file = (target as FileDataStore).pathProducer.invoke() as File
                val absolutePath = file.absolutePath

                // Holding the shared lock makes the contains check and the add one atomic step, so
                // two stores racing for the same path cannot both pass.
                synchronized(app.datastore.FileDataStore.lock) {
                    val activeFiles = app.datastore.FileDataStore.activeFiles

                    // check throws IllegalStateException with this message when the path is
                    // already registered.
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: $file. You should either " +
                            "maintain your DataStore as a singleton or confirm that there is no two DataStore's " +
                            "active on the same file (by confirming that the scope is cancelled)."
                    }

                    activeFiles.add(absolutePath)
                }

                file
            }
            3 -> {
                val t = target as TextLayoutParagraphInfo
                LocaleText(t.paragraph.textView.getTextLocale(), t.holder.view.getText())
            }
            4 -> {
                val layout = (target as TextPaintParams).layout

                LayoutWrapper(layout)
            }
            5 -> {
                // Returns the navigator's last item as a Screen; an empty list makes error throw
                // IllegalStateException.
                val lastItemOrNull = (target as Navigator).items.lastItemOrNull() as Screen?
                lastItemOrNull ?: error("Navigator has no screen")
            }
            6 -> {
                val t = target as ToggleState
                // Reads the current Boolean, stores its negation and returns Unit, so each call
                // flips the toggle once.
                val newValue = !(t.toggled.value as Boolean)
                t.toggled.value = newValue
                Unit
            }
            7 -> {
                IconCache.update(target as ReadableState)
                Unit
            }
            8 -> {
                val density = (target as SheetState).density

                // The density must be attached from outside before this runs; without it
                // requireNotNull throws IllegalArgumentException and nothing is converted.
                requireNotNull(density) {
                    "SheetState did not have a density attached. Are you using SheetState with BottomSheetScaffold or ModalBottomSheet component?"
                }

                density.toPx(125)
            }
            9 -> {
                val t = target as DismissibleState
                val handled = t.handled.value as Boolean
                // onDismiss runs only while handled is false and a callback is set; this branch
                // does not itself set handled.
                if (!handled) {
                    val onDismiss = t.onDismiss
                    onDismiss?.invoke()
                }
                Unit
            }
            10 -> {
                val value = (target as ValueHolder).value

                value
            }
            11 -> {
                val t = target as PopupLayoutState

                (t.offsetState.value as MeasuredOffset?) !== null && (t.sizeState.value as PackedSize?) !== null
            }
            12 -> {
                ((target as TypedArrayWrapper).owner as View).context.getSystemService("input_method") as InputMethodManager
            }
            13 -> {
                val view = (target as ViewAttachment).view

                // Passing false as fullEditor creates a connection that does not act as a full
                // text editor for the view.
                BaseInputConnection(view, false)
            }
            14 -> {
                throw NullPointerException()
            }
            15 -> {
                // Groups entries by key, or by CompositeKey(key, tag) when the entry has a tag;
                // each group is a LinkedHashSet, so entries keep first-seen order and an equal
                // entry added twice is kept once.
                val map = HashMap<Any, Any>()
                val t = target as KeyedEntries
                val size = t.entries.size
                for (i in 0 until size) {
                    val entry = t.entries[i] as KeyedValue
                    val tag = entry.tag
                    val key = entry.key
                    val groupKey = if (tag != null) {
                        CompositeKey(key, entry.tag)
                    } else {
                        key
                    }
                    var group = map[groupKey]
                    if (group == null) {
                        group = LinkedHashSet<Any>()
                        map[groupKey] = group
                    }
                    (group as LinkedHashSet<Any>).add(entry)
                }

                map
            }
            16 -> {
                val t = target as Recomposer
                var continuation: Continuation<Unit>? = null
                // The pending frame continuation is taken under stateLock but resumed after the
                // lock is released, so resumed code never runs while holding it.
                synchronized(t.stateLock) {
                    continuation = t.nextFrameContinuation()
                    val compareTo = (t.state.value as RecomposerState).compareTo(RecomposerState.ShuttingDown)

                    // A state that compares at or below ShuttingDown throws CancellationException
                    // carrying closeCause instead of resuming.
                    if (compareTo <= 0) {
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume", t.closeCause)
                    }
                }

                continuation?.resume(Unit)
                Unit
            }
            17 -> {
                ((target as ImageLoaderState).request.value as ImageRequest)
            }
            18 -> {
                val t = target as CascadeMenuData
                val items = t.items

                StringConcat.consume(items.lastOrNull())

                val size = items.size

                // The menu size state is built from the current item count.
                MenuSizeState(size)
            }
            19 -> {
                androidx.lifecycle.a0_2.i(target as androidx.lifecycle.l0_2)
            }
            20 -> {
                // One Options object serves the bounds pass and the real decode, so the outWidth,
                // outHeight, outMimeType and outConfig read in the first pass steer the second.
                val options = BitmapFactory.Options()
                val t = target as ImageSourceHolder
                val provider = t.provider
                val source = provider.source()
                // The wrapper exposes read failures through exception, which is checked after each
                // read phase and rethrown, so an I/O error surfaces as itself rather than as a
                // null bitmap.
                val errorSource = ErrorCapturingSource(source)
                val source1 = errorSource.buffer()

                // First pass only reads the image bounds and mime type
                options.inJustDecodeBounds = true
                // peek reads through a buffered view without consuming source1, so the EXIF read
                // and the final decode still start at the first byte.
                BitmapFactory.decodeStream(source1.peek().inputStream(), null, options)
                val u = errorSource.exception as Exception?

                if (u !== null) {
                    throw u
                }

                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val policyOrdinal = t.exifPolicy.ordinal
                // Policy ordinal 0 ignores EXIF, ordinal 1 reads it only for mime types in
                // exifSupported, and ordinal 2 always reads it.
                val result = when (policyOrdinal) {
                    0 -> ExifOrientation.NONE
                    1, 2 -> {
                        if (policyOrdinal == 1 && (outMimeType == null || !MimeTypes.exifSupported.contains(outMimeType))) {
                            ExifOrientation.NONE
                        } else {
                            val reader = ExifReader(StreamWrapper(source1.peek().inputStream()))
                            val orientation = reader.orientation()
                            // Orientations 2, 4, 5 and 7 are the mirrored ones; for example 6
                            // gives 90 degrees unflipped, 7 gives 90 degrees flipped and 3 gives
                            // 180 unflipped.
                            val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                            val rotation = when (reader.orientation()) {
                                3, 4 -> 180
                                5, 8 -> 270
                                6, 7 -> 90
                                else -> 0
                            }
                            ExifOrientation(rotation, flipped)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                val sourceError = errorSource.exception as Exception?

                if (sourceError !== null) {
                    throw sourceError
                }

                options.inMutable = false
                val opts = t.options
                val sdkInt = Build.VERSION.SDK_INT

                // A preferred color space is applied only on API 26 and above.
                if (sdkInt >= 26) {
                    val colorSpace = opts.colorSpace
                    if (colorSpace !== null) {
                        BitmapOptionsCompat.setPreferredColorSpace(options, colorSpace)
                    }
                }

                options.inPremultiplied = opts.premultiplied
                val degrees = result.rotationDegrees
                var inPreferredConfig = opts.config
                val isFlipped = result.isFlipped

                // A flipped or rotated image is redrawn later onto a software Canvas, so an unset
                // or hardware config is replaced with ARGB_8888 for this decode.
                if ((isFlipped || degrees > 0) && (inPreferredConfig == null || ConfigUtils.isHardware(inPreferredConfig))) {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }

                // RGB_565 is chosen only for JPEG, a format without alpha, and only when the
                // config is ARGB_8888 at this point.
                if (opts.allowRgb565 && (inPreferredConfig == Bitmap.Config.ARGB_8888) && (options.outMimeType == "image/jpeg")) {
                    inPreferredConfig = Bitmap.Config.RGB_565
                }

                // A source the bounds pass reported as RGBA_F16 keeps that config on API 26 and
                // above unless a hardware bitmap was requested.
                val useF16 = sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && inPreferredConfig !== Bitmap.Config.HARDWARE

                options.inPreferredConfig = if (useF16) {
                    Bitmap.Config.RGBA_F16
                } else {
                    inPreferredConfig
                }

                val metadata = provider.metadata()
                val context = opts.context
                val size = opts.size

                // An ImageSource at original size is not sampled; BitmapFactory instead scales
                // from the source's density to the display density.
                if (metadata is ImageSource && (size == Scale.ORIGINAL)) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val oW = options.outWidth

                    // A width or height of zero or less from the bounds pass means the size is
                    // unknown, so sampling and scaling are turned off.
                    if (oW <= 0) {
                        options.inSampleSize = 1
                        options.inScaled = false
                    } else {
                        val outHeight = options.outHeight
                        if (outHeight <= 0) {
                            options.inSampleSize = 1
                            options.inScaled = false
                        } else {
                            // For 90 or 270 degree rotations width and height are swapped so they
                            // compare against the target in display orientation.
                            val rotated = degrees == 90 || degrees == 270
                            val width = if (rotated) outHeight else oW
                            val height = if (rotated) oW else outHeight
                            val scaleMode = opts.scale
                            val dstWidth = if (size == Scale.ORIGINAL) width else SizeResolver.resolve(size.width, scaleMode)
                            val dstHeight = if (size == Scale.ORIGINAL) height else SizeResolver.resolve(size.height, scaleMode)
                            // Integer division then highestOneBit rounds each ratio down to a
                            // power of two; 4000 to 1000 gives 4, 3000 to 1000 gives 3 and then 2,
                            // and an upscale ratio of 0 gives 0 before the coerceAtLeast below.
                            val widthSampleSize = Integer.highestOneBit(width / dstWidth)
                            val heightSampleSize = Integer.highestOneBit(height / dstHeight)

                            // Ordinal 0 takes the smaller factor and ordinal 1 the larger; e.g.
                            // 4000x3000 to 1000x1000 gives 2 for ordinal 0, decoding at 2000x1500.
                            val sampleSize = when (scaleMode.ordinal) {
                                0 -> minOf(widthSampleSize, heightSampleSize)
                                1 -> maxOf(widthSampleSize, heightSampleSize)
                                else -> throw NoWhenBranchMatchedException()
                            }.coerceAtLeast(1)

                            options.inSampleSize = sampleSize
                            val widthScale = dstWidth / (width / sampleSize.toDouble())
                            val heightScale = dstHeight / (height / sampleSize.toDouble())
                            // Ordinal 0 keeps both sides at least the target size and ordinal 1
                            // keeps both within it; continuing the example, scales 0.5 and 0.667
                            // give 0.667 for ordinal 0, about 1333x1000.
                            var scale = when (scaleMode.ordinal) {
                                0 -> maxOf(widthScale, heightScale)
                                1 -> minOf(widthScale, heightScale)
                                else -> throw NoWhenBranchMatchedException()
                            }

                            if (opts.allowInexactSize) {
                                scale = RangesKt.a(scale)
                            }

                            options.inScaled = scale != 1.0

                            // BitmapFactory scales by inTargetDensity over inDensity, so one side
                            // is pinned to Int.MAX_VALUE for the finest ratio; scale 0.5 gives
                            // density Int.MAX_VALUE and target about half of it.
                            if (options.inScaled) {
                                if (scale > 1.0) {
                                    options.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                                }
                            }
                        }
                    }
                }

                // use closes source1 once the full decode finishes, and this read starts at the
                // first byte because the earlier passes only peeked.
                val decodeStream = source1.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }

                val sourceError2 = errorSource.exception as Exception?

                if (sourceError2 !== null) {
                    throw sourceError2
                }

                var bitmap: Bitmap = if (decodeStream !== null) {
                    decodeStream
                } else {
                    val s = "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."

                    error(s)
                }

                // The bitmap is tagged with the display density so drawing it does not rescale it
                // again.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Flip then rotate, both about the center; mapRect finds where the result lands
                // and postTranslate moves it back to the origin, e.g. 100x50 rotated 90 about
                // (50,25) lands at left 25, top -25 and shifts by (-25, 25).
                if (isFlipped || degrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2f
                    val centerY = bitmap.height / 2f

                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }

                    if (degrees > 0) {
                        matrix.postRotate(degrees.toFloat(), centerX, centerY)
                    }

                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())

                    matrix.mapRect(rect)

                    val left = rect.left

                    if ((left != 0f) || (rect.top != 0f)) {
                        matrix.postTranslate(-left, -rect.top)
                    }

                    // 90 and 270 degree rotations swap the output dimensions, so the 100x50
                    // example draws into a 50x100 bitmap.
                    val scaledBitmap = if ((degrees != 90) && (degrees != 270)) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(scaledBitmap).drawBitmap(bitmap, matrix, BitmapOptions.paint)
                    // The source bitmap is recycled once it has been drawn into the new one, and
                    // the new one takes its place.
                    bitmap.recycle()
                    bitmap = scaledBitmap
                }

                val drawable = BitmapDrawable(context.resources, bitmap)
                // The result counts as sampled when the decode was subsampled or density-scaled.
                val isSampled = options.inSampleSize > 1 || options.inScaled

                ImageResult(drawable, isSampled)
            }

            21 -> {
                val t = target as GifRequest
                val provider = t.provider
                // With wrapSource the raw source is wrapped in ReadAheadSource and buffered before
                // decoding; otherwise it is used directly.
                val source: BufferedSource = if (t.wrapSource) {
                    ReadAheadSource(provider.source()).buffer()
                } else {
                    provider.source()
                }

                val decodeStream = source.use {
                    Movie.decodeStream(it.inputStream())
                }

                // A null Movie or one with a non-positive width or height fails with
                // IllegalStateException.
                if (decodeStream == null || decodeStream.width() <= 0 || decodeStream.height() <= 0) {
                    error("Failed to decode GIF.")
                }

                val opts = t.options
                // An opaque GIF uses RGB_565 when allowed; otherwise a hardware request on API 26
                // and above becomes ARGB_8888, and any other config is used as given.
                val config = if (decodeStream.isOpaque && opts.allowRgb565) {
                    Bitmap.Config.RGB_565
                } else if ((Build.VERSION.SDK_INT >= 26) && (opts.config == Bitmap.Config.HARDWARE)) {
                    Bitmap.Config.ARGB_8888
                } else {
                    opts.config
                }

                val drawable = AnimatedImageDrawable(decodeStream, config, opts.scale)
                val parameters = opts.parameters
                StringConcat.consume(parameters.map["coil#repeat_count"])
                drawable.repeatCount = -1
                StringConcat.consume(parameters.map["coil#animation_start_callback"])
                StringConcat.consume(parameters.map["coil#animation_end_callback"])
                StringConcat.consume(parameters.map["coil#animated_transformation"])

                // The drawable is set to no animated transformation and unchanged opacity, then
                // invalidateSelf asks for a redraw with these settings.
                drawable.animatedTransformation = null
                drawable.pixelOpacity = OpacityMode.UNCHANGED
                drawable.hasTransformation = false
                drawable.invalidateSelf()

                // GIF results are never marked as sampled.
                ImageResult(drawable, false)
            }
            22 -> {
                val t = target as OffsetHolder
                var offset: Any? = null

                // sentinel packed value means no offset is set
                if ((t.offsetState.value as PackedOffset).packedValue != 9205357640488583168L) {
                    val state = t.offsetState
                    // Infinite packed offsets are skipped too, so the listener only ever receives
                    // finite offsets and the branch otherwise returns null.
                    if (!PackedOffset.isInfinite((state.value as PackedOffset).packedValue)) {
                        val packed = (state.value as PackedOffset).packedValue
                        offset = t.listener.onOffset(packed)
                    }
                }

                offset
            }
            23 -> {
                (target as InvalidatableSource).isInvalid()
            }
            24 -> {
                // Only the first event is examined; it is returned when it is a RefreshEvent of
                // type REFRESH, and an empty list or any other first event gives null.
                val first = (((target as PagingAccessor).source.state.value) as PageEventList).events().firstOrNull() as LoadEvent?

                if ((first !== null) && (first is RefreshEvent) && (first.loadType == LoadType.REFRESH)) {
                    first
                } else {
                    null
                }
            }
            25 -> {
                (target as EventBus).events.tryEmit(Unit)
                Unit
            }
            26 -> {
                val t = target as ValidatorState
                val transform = t.transform
                val value = t.value

                // A null value throws IllegalArgumentException before the transform runs.
                requireNotNull(value) { "Value should be initialized" }

                // The transform must be a ValueTransformImpl; its block receives the state and the
                // non-null value, and its result is returned as is.
                val result = (transform as ValueTransformImpl).block.invoke(t, value)

                result
            }
            27 -> {
                val t = target as PopupState
                val coordinates = PopupState.layoutCoordinatesOf(t)

                (if (coordinates != null && coordinates.isAttached()) coordinates else null) != null &&
                    t.popupContentSize != null
            }
            28 -> {
                // The notify pass repeats for as long as drainChanges returns true, so changes
                // recorded during callbacks are delivered in a later round.
                do {
                    val t = target as RefCountedSet

                    synchronized(t.scopeMaps) {
                        // isNotifying blocks reentry: synchronized is reentrant, so a nested call
                        // from a callback on the same thread finds the flag set and skips the
                        // pass, and the finally clears it even if a callback throws.
                        if (!t.isNotifying) {
                            t.isNotifying = true

                            try {
                                val maps = t.scopeMaps
                                val count = maps.size
                                if (count > 0) {
                                    val content = maps.content
                                    var index = 0

                                    while (true) {
                                        val objectMapEntry = content[index] as ObjectMapEntry
                                        val set = objectMapEntry.invalidated
                                        val elements = set.elements
                                        val metadata = set.metadata
                                        // Each metadata Long describes a group of 8 slots, and
                                        // lastIndex stops one short of the final word.
                                        val lastIndex = metadata.size - 2

                                        if (lastIndex >= 0) {
                                            var i = 0

                                            while (true) {
                                                var slot = metadata[i]

                                                // a group whose slots are all empty or deleted is skipped
                                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // n is 8 for every group except when i equals
                                                    // lastIndex, where (0).inv() ushr 31 is 1 and n
                                                    // becomes 7.
                                                    val n = 8 - ((i - lastIndex).inv() ushr 31)

                                                    for (i2 in 0 until n) {
                                                        // Each byte of the group word describes one slot; a
                                                        // byte below 128 marks a filled slot whose element
                                                        // at group times 8 plus position is passed to
                                                        // onChanged.
                                                        if ((slot and 0xffL) < 128L) {
                                                            objectMapEntry.onChanged.invoke(elements[(i shl 3) + i2])
                                                        }

                                                        slot = slot shr 8
                                                    }

                                                    // A group scanned with fewer than 8 slots is the
                                                    // last one, so the scan ends there.
                                                    if (n != 8) {
                                                        break
                                                    }
                                                }

                                                if (i == lastIndex) {
                                                    break
                                                }

                                                i++
                                            }
                                        }

                                        // Each set is cleared after its callbacks, so an element
                                        // is reported once per round unless it is added again.
                                        set.clear()

                                        if (++index >= count) {
                                            break
                                        }
                                    }
                                }
                            } finally {
                                t.isNotifying = false
                            }
                        }
                    }
                } while (RefCountedSet.drainChanges(target as RefCountedSet))
                Unit
            }
            else -> {
                (target as Host).refresh()
                Unit
            }
        }
    }
}
