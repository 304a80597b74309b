/*
 * Packs twenty-seven different one-argument callbacks into one class. The constructor fixes kind
 * and three captured values, and invoke switches on kind, casts first, second and third to the
 * types that branch needs, and applies them to the argument. The branches cover layout placement,
 * scroll animation, text editing and drawing, semantics actions, disposable effects, painter state
 * and transform origins. The class holds no mutable fields, so every call sees the same captured
 * values. Most branches return Unit; kinds 7, 16 to 20 and 22 to 24, and the default branch return
 * a value the caller uses.
 */
package app.lambda

import app.activity.BackDispatcher
import app.animation.AnimationEntry
import app.animation.EnterExitState
import app.animation.EnterTransition
import app.animation.ExitTransition
import app.backhandler.BackCallback
import app.cascade.AnimateCoroutine
import app.cascade.DisposeAction
import app.cascade.ItemSource
import app.cascade.ScrollController
import app.compose.content.ContentCollector
import app.compose.content.ContentLauncher
import app.compose.content.SheetDismissListener
import app.compose.content.SheetSettle
import app.compose.content.SheetState
import app.compose.effects.BoundLambda
import app.compose.runtime.DisposableEffectScope
import app.compose.runtime.MutableState
import app.compose.runtime.State
import app.compose.saveable.ContentEntry
import app.compose.saveable.ContentHost
import app.compose.saveable.RectMath
import app.compose.spans.MeasureHolder
import app.compose.spans.SpanHolder
import app.compose.spans.SpanLayer
import app.compose.state.SnapshotHolder
import app.delegate.ChannelHolder
import app.image.ErrorState
import app.image.LoadingState
import app.image.PainterState
import app.image.request.NullDataException
import app.material.DrawerState
import app.material.DrawerValue
import app.ui.drawscope.DrawContext
import app.ui.drawscope.DrawStyleDefaults
import app.ui.focus.FocusTargetKey
import app.ui.geometry.Offset
import app.ui.graphics.ColorConstants
import app.ui.graphics.DrawCanvas
import app.ui.graphics.GraphicsLayerImpl
import app.ui.graphics.GraphicsLayerScope
import app.ui.graphics.PaintCanvas
import app.ui.graphics.ShadowValue
import app.ui.graphics.TransformOrigin
import app.ui.input.SelectionInfo
import app.ui.input.TextFieldValue
import app.ui.items.Detachable
import app.ui.lambdas.MultiplexLambda
import app.ui.layout.MeasureScope
import app.ui.layout.Placeable
import app.ui.layout.PlacementScope
import app.ui.layout.specs.LinearMeasureResult
import app.ui.layout.specs.LinearPlacementPolicy
import app.ui.layout.specs.OffsetLambdaSpec
import app.ui.layout.specs.OffsetSpec
import app.ui.layout.specs.PaddingSpec
import app.ui.layout.specs.PositionSpec
import app.ui.painter.Painter
import app.ui.platform.AndroidOwner
import app.ui.platform.OwnerCallback
import app.ui.popup.PopupLayout
import app.ui.selection.Selectable
import app.ui.selection.SelectionDrawer
import app.ui.selection.SelectionRequest
import app.ui.semantics.AccessibilityAction
import app.ui.semantics.SemanticsActions
import app.ui.semantics.SemanticsConfiguration
import app.ui.semantics.SemanticsProperties
import app.ui.semantics.SemanticsReceiver
import app.ui.text.TextLayoutLines
import app.ui.text.TextRange
import app.ui.textfield.TextLayoutState
import app.ui.textstyle.TextDecoration
import app.ui.textstyle.UnspecifiedBrushSpec
import app.ui.unit.IntOffset
import app.ui.unit.LayoutDirection
import app.ui.values.ValueHelper
import app.ui.viewinterop.AndroidViewHolder
import app.util.IntValues
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.focus.b_2
import androidx.compose.ui.node.a_2
import androidx.lifecycle.u_2
import androidx.lifecycle.z_2
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The kind must agree with what first, second and third hold, or a cast in invoke throws
 * ClassCastException. Any kind outside 0 to 25 runs the default branch.
 */
class DispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds a kind 6 instance: list becomes first, current becomes second and state becomes
     * third.
     */
    constructor(list: ArrayList<*>, current: Detachable?, flag: Boolean, state: MutableState<*>) :
        this(list, current, state, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The argument's type depends on the branch: a number, a PlacementScope, a DrawContext, a
        // DisposableEffectScope, a SemanticsReceiver and so on.
        when (kind) {
            0 -> {
                val delta = (value as Number).toFloat()
                // The direction is +1 when first's reverseDirection is set and -1 otherwise. The
                // consumed amount is multiplied by it again so it has the same sign as delta.
                var direction = 1.0f
                if (!(first as ScrollAnimationNode).reverseDirection) {
                    direction = -1.0f
                }
                val consumed = (second as ScrollScope).scrollBy(direction * delta) * direction
                // Example: with reverseDirection false and delta 10, scrollBy(-10) returning -4
                // gives consumed 4. Since 4 < 10, the job in third is cancelled with that message.
                if (abs(consumed) < abs(delta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")"
                    (third as Job).cancel(message)
                }
                return Unit
            }
            1 -> {
                val scope = value as PlacementScope
                val spec = first as OffsetSpec
                val placeable = second as Placeable
                val density = third as MeasureScope
                if (spec.rtlAware) {
                    // Cases 1 and 3 place the same way, differing only in the spec type. The x and
                    // y offsets are converted to whole pixels with the density of third.
                    PlacementScope.placeRelative(scope, placeable, density.roundToPx(spec.x), density.roundToPx(spec.y))
                } else {
                    PlacementScope.place(scope, placeable, density.roundToPx(spec.x), density.roundToPx(spec.y))
                }
                return Unit
            }
            2 -> {
                val scope = value as PlacementScope
                val spec = first as OffsetLambdaSpec
                // The offset lambda runs against the MeasureScope on every placement. Its
                // IntOffset packs x in the high 32 bits and y in the low 32 bits. Example: packed
                // 0x0000000500000003 places at x 5, y 3.
                val offset = (spec.offset.invoke(second as MeasureScope) as IntOffset).packedValue
                if (spec.rtlAware) {
                    PlacementScope.placeRelativeWithLayer(
                        scope,
                        third as Placeable,
                        (offset shr 32).toInt(),
                        (offset and 0xFFFFFFFFL).toInt()
                    )
                } else {
                    PlacementScope.placeWithLayer(
                        scope,
                        third as Placeable,
                        (offset shr 32).toInt(),
                        (offset and 0xFFFFFFFFL).toInt(),
                        null,
                        12
                    )
                }
                return Unit
            }
            3 -> {
                val scope = value as PlacementScope
                val spec = first as PositionSpec
                val placeable = second as Placeable
                val density = third as MeasureScope
                if (spec.rtlAware) {
                    PlacementScope.placeRelative(scope, placeable, density.roundToPx(spec.x), density.roundToPx(spec.y))
                } else {
                    PlacementScope.place(scope, placeable, density.roundToPx(spec.x), density.roundToPx(spec.y))
                }
                return Unit
            }
            4 -> {
                val scope = value as PlacementScope
                val spec = third as PaddingSpec
                val values: PaddingValues = spec.paddingValues
                val measureScope = second as MeasureScope
                // Only the left and top padding are applied. The left side is resolved through the
                // layout direction, so in right-to-left layouts it comes from the end padding
                // value.
                val left = measureScope.roundToPx(values.calculateLeftPadding(measureScope.layoutDirection))
                val top = measureScope.roundToPx(spec.paddingValues.calculateTopPadding())
                PlacementScope.place(scope, first as Placeable, left, top)
                return Unit
            }
            5 -> {
                val scope = value as PlacementScope
                val layoutDirection = (third as MeasureScope).layoutDirection
                val result = second as LinearMeasureResult
                (first as LinearPlacementPolicy).placeChildren(scope, result, 0, layoutDirection)
                return Unit
            }
            6 -> {
                val scope = value as PlacementScope
                val list = first as List<*>
                val count = list.size
                val current = second as Detachable?
                var i = 0
                // Every detachable in the list except current is disposed first. Current is
                // disposed last, and only if it isn't null. This holds even if current isn't in
                // the list.
                while (i < count) {
                    val detachable = list[i] as Detachable
                    if (detachable !== current) {
                        detachable.dispose(scope)
                    }
                    i++
                }
                current?.dispose(scope)
                // read so that the state is observed by this block
                (third as MutableState<*>).value
                return Unit
            }
            7 -> {
                // Launches an animated scroll to index on the scope in second and returns true at
                // once, without waiting for the animation.
                val index = (value as Number).toInt()
                val itemSource = (first as Function0<*>).invoke() as ItemSource
                // The item source is fetched fresh from the lambda in first on every call.
                // Example: with 5 items, index 5 throws with the message "[0, 5)".
                if (index < 0 || index >= itemSource.count()) {
                    val message = "Can't scroll to index " + index + ", it is out of bounds [0, " + itemSource.count() + ")"
                    throw IllegalArgumentException(message)
                }
                val controller = third as ScrollController
                val coroutine = AnimateCoroutine(controller, index, null)
                (second as CoroutineScope).launch(block = coroutine)
                return true
            }
            8 -> {
                val textFieldValue = value as TextFieldValue
                (second as MutableState<Any?>).value = textFieldValue
                val textState = third as MutableState<Any?>
                // Only a change in the text fires the callback in first. Selection-only or
                // composition-only edits update the states without it. When third's value is null
                // the comparison counts as a change.
                val changed = (textState.value as String?) != textFieldValue.annotated.text
                val annotated = textFieldValue.annotated
                textState.value = annotated.text
                if (changed) {
                    (first as Function1<Any?, *>).invoke(annotated.text)
                }
                return Unit
            }
            9 -> {
                val drawContext = value as DrawContext
                val state = first as TextLayoutState
                val info = state.layoutInfo()
                // Draws nothing until the text layout state has layout info.
                if (info != null) {
                    val canvas = drawContext.target().layer()
                    val textFieldValue = second as TextFieldValue
                    val layout = info.layout
                    // The selection highlight is painted before the text so the glyphs draw over
                    // it. Offsets go through the SelectionInfo mapping first; a collapsed
                    // selection, or one whose mapped ends coincide, draws no highlight.
                    if (!TextRange.isCollapsed(textFieldValue.selection)) {
                        val selection = textFieldValue.selection
                        val mapping = third as SelectionInfo
                        val mappedStart = mapping.map(TextRange.start(selection))
                        val mappedEnd = mapping.map(TextRange.end(selection))
                        if (mappedStart != mappedEnd) {
                            canvas.drawPath(layout.pathForRange(mappedStart, mappedEnd), state.selectionPaint)
                        }
                    }
                    val params = layout.params
                    // clip to the layout bounds unless the overflow mode is 3
                    val needsClip = layout.hasVisibleContent() && !IntValues.equal(params.overflow, 3)
                    if (needsClip) {
                        val size = layout.size
                        val bounds = RectMath.fromOffsetAndSize(
                            Offset.Zero,
                            ValueHelper.pack((size shr 32).toInt(), (size and 0xFFFFFFFFL).toInt())
                        )
                        canvas.save()
                        PaintCanvas.clipRect(canvas, bounds)
                    }
                    val spanStyle = params.style.spanStyle
                    val decoration = spanStyle.textDecoration ?: TextDecoration.None
                    val foreground = spanStyle.foreground
                    val shadow = spanStyle.shadow ?: ShadowValue.Default
                    val drawStyle = spanStyle.drawStyle ?: DrawStyleDefaults.fill
                    try {
                        val brush = foreground.brush()
                        val unspecified = UnspecifiedBrushSpec.value
                        if (brush != null) {
                            // When the foreground is the unspecified spec, the brush is drawn at
                            // alpha 1.0 and the color fallback is ColorConstants.Unspecified.
                            val alpha = if (foreground !== unspecified) foreground.alpha() else 1.0f
                            TextLayoutLines.paintBrush(layout.paragraphs, canvas, brush, alpha, shadow, decoration, drawStyle)
                        } else {
                            val color = if (foreground !== unspecified) foreground.color() else ColorConstants.Unspecified
                            TextLayoutLines.paintColor(layout.paragraphs, canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        // Restoring in finally pairs the earlier save with a restore even if
                        // painting throws, but only when a save was made.
                        if (needsClip) {
                            canvas.restore()
                        }
                    }
                }
                return Unit
            }
            10 -> {
                val request = value as SelectionRequest
                val length = request.layout.params.text.text.length
                val target = first as SelectionDrawer
                // Collects the selectable's range across the whole text, from 0 to the text
                // length.
                target.collectRange(second as Map<*, *>, third as Selectable, request, 0, length)
                return Unit
            }
            11 -> {
                val receiver = value as SemanticsReceiver
                SemanticsProperties.setTitle(receiver, first as String)
                val state = second as DrawerState
                // The dismiss action is added only while the drawer is open; a closed drawer
                // exposes just the title.
                if ((state.swipeState.currentValue.value as DrawerValue) == DrawerValue.Open) {
                    val scope = third as CoroutineScope
                    val multiplex = MultiplexLambda(16, state, scope)
                    val key = SemanticsActions.dismiss
                    val entry = AccessibilityAction(null, multiplex)
                    (receiver as SemanticsConfiguration).set(key, entry)
                }
                return Unit
            }
            12 -> {
                val throwable = value as Throwable?
                (first as Function1<Any?, *>).invoke(throwable)
                val holder = second as ChannelHolder
                (holder.channel as Channel<*>).close(throwable)
                while (true) {
                    val item = (holder.channel as Channel<*>).tryReceive().getOrNull() ?: break
                    (third as Function2<Any?, Any?, *>).invoke(item, throwable)
                }
                return Unit
            }
            13 -> {
                val receiver = value as SemanticsReceiver
                val scope = second as CoroutineScope
                val launcher = third as ContentLauncher
                val collector = ContentCollector(scope, launcher)
                val key = SemanticsActions.collapse
                // The label may be null; the collapse action is set whether or not a label is
                // given.
                val label = first as String?
                val entry = AccessibilityAction(label, collector)
                (receiver as SemanticsConfiguration).set(key, entry)
                return Unit
            }
            14 -> {
                val scope = value as GraphicsLayerScope
                val scale = second as State<*>
                // Both scale axes read the same state in second, so scaling is uniform. Alpha
                // comes from third and the transform origin from first.
                val scaleValue = (scale.value as Number).toFloat()
                val layer = scope as GraphicsLayerImpl
                layer.setScaleX(scaleValue)
                layer.setScaleY((scale.value as Number).toFloat())
                layer.setAlpha(((third as State<*>).value as Number).toFloat())
                layer.setTransformOrigin(((first as MutableState<*>).value as TransformOrigin).packedValue)
                return Unit
            }
            15 -> {
                val offset = (value as Number).toFloat()
                val sheetState = second as SheetState
                // Settles the sheet toward the given offset on the scope in first. When that job
                // completes, a SheetDismissListener built from the sheet state and the lambda in
                // third is called.
                val coroutine = SheetSettle(sheetState, offset, null)
                val job = (first as CoroutineScope).launch(block = coroutine)
                val function = third as Function0<*>
                job.invokeOnCompletion(SheetDismissListener(sheetState, function, 1))
                return Unit
            }
            16 -> {
                val scope = value as DisposableEffectScope
                val function = second as Function1<*, *>
                val observer = OwnerCallback(function, 1)
                val lifecycle = first as u_2
                // The observer wraps the function in second. The returned BoundLambda holds
                // onDispose, the same first and this same observer object, so disposal can reach
                // the instance that was registered.
                lifecycle.a(observer)
                val onDispose = third as Function0<*>
                return BoundLambda(onDispose, lifecycle, observer, 1)
            }
            17 -> {
                val scope = value as DisposableEffectScope
                val popup = first as PopupLayout
                val params = popup.params
                // The popup view is added to the window manager before its parameters are updated
                // from the lambda in second and the layout direction. Disposal goes through the
                // returned DisposeAction.
                popup.windowManager.addView(popup, params)
                popup.updateParameters(second as Function0<*>, third as LayoutDirection)
                return DisposeAction(popup, 8)
            }
            18 -> {
                var state = value as PainterState?
                if (state is LoadingState) {
                    val painter = first as Painter?
                    if (painter != null) {
                        state = LoadingState(painter)
                    }
                } else if (state is ErrorState) {
                    val result = state.result
                    if (result.throwable is NullDataException) {
                        val painter = second as Painter?
                        if (painter != null) {
                            state = ErrorState(painter, result)
                        }
                    } else {
                        val painter = third as Painter?
                        if (painter != null) {
                            state = ErrorState(painter, result)
                        }
                    }
                }
                return state
            }
            19 -> {
                val scope = value as DisposableEffectScope
                val dispatcher = first as BackDispatcher
                val owner = second as z_2
                val callback = third as BackCallback
                // The callback is registered against the owner in second; the returned
                // DisposeAction wraps that callback.
                dispatcher.addCallback(owner, callback)
                return DisposeAction(callback, 10)
            }
            20 -> {
                val holder = value as SpanHolder
                val layer = third as SpanLayer
                // The result depends wholly on MeasureHolder.merge, called with first, the
                // argument and both span layers.
                return MeasureHolder.merge(first as MeasureHolder, holder, second as SpanLayer, layer)
            }
            21 -> {
                val canvas = (value as DrawContext).target().layer()
                val holder = first as AndroidViewHolder
                // Drawing is skipped when the view's visibility is 8. isDrawing is true only for
                // the time the nested draw runs.
                if (holder.view.visibility != 8) {
                    holder.isDrawing = true
                    val nodeOwner = (second as a_2).A
                    val androidOwner = if (nodeOwner is AndroidOwner) nodeOwner else null
                    // The view holder in third is drawn onto the native canvas only when second's
                    // owner is an AndroidOwner; otherwise nothing is drawn.
                    if (androidOwner != null) {
                        val nativeCanvas = DrawCanvas.nativeCanvas(canvas)
                        androidOwner.`getAndroidViewsHandler$ui_release`()
                        (third as AndroidViewHolder).draw(nativeCanvas)
                    }
                    holder.isDrawing = false
                }
                return Unit
            }
            22 -> {
                val scope = value as DisposableEffectScope
                val host = first as ContentHost
                // Each key may be registered once per host; a duplicate throws before anything
                // changes. Any saved state for the key is dropped before the new entry is stored.
                if (host.entries.containsKey(second)) {
                    val message = "Key " + second + " was used multiple times "
                    throw IllegalArgumentException(message)
                }
                host.savedStates.remove(second)
                val map = host.entries
                val entry = third as ContentEntry
                map[second] = entry
                return BoundLambda(entry, host, second, 2)
            }
            23 -> {
                val targetKey = value as FocusTargetKey?
                var found = false
                // A target equal to first returns false without searching. One equal to second's d
                // throws. Any other target is passed to the lambda in third, whose Boolean is
                // returned.
                if (targetKey != (first as FocusTargetKey?)) {
                    if (targetKey == (second as b_2).d) {
                        val message = "Focus search landed at the root."
                        throw IllegalStateException(message)
                    }
                    found = (third as Function1<Any?, *>).invoke(targetKey) as Boolean
                }
                return found
            }
            24 -> {
                val scope = value as DisposableEffectScope
                val entry = third as AnimationEntry
                val holder = first as SnapshotHolder
                // The scope and animation entry are cast but not used; the BoundLambda is built
                // from first, the key in second and the entry in third.
                return BoundLambda(holder, second, entry, 3)
            }
            25 -> {
                val scope = value as GraphicsLayerScope
                val alphaState = first as State<*>?
                val alpha = if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f
                val layer = scope as GraphicsLayerImpl
                layer.setAlpha(alpha)
                val scaleState = second as State<*>?
                layer.setScaleX(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                layer.setScaleY(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val originState = third as State<*>?
                layer.setTransformOrigin(
                    if (originState != null) (originState.value as TransformOrigin).packedValue else TransformOrigin.Center
                )
                return Unit
            }
            else -> {
                val ordinal = (value as EnterExitState).ordinal
                val enter = second as EnterTransition
                val exit = third as ExitTransition
                var origin: TransformOrigin? = null
                // Ordinal 0 prefers the enter transition's scale origin over the exit one. Ordinal
                // 2 prefers exit over enter, and ordinal 1 uses first as given. Any other ordinal
                // throws NoWhenBranchMatchedException.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        val exitScale = exit.data.scale
                        if (exitScale != null) {
                            origin = TransformOrigin(exitScale.transformOrigin)
                        } else {
                            val enterScale = enter.data.scale
                            if (enterScale != null) {
                                origin = TransformOrigin(enterScale.transformOrigin)
                            }
                        }
                    } else {
                        origin = first as TransformOrigin?
                    }
                } else {
                    val enterScale = enter.data.scale
                    if (enterScale != null) {
                        origin = TransformOrigin(enterScale.transformOrigin)
                    } else {
                        val exitScale = exit.data.scale
                        if (exitScale != null) {
                            origin = TransformOrigin(exitScale.transformOrigin)
                        }
                    }
                }
                // When neither transition scales and first is null, the origin is the center.
                val packed = if (origin != null) origin.packedValue else TransformOrigin.Center
                return TransformOrigin(packed)
            }
        }
    }
}
