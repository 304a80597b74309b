/*
 * Collects unrelated static helpers on the companion object of an abstract class, alongside two
 * window hooks that subclasses override. One group is composable bodies: a cascading dropdown menu
 * whose call chain runs from CascadeDropdownMenu into a popup, then PopupContent, then
 * CascadeDropdownMenuContent and a surface, plus a back-press wrapper and a single-node layout.
 * Each of these follows the composer protocol: open a group, fold argument changes into a dirty
 * bitmask, either skip or run the body, close the group and register a restart block. The other
 * helpers cover modifier-chain semantics searches, directional focus geometry, key/value array
 * editing, drawable tinting and layering, and a lazily built vector icon. The static icon slots
 * and MinLinesConstrainer.last are the only state these helpers share across calls.
 */
package app.compose.support

import activity.SystemBarStyle
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.LayoutNode
import animation.MutableTransitionState
import back.BackHandlerRestart
import backhandler.BackHandlers
import cascade.CascadeDropdownMenuContentRestart
import cascade.CascadeDropdownMenuRestart
import cascade.CascadePopupBody
import cascade.CascadeState
import cascade.PopupContentBody
import cascade.PopupContentRestart
import cascadepopup.AnimatedPopup
import cascadepopup.CascadePositionProvider
import cascadepopup.PopupPositionWrapper
import collection.MutableVector
import composable.ComposableLambdas
import composable.PersistentCompositionLocalMap
import drawablecompat.DrawableTints
import errors.ErrorHelpers
import font.FontFamilyResolver
import geometry.Rect as GeometryRect
import graphics.Colors
import graphics.SolidColor
import graphics.TransformOrigin
import helpers.ContentInlines
import insets.Insets
import interaction.FocusCollector
import interaction.InteractionSource
import kotlin.text.LayoutInlines
import layout.AndroidWindowInsets
import layout.Boxes
import layout.InsetsHolders
import layout.InsetsValues
import app.lambda2.Typography
import material.TypographyLocals
import material3.AnchorBoundsUpdater
import app.compose.content.ColorScheme
import material3.ColorSchemeLocals
import material3.Shapes
import material3.ShapesLocals
import material3.Surfaces
import material3.TransformOriginUpdater
import menu.CascadeMenuSurfaceContent
import node.ComposeUiNodeSetters
import node.DelegatableNode
import node.DelegatableNodes
import node.DelegatingNode
import node.SemanticsModifierNode
import paragraph.AndroidParagraph
import paragraph.TextStyle
import platform.AndroidCompositionLocals
import platform.CompositionLocals
import platformtext.AndroidParagraphIntrinsics
import runtime.Applier
import runtime.CascadeStateEffect
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.ComposerKt
import runtime.CompositionLocal
import runtime.Effects
import runtime.MutableState
import runtime.PathBuilder
import runtime.RuntimeHelpers
import runtime.SentinelObject
import runtime.SkippableUpdater
import selection.SimpleLayoutMeasurePolicy
import semantics.SemanticsNode
import textmodifiers.MinLinesConstrainer
import ui.ModifierCompanion
import ui.ModifierNode
import uilayout.LayoutMaterializers
import uilayout.SimpleLayoutRestart
import unit.Density
import unit.Dp
import unit.DpOffset
import unit.LayoutDirection
import util.TextAndKeyUtils
import vector.ImageVector
import vector.ImageVectorBuilder
import window.PopupProperties
import window.Popups

/**
 * Abstract holder whose instance side has two window hooks (a no-op configureWindow and an
 * abstract updatePopupState), while its companion carries static icon-cache slots and helpers for
 * composition, focus search, drawables and arrays; none of the companion helpers reads an
 * instance.
 */
abstract class HomeIconCache {

    /** Does nothing by default; subclasses may adjust the window. */
    open fun configureWindow(window: Window) {
    }

    /**
     * Implementations receive the styles for both system bars together with the window, a view and
     * one darkness flag per bar; the base class provides no behavior here.
     */
    abstract fun updatePopupState(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    )

    companion object {
        // Companion slots exposed to Java as plain static fields through @JvmField; every slot
        // starts null until something assigns it.
        @JvmField
        var iconCache: ImageVector? = null

        /** Cached "Filled.Book" icon, built on first use by [filledBookIcon]. */
        @JvmField
        var iconCache2: ImageVector? = null

        @JvmField
        var iconCache3: ImageVector? = null

        @JvmField
        var iconCache4: ImageVector? = null

        @JvmField
        var iconCache5: ImageVector? = null

        @JvmField
        var iconCache6: ImageVector? = null

        @JvmField
        var iconCache7: ImageVector? = null

        @JvmField
        var iconCache8: ImageVector? = null

        /** Smaller side of a rectangle stored as [left, top, right, bottom]. */
        @JvmStatic
        fun minDimension(bounds: IntArray): Int {
            // Width is right minus left and height is bottom minus top, so [10, 20, 110, 70] gives
            // min(100, 50) = 50; an array shorter than four entries throws.
            return Math.min(bounds[2] - bounds[0], bounds[3] - bounds[1])
        }

        @JvmStatic
        fun ime(composer: Composer): AndroidWindowInsets {
            // The cast assumes the composer implementation; any other Composer makes this throw
            // ClassCastException.
            val composerImpl = composer as ComposerImpl
            // The replaceable group opened here must be closed by the end(false) below before
            // returning, or the composer's group stack goes out of balance.
            composerImpl.startReplaceableGroup(-1466917860)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart("androidx.compose.foundation.layout.<get-ime> (WindowInsets.android.kt:165)")
            }
            // The insets holder is looked up inside the group, and only its ime insets are handed
            // back to the caller.
            val holder = InsetsHolders.current(composerImpl)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            // This closes the group before the value is returned, keeping the start and end calls
            // paired on every path.
            composerImpl.end(false)
            return holder.ime
        }

        @JvmStatic
        fun composeKey(event: KeyEvent): Long {
            // Only the key code feeds the result; the event's action, repeat count and meta state
            // play no part in it.
            return TextAndKeyUtils.key(event.keyCode)
        }

        /** First semantics node (kind bit 8) in the chain that merges its descendants. */
        @JvmStatic
        fun findMergingSemanticsNode(layoutNode: LayoutNode): SemanticsModifierNode? {
            // The search walks the modifier chain from its head, and aggregateChildKindSet lets it
            // stop as soon as no node from here onward has semantics bit 8.
            val head = layoutNode.nodes.head
            var node: ModifierNode? = head
            var found: ModifierNode? = null
            if ((head.aggregateChildKindSet and 8) != 0) {
                // The label lets a match found deep in a delegate tree leave both the delegate
                // loop and the chain loop at once.
                search@ while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var current: ModifierNode? = node
                        var stack: MutableVector<ModifierNode>? = null
                        while (current != null) {
                            // A semantics node that does not merge descendants is neither returned
                            // nor descended into; the walk moves on to the next pending node.
                            if (current is SemanticsModifierNode) {
                                if (current.shouldMergeDescendantSemantics()) {
                                    found = current
                                    break@search
                                }
                            } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                // Delegates with bit 8 are counted. With exactly one, the walk
                                // continues straight into it without using the stack. With two or
                                // more, the current node and every further match are pushed for a
                                // depth-first visit.
                                var delegate = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate
                                        } else {
                                            // The stack is created lazily with room for 16, so the
                                            // common case of a single delegate never allocates
                                            // one.
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Count 1 means current already points at the only matching
                                // delegate, so the loop restarts on it instead of popping from the
                                // stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // When nothing was chosen directly, the next pending node comes off
                            // the stack; the inner loop ends once that yields null.
                            current = DelegatableNodes.pop(stack)
                        }
                    }
                    // If no later node in the chain carries bit 8, the rest of the chain cannot
                    // match, so the outer loop stops early.
                    if ((node.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            // The result is null when the head has no bit 8 or when no semantics node in the chain
            // merges its descendants.
            return found as SemanticsModifierNode?
        }

        /** Maps the event action to 2 (key down), 1 (key up) or 0 (unknown). */
        @JvmStatic
        fun keyEventType(event: KeyEvent): Int {
            // Android uses action 0 for ACTION_DOWN and 1 for ACTION_UP; every other action, such
            // as ACTION_MULTIPLE, falls to 0.
            return when (event.action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun typography(composer: Composer): Typography {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart("androidx.compose.material.MaterialTheme.<get-typography> (MaterialTheme.kt:110)")
            }
            // The typography is read from the current composition local; the trace section around
            // it opens only while tracing is in progress.
            val typography = (composer as ComposerImpl).consume(TypographyLocals.LocalTypography) as Typography
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            return typography
        }

        // Keeps the five bits starting at shift. For example, value 100 with shift 2 gives 25, and
        // value 992 with shift 5 gives 31, the largest possible result.
        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int = (value shr shift) and 0x1f

        // Tells whether candidate lies past source in the given direction. For FOCUS_LEFT with
        // source spanning left 100 to right 200 and candidate spanning 0 to 50: 200 > 50 and 100 >
        // 0, so the result is true. Any direction other than the four focus constants throws.
        @JvmStatic
        fun getDirectionBeyondRect(direction: Int, source: Rect, candidate: Rect): Boolean = when (direction) {
            // Each branch needs the candidate's far edge strictly beyond the source's matching
            // edge, and either its near edge beyond as well or the two rectangles not overlapping
            // on that axis.
            View.FOCUS_LEFT -> (source.right > candidate.right || source.left >= candidate.right) && source.left > candidate.left
            View.FOCUS_UP -> (source.bottom > candidate.bottom || source.top >= candidate.bottom) && source.top > candidate.top
            View.FOCUS_RIGHT -> (source.left < candidate.left || source.right <= candidate.left) && source.right < candidate.right
            View.FOCUS_DOWN -> (source.top < candidate.top || source.bottom <= candidate.top) && source.bottom < candidate.bottom
            else -> throw IllegalArgumentException("direction must be one of "
                    + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        // Returns the empty space between the source edge and the facing candidate edge, clamped
        // at zero. For FOCUS_RIGHT with source.right = 200, a candidate with left = 250 gives 50,
        // while left = 150, an overlap, gives 0.
        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, candidate: Rect): Int = Math.max(
            0,
            when (direction) {
                View.FOCUS_LEFT -> source.left - candidate.right
                View.FOCUS_UP -> source.top - candidate.bottom
                View.FOCUS_RIGHT -> candidate.left - source.right
                View.FOCUS_DOWN -> candidate.top - source.bottom
                else -> throw IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            },
        )

        // Distance between the two centers across the axis of movement, using integer halves. For
        // FOCUS_LEFT, a source with top 0 and height 100 has center 50; a candidate with top 80
        // and height 40 has center 100, giving 50.
        @JvmStatic
        fun getCenterOffset(direction: Int, source: Rect, candidate: Rect): Int {
            return when (direction) {
                // Horizontal moves compare vertical centers and vertical moves compare horizontal
                // centers, so this measures how far a candidate sits off the line of travel.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> Math.abs(
                    source.top + source.height() / 2 -
                            (candidate.top + candidate.height() / 2),
                )
                View.FOCUS_UP, View.FOCUS_DOWN -> Math.abs(
                    source.left + source.width() / 2 -
                            (candidate.left + candidate.width() / 2),
                )
                else -> throw IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun toInsetsValues(insets: Insets): InsetsValues {
            val left = insets.left
            val right = insets.right
            val bottom = insets.bottom
            val top = insets.top
            // Insets fields are read out and passed in left, top, right, bottom order to the
            // InsetsValues constructor.
            return InsetsValues(left, top, right, bottom)
        }

        // Wraps the back handler in a restart group and skips it when neither enabled nor onBack
        // reports a change.
        @JvmStatic
        fun BackPressHandler(enabled: Boolean, onBack: Function0<Unit>, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1513004771)
            var dirty: Int
            // Slot bits 0xe describe enabled: 4 means it changed and 2 means it did not. The
            // composer is only asked when the caller left the slot at 0.
            if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.changed(enabled)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Bits 0x70 are the slot for onBack, where 32 means changed and 16 means unchanged.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(onBack)) 32 else 16)
            }
            // The mask 0x5b covers the force bit and one bit pair per slot, so 18 (2 plus 16)
            // means both arguments are unchanged with no forced pass; only then, and only while
            // the composer is skipping, the body is skipped.
            if ((dirty and 0x5b) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // Only the two argument slots are passed on to the handler; bit 0 and any higher
                // bits of dirty are dropped.
                BackHandlers.backHandler(onBack, enabled, composerImpl, (dirty and 0x70) or (dirty and 0xe), 0)
            }
            // endRestartGroup yields a scope only when something read inside the group can
            // invalidate it; the block stored on it reruns this function with the original
            // arguments and changed bits.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = BackHandlerRestart(changed, onBack, enabled)
            }
        }

        // Shows a cascading menu in a popup while it is expanded or still animating. Bits of
        // defaults mark omitted arguments in parameter order: modifier at 4, offset at 8, width at
        // 0x10, elevation at 0x20, properties at 0x40, state at 0x80.
        @JvmStatic
        fun CascadeDropdownMenu(
            expanded: Boolean,
            onDismissRequest: Function0<Unit>,
            modifier: Modifier?,
            offset: Long,
            fixedWidth: Float,
            tonalElevation: Float,
            properties: PopupProperties?,
            state: CascadeState?,
            content: Function3<*, *, *, *>,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            var menuOffset = offset
            var menuWidth = fixedWidth
            var elevation = tonalElevation
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-2020397539)
            var dirty: Int
            // Each argument has a three-bit slot in dirty: an omitted argument is marked as static
            // (for example 6 or 0x30), otherwise the composer is asked only when the caller's slot
            // is still 0.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.changed(expanded)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onDismissRequest)) 32 else 16)
            }
            val modifierDefault = defaults and 4
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                // Offset and state are compared even when omitted unless their default bit is set,
                // in which case they are reported unchanged; their dirty bits are cleared later if
                // the default value is computed here.
                dirty = dirty or (if ((defaults and 8) == 0 && composerImpl.changed(menuOffset)) 2048 else 1024)
            }
            val widthDefault = defaults and 0x10
            if (widthDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(menuWidth)) 16384 else 8192)
            }
            val elevationDefault = defaults and 0x20
            if (elevationDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(elevation)) 131072 else 65536)
            }
            val propertiesDefault = defaults and 0x40
            if (propertiesDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerImpl.changed(properties)) 1048576 else 524288)
            }
            if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if ((defaults and 0x80) == 0 && composerImpl.changed(state)) 8388608 else 4194304)
            }
            // 100663296 is 0x6000000, which marks the content slot at bits 25 to 27 as static when
            // content was omitted.
            if ((defaults and 0x100) != 0) {
                dirty = dirty or 100663296
            } else if ((0xe000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 67108864 else 33554432)
            }
            val modifier1: Modifier?
            val state1: CascadeState?
            val properties1: PopupProperties?
            if ((0xb6db6db and dirty) == 38347922 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                modifier1 = modifier
                state1 = state
                properties1 = properties
            } else {
                // Default values are resolved inside a defaults group so that the composer can
                // later skip recomputing them.
                composerImpl.startDefaults()
                val empty = ComposerCompanion.Empty
                val modifierCompanion = ModifierCompanion.INSTANCE
                // Bit 0 of changed together with still-valid defaults means the defaults were
                // already computed in an earlier pass, so the passed values are used as they are.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    if ((defaults and 8) != 0) {
                        // Clearing the offset slot (0x1c00) when its default is in use keeps a
                        // stale compare result from marking it changed.
                        dirty = dirty and 0x1c00.inv()
                    }
                    modifier1 = modifier
                    properties1 = properties
                    state1 = state
                    // 0xfe3fffff clears bits 22 to 24, the state slot, so a remembered default
                    // state is not treated as a fresh argument.
                    dirty = if ((defaults and 0x80) != 0) dirty and 0xfe3fffff.toInt() else dirty
                } else {
                    if (modifierDefault != 0) {
                        modifier1 = modifierCompanion
                    } else {
                        modifier1 = modifier
                    }
                    if ((defaults and 8) != 0) {
                        menuOffset = DpOffset.Zero
                        dirty = dirty and 0x1c00.inv()
                    }
                    // Omitted arguments take these defaults: width 196, elevation 3, and popup
                    // properties built from the constructor values shown.
                    menuWidth = if (widthDefault != 0) 196f else menuWidth
                    elevation = if (elevationDefault != 0) 3f else elevation
                    properties1 = if (propertiesDefault != 0) PopupProperties(62, true, false) else properties
                    // With no state supplied, one CascadeState is remembered for this call site
                    // and reused across recompositions.
                    if ((defaults and 0x80) != 0) {
                        composerImpl.startReplaceableGroup(1618357506)
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart("me.saket.cascade.rememberCascadeState (CascadeState.kt:9)")
                        }
                        composerImpl.startReplaceableGroup(-492369756)
                        var rememberedState = composerImpl.rememberedValue()
                        if (rememberedState === empty) {
                            rememberedState = CascadeState()
                            composerImpl.updateRememberedValue(rememberedState)
                        }
                        composerImpl.end(false)
                        state1 = rememberedState as CascadeState
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                        composerImpl.end(false)
                        dirty = dirty and 0xfe3fffff.toInt()
                    } else {
                        state1 = state
                    }
                }
                composerImpl.endDefaults()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart("me.saket.cascade.CascadeDropdownMenu (Cascade.kt:113)")
                }
                // The transition state starts at false, so a menu composed already expanded still
                // animates from hidden to shown.
                composerImpl.startReplaceableGroup(-492369756)
                var rememberedStates = composerImpl.rememberedValue()
                if (rememberedStates === empty) {
                    rememberedStates = MutableTransitionState(false)
                    composerImpl.updateRememberedValue(rememberedStates)
                }
                composerImpl.end(false)
                val expandedStates = rememberedStates as MutableTransitionState
                // The target follows expanded on every pass; the current value lags behind until
                // the animation finishes, and that lag keeps the popup composed while it closes.
                expandedStates.setTargetState(expanded)
                // The popup stays composed while visible or animating towards visible.
                if (expandedStates.currentStateHolder.value as Boolean || expandedStates.targetStateHolder.value as Boolean) {
                    composerImpl.startReplaceableGroup(-492369756)
                    var rememberedOrigin = composerImpl.rememberedValue()
                    if (rememberedOrigin === empty) {
                        val center = TransformOrigin.Center
                        rememberedOrigin = RuntimeHelpers.mutableStateOf(TransformOrigin(center))
                        composerImpl.updateRememberedValue(rememberedOrigin)
                    }
                    composerImpl.end(false)
                    val transformOriginState = rememberedOrigin as MutableState<*>
                    // Density is read here and captured by the position provider, which converts
                    // the Dp offset when placing the popup.
                    val density = composerImpl.consume(CompositionLocals.LocalDensity) as Density
                    // The callback that writes the transform origin is remembered, and rebuilt
                    // only when the origin state object itself changes, so the position provider
                    // does not receive a new lambda on every pass.
                    composerImpl.startReplaceableGroup(1157296644)
                    val originChanged = composerImpl.changed(transformOriginState)
                    var rememberedCallback = composerImpl.rememberedValue()
                    if (originChanged || rememberedCallback === empty) {
                        rememberedCallback = TransformOriginUpdater(transformOriginState, 2)
                        composerImpl.updateRememberedValue(rememberedCallback)
                    }
                    composerImpl.end(false)
                    val onPositionCalculated = rememberedCallback as Function2<*, *, *>
                    // CascadePositionProvider places the popup from the offset and density and
                    // reports its result through onPositionCalculated; PopupPositionWrapper adapts
                    // it for the popup call.
                    val positionProvider = CascadePositionProvider(menuOffset, density, onPositionCalculated)
                    val popupPositionProvider = PopupPositionWrapper(positionProvider)
                    val view = composerImpl.consume(AndroidCompositionLocals.LocalView) as View
                    composerImpl.startReplaceableGroup(-492369756)
                    var rememberedBounds = composerImpl.rememberedValue()
                    if (rememberedBounds === empty) {
                        rememberedBounds = RuntimeHelpers.mutableStateOf(null)
                        composerImpl.updateRememberedValue(rememberedBounds)
                    }
                    composerImpl.end(false)
                    val anchorBoundsState = rememberedBounds as MutableState<*>
                    // An empty Box at the call site reports its global bounds through
                    // onGloballyPositioned into anchorBoundsState, which the popup body receives
                    // as its anchor.
                    Boxes.box(modifierCompanion.onGloballyPositioned(AnchorBoundsUpdater(8, view, anchorBoundsState)), composerImpl, 0)
                    // Properties must be non-null by this point; an explicit null argument without
                    // the default bit makes the !! throw.
                    val popupProperties = properties1!!
                    val focusable = popupProperties.focusable
                    val dismissOnClickOutside = popupProperties.dismissOnClickOutside
                    val securePolicy = popupProperties.securePolicy
                    val dismissOnBackPress = popupProperties.dismissOnBackPress
                    val excludeFromSystemGesture = popupProperties.excludeFromSystemGesture
                    val clippingEnabled = popupProperties.clippingEnabled
                    // A fresh PopupProperties copies the six fields, and the popup body is wrapped
                    // as a composable lambda. ((dirty shl 3) and 0x380) moves the onDismissRequest
                    // slot from 0x70 into the third-argument slot of the popup call.
                    Popups.popup(
                        null, 0L, onDismissRequest,
                        PopupProperties(focusable, dismissOnBackPress, dismissOnClickOutside, securePolicy, excludeFromSystemGesture, clippingEnabled),
                        ComposableLambdas.composableLambda(
                            144380101, composerImpl,
                            CascadePopupBody(
                                popupProperties, popupPositionProvider, onDismissRequest, anchorBoundsState, modifier1,
                                state1, menuWidth, elevation, expandedStates, transformOriginState, content, dirty,
                            ),
                        ),
                        composerImpl,
                        ((dirty shl 3) and 0x380) or 0x6000, 3,
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            // The restart block stores the resolved values, such as modifier1, state1 and
            // properties1, alongside the original changed and defaults bits.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = CascadeDropdownMenuRestart(
                    expanded, onDismissRequest, modifier1, menuOffset, menuWidth, elevation,
                    properties1, state1, content, changed, defaults,
                )
            }
        }

        // Builds a paragraph with ellipsis off and no placeholders. Bit 0x20 of defaults replaces
        // spanStyles with an empty list, so a null list is only passed through when that bit is
        // clear.
        @JvmStatic
        fun createParagraph(
            text: String?,
            style: TextStyle?,
            constraints: Long,
            density: Density?,
            fontFamilyResolver: FontFamilyResolver?,
            spanStyles: List<*>?,
            maxLines: Int,
            defaults: Int,
        ): AndroidParagraph {
            val spans = if ((defaults and 0x20) != 0) emptyList<Any>() else spanStyles
            val placeholders = emptyList<Any>()
            // The intrinsics object measures the text from style, spans and fonts; the paragraph
            // then lays it out within constraints and maxLines.
            return AndroidParagraph(
                AndroidParagraphIntrinsics(text, style, spans, placeholders, fontFamilyResolver, density),
                maxLines, false, constraints,
            )
        }

        // Animates the menu container in and out and hosts the menu body inside it; bits of
        // defaults mark omitted arguments, starting from modifier at bit 1.
        @JvmStatic
        fun PopupContent(
            modifier: Modifier?,
            state: CascadeState,
            fixedWidth: Float,
            tonalElevation: Float,
            expandedStates: MutableTransitionState,
            transformOriginState: MutableState<*>,
            content: Function3<*, *, *, *>,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1341949941)
            // An omitted modifier is recorded as static in dirty here, but the Modifier companion
            // is only substituted once the body actually runs.
            val modifierDefault = defaults and 1
            var dirty: Int
            var modifier1: Modifier?
            if (modifierDefault != 0) {
                dirty = changed or 6
                modifier1 = modifier
            } else if ((changed and 0xe) == 0) {
                modifier1 = modifier
                dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                modifier1 = modifier
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(state)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(fixedWidth)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changed(tonalElevation)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(expandedStates)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 196608
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(transformOriginState)) 131072 else 65536)
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 1572864
            } else if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 1048576 else 524288)
            }
            // 599186 is 0x92492, the unchanged value 2 in each of the seven argument slots; any
            // changed or uncertain slot, or the force bit, makes the body run.
            if ((0x2db6db and dirty) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    modifier1 = ModifierCompanion.INSTANCE
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart("me.saket.cascade.PopupContent (Cascade.kt:187)")
                }
                // The animated container gets an elevation of at least 8.
                val clampedElevation = Dp(tonalElevation).coerceAtLeast(Dp(8f)).value
                val popupBody = ComposableLambdas.composableLambda(
                    -127842133, composerImpl,
                    PopupContentBody(fixedWidth, modifier1, state, tonalElevation, content, dirty),
                )
                // Shifting by 9 moves the expandedStates slot (0xe000) into 0x70 and the
                // transformOriginState slot (0x70000) into 0x380, the second and third argument
                // slots of animatedPopupContent.
                val shifted = dirty shr 9
                AnimatedPopup.animatedPopupContent(
                    null, expandedStates, transformOriginState, clampedElevation, popupBody, composerImpl,
                    (shifted and 0x380) or ((shifted and 0x70) or 0x6000), 1,
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            // The restart block reruns this function with the possibly substituted modifier and
            // the original changed and defaults bits.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = PopupContentRestart(
                    modifier1, state, fixedWidth, tonalElevation, expandedStates, transformOriginState,
                    content, changed, defaults,
                )
            }
        }

        /** Builds a semantics node for the first semantics modifier node of the chain. */
        @JvmStatic
        fun createSemanticsNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
            // The search follows the same chain and delegate walk as findMergingSemanticsNode,
            // except that the first SemanticsModifierNode found wins whether or not it merges
            // descendants.
            val head = layoutNode.nodes.head
            var node: ModifierNode? = head
            var found: ModifierNode? = null
            if ((head.aggregateChildKindSet and 8) != 0) {
                search@ while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var current: ModifierNode? = node
                        var stack: MutableVector<ModifierNode>? = null
                        while (current != null) {
                            if (current is SemanticsModifierNode) {
                                found = current
                                break@search
                            }
                            if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                var delegate = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Exactly one matching delegate becomes the next node to inspect
                                // without using the stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = DelegatableNodes.pop(stack)
                        }
                    }
                    if ((node.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            // Callers must pass a layout node whose chain holds a semantics node and whose
            // collapsedSemantics is set; otherwise one of the !! operators throws.
            val outerNode = found!!.node
            val configuration = layoutNode.collapsedSemantics
            return SemanticsNode(outerNode, mergingEnabled, layoutNode, configuration!!)
        }

        // Emits a single layout node measured by SimpleLayoutMeasurePolicy, with the given content
        // composed as its children.
        @JvmStatic
        fun SimpleLayout(modifier: Modifier?, content: Function2<*, *, *>?, composer: Composer, changed: Int, defaults: Int) {
            var layoutModifier = modifier
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-2105228848)
            val modifierDefault = defaults and 1
            var dirty: Int
            // This function uses two-bit slots, 6 for modifier and 0x30 for content: 4 or 32 means
            // changed, while 2 or 16 means unchanged.
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(layoutModifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 32 else 16)
            }
            // 0x13 keeps the force bit and the unchanged bits of both slots, so 18 means both
            // arguments are unchanged with nothing forced.
            if ((dirty and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    layoutModifier = ModifierCompanion.INSTANCE
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart("androidx.compose.foundation.text.selection.SimpleLayout (SimpleLayout.kt:31)")
                }
                val measurePolicy = SimpleLayoutMeasurePolicy.INSTANCE
                composerImpl.startReplaceableGroup(-1323940314)
                val compositeKeyHash = RuntimeHelpers.currentCompositeKeyHash(composerImpl)
                val localMap = composerImpl.currentCompositionLocalMap
                val factory = ComposeUiNodeSetters.Constructor
                val materializer = LayoutMaterializers.materializerOf(layoutModifier)
                // Only content's slot survives this expression, moved down by three bits: a
                // changed content gives 32 shr 3 = 4, and an unchanged one gives 16 shr 3 = 2,
                // which is the value later passed to invokeContent.
                val contentChanged = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 9) and 0x1c00) or 6
                // Nodes can only be emitted into the expected applier type; anything else goes to
                // invalidApplier.
                if (composerImpl.applier !is Applier) {
                    RuntimeHelpers.invalidApplier()
                    throw NullPointerException()
                }
                // A new node is created only while inserting; on recomposition the existing node
                // is reused and updated in place.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                // The measure policy and the resolved composition locals are applied on every
                // pass, while the key hash below is written only when inserting or when it differs
                // from the remembered value.
                RuntimeHelpers.set(composerImpl, measurePolicy, ComposeUiNodeSetters.SetMeasurePolicy)
                RuntimeHelpers.set(composerImpl, localMap, ComposeUiNodeSetters.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNodeSetters.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    LayoutInlines.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                }
                LayoutInlines.invokeMaterializer(0, materializer, SkippableUpdater(composerImpl), composerImpl, 2058660585)
                // The content receives its own change bits in the first slot, so it can skip work
                // when it was reported unchanged.
                ContentInlines.invokeContent((contentChanged shr 9) and 0xe, content, composerImpl, false, true)
                composerImpl.end(false)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = SimpleLayoutRestart(layoutModifier, content, changed, defaults, 2)
            }
        }

        // Draws the menu surface and registers the cascade state while composed; bit 1 of defaults
        // marks an omitted state and bit 2 an omitted modifier.
        @JvmStatic
        fun CascadeDropdownMenuContent(
            state: CascadeState?,
            modifier: Modifier?,
            tonalElevation: Float,
            content: Function3<*, *, *, *>?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1653423768)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.changed(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            var modifier1: Modifier?
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
                modifier1 = modifier
            } else if ((changed and 0x70) == 0) {
                modifier1 = modifier
                dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
            } else {
                modifier1 = modifier
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(tonalElevation)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 2048 else 1024)
            }
            // 1170 is 0x492, the unchanged value 2 in each of the four argument slots.
            if ((dirty and 0x16db) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    modifier1 = ModifierCompanion.INSTANCE
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart("me.saket.cascade.CascadeDropdownMenuContent (Cascade.kt:215)")
                }
                // The effect lambda is remembered and rebuilt only when state changes;
                // DisposableEffect is keyed on Unit, so it runs once when this enters the
                // composition and disposes when it leaves.
                composerImpl.startReplaceableGroup(1157296644)
                val stateChanged = composerImpl.changed(state)
                var rememberedEffect = composerImpl.rememberedValue()
                if (stateChanged || rememberedEffect === ComposerCompanion.Empty) {
                    rememberedEffect = CascadeStateEffect(state, 2)
                    composerImpl.updateRememberedValue(rememberedEffect)
                }
                composerImpl.end(false)
                Effects.DisposableEffect(Unit, rememberedEffect as Function1<*, *>, composerImpl, 6)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart("androidx.compose.material3.MaterialTheme.<get-shapes> (MaterialTheme.kt:102)")
                }
                val shapes = composerImpl.consume(ShapesLocals.LocalShapes) as Shapes
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The surface takes the theme's extraSmall shape and the color scheme's surface
                // color; each theme read is bracketed by its own trace section.
                val shape = shapes.extraSmall
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart("androidx.compose.material3.MaterialTheme.<get-colorScheme> (MaterialTheme.kt:86)")
                }
                val colorScheme = composerImpl.consume(ColorSchemeLocals.LocalColorScheme) as ColorScheme
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // ((dirty shl 6) and 0xe000) moves the tonalElevation slot from 0x380 into the
                // fifth-argument slot of the surface call, matching its position in that call.
                Surfaces.surface(
                    null, shape, colorScheme.surface, 0L, tonalElevation, 0.0f, null,
                    ComposableLambdas.composableLambda(-662529597, composerImpl, CascadeMenuSurfaceContent(state, modifier1, dirty, content)),
                    composerImpl, ((dirty shl 6) and 0xe000) or 0xc00000, 105,
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = CascadeDropdownMenuContentRestart(state, modifier1, tonalElevation, content, changed, defaults)
            }
        }

        /** Copy of a key/value array with a new pair inserted at [index]. */
        @JvmStatic
        fun insertEntryAt(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            // The array is treated as flat pairs; for example [k0, v0, k1, v1] with index 2
            // becomes [k0, v0, key, value, k1, v1]. The index must lie between 0 and size, or
            // copyInto throws.
            val newArray = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index + 2, index, array.size)
            newArray[index] = key
            newArray[index + 1] = value
            return newArray
        }

        /** Copy of a key/value array without the pair at [index]. */
        @JvmStatic
        fun removeEntryAt(index: Int, array: Array<Any?>): Array<Any?> {
            // For example [k0, v0, k1, v1] with index 0 becomes [k1, v1]. The index and the slot
            // after it must both exist; the input array is left unchanged.
            val newArray = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 2, array.size)
            return newArray
        }

        @JvmStatic
        fun removeElementAt(index: Int, array: Array<Any?>): Array<Any?> {
            // Drops a single slot: [a, b, c] with index 1 becomes [a, c]. The input array is not
            // modified.
            val newArray = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 1, array.size)
            return newArray
        }

        /** Whether [first] is a better focus candidate than [second] when moving from [source]. */
        @JvmStatic
        fun isBestCandidate(direction: Int, source: Rect, first: Rect, second: Rect): Boolean {
            // Only overlap across the axis of movement decides the first test: a candidate that
            // shares rows (for left or right) or columns (for up or down) with the source is
            // preferred.
            val firstOverlaps = overlapsOnCrossAxis(direction, source, first)
            val secondOverlaps = overlapsOnCrossAxis(direction, source, second)
            // If both or neither candidate overlaps, first is never reported as better here, so
            // the caller must break the tie some other way.
            if (!secondOverlaps && firstOverlaps) {
                val secondNotBeyond = when (direction) {
                    View.FOCUS_LEFT -> source.left < second.right
                    View.FOCUS_UP -> source.top < second.bottom
                    View.FOCUS_RIGHT -> source.right > second.left
                    View.FOCUS_DOWN -> source.bottom > second.top
                    else -> throw IllegalArgumentException("direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                // A second that has not moved fully past the source's leading edge loses straight
                // away to an overlapping first.
                if (secondNotBeyond) {
                    return true
                }
                // Horizontal moves return true from here; vertical moves also weigh how far first
                // is against how far second reaches.
                if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                    val gap = getGapInDirection(direction, source, first)
                    val farEdgeDistance = when (direction) {
                        View.FOCUS_LEFT -> source.left - second.left
                        View.FOCUS_UP -> source.top - second.top
                        View.FOCUS_RIGHT -> second.right - source.right
                        View.FOCUS_DOWN -> second.bottom - source.bottom
                        else -> throw IllegalArgumentException("direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                    // For FOCUS_DOWN with source.bottom = 100, first.top = 130 gives a gap of 30.
                    // A second whose bottom is 200 is 100 away, so first wins; if its bottom were
                    // 110, then 30 < 10 fails. The floor of 1 keeps a zero or negative distance
                    // from forbidding every gap.
                    return gap < Math.max(1, farEdgeDistance)
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun overlapsOnCrossAxis(direction: Int, source: Rect, candidate: Rect): Boolean = when (direction) {
            // Comparisons are inclusive, so rectangles that only touch at an edge still count as
            // overlapping.
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> candidate.bottom >= source.top && candidate.top <= source.bottom
            View.FOCUS_UP, View.FOCUS_DOWN -> candidate.right >= source.left && candidate.left <= source.right
            else -> throw IllegalArgumentException("direction must be one of "
                    + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        @JvmStatic
        fun checkNonNegative(value: Int, name: String?) {
            // Zero is accepted; only values below zero throw.
            if (value < 0) {
                // The name is required once the check fails, since the !! throws on null; the
                // capacity only presizes the builder for the message.
                val capacity = name!!.length + 40
                val message = StringBuilder(capacity).append(name).append(" cannot be negative but was: ").append(value).toString()
                throw IllegalArgumentException(message)
            }
        }

        // Returns a remembered Boolean state that a collector updates from the interaction
        // source's focus events, with the collector keyed on the source.
        @JvmStatic
        fun collectIsFocusedAsState(interactionSource: InteractionSource?, composer: Composer, changed: Int): MutableState<*> {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(-1805515472)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart("androidx.compose.foundation.interaction.collectIsFocusedAsState (FocusInteraction.kt:64)")
            }
            composerImpl.startReplaceableGroup(1885674597)
            // The Boolean state is created once per call site and survives recomposition, so
            // callers always get the same state object back.
            var rememberedState = composerImpl.rememberedValue()
            val empty = ComposerCompanion.Empty
            if (rememberedState === empty) {
                rememberedState = RuntimeHelpers.mutableStateOf(false)
                composerImpl.updateRememberedValue(rememberedState)
            }
            val isFocused = rememberedState as MutableState<*>
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(1885674657)
            // Bits 0xe of changed describe interactionSource and are also forwarded unchanged to
            // the effect.
            val sourceChanged = changed and 0xe
            // Slot 0 (uncertain) gives 0 xor 6 = 6 > 4, so the composer is asked; slot 2
            // (unchanged) gives 4 and skips asking; slot 4 (changed) fails the first test but
            // matches (changed and 6) == 4, so the collector is rebuilt.
            val invalid = (sourceChanged xor 6) > 4 && composerImpl.changed(interactionSource) || (changed and 6) == 4
            var rememberedCollector = composerImpl.rememberedValue()
            if (invalid || rememberedCollector === empty) {
                rememberedCollector = FocusCollector(interactionSource, isFocused, null)
                composerImpl.updateRememberedValue(rememberedCollector)
            }
            val collect = rememberedCollector as Function2<*, *, *>
            composerImpl.end(false)
            // The collector runs as an effect keyed on interactionSource, and its job is to update
            // isFocused.
            Effects.LaunchedEffect(interactionSource, collect, composerImpl, sourceChanged)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            composerImpl.end(false)
            return isFocused
        }

        /** Layers [icon] centered over [background], shrinking it to fit the background's aspect ratio. */
        @JvmStatic
        fun mergeDrawables(background: Drawable?, icon: Drawable?, width: Int, height: Int): Drawable? {
            if (background == null) {
                return icon
            }
            if (icon == null) {
                return background
            }
            // A width or height of -1 means unspecified: the icon's intrinsic size is used first,
            // then the background's, because Drawable reports -1 when it has no intrinsic size.
            var layerWidth = width
            var layerHeight = height
            if (layerWidth == -1) {
                layerWidth = icon.intrinsicWidth
                if (layerWidth == -1) {
                    layerWidth = background.intrinsicWidth
                }
            }
            if (layerHeight == -1) {
                layerHeight = icon.intrinsicHeight
                if (layerHeight == -1) {
                    layerHeight = background.intrinsicHeight
                }
            }
            // Shrinking keeps the icon's aspect ratio. A 200 by 100 layer over a 100 by 100
            // background has ratio 2 ≥ 1, giving 100 by 50; a 50 by 200 layer has ratio 0.25,
            // giving 25 by 100.
            if (layerWidth > background.intrinsicWidth || layerHeight > background.intrinsicHeight) {
                // The ratio uses floats, but the resized sides are truncated to whole pixels.
                val ratio = layerWidth.toFloat() / layerHeight
                if (ratio >= background.intrinsicWidth.toFloat() / background.intrinsicHeight) {
                    layerWidth = background.intrinsicWidth
                    layerHeight = (layerWidth / ratio).toInt()
                } else {
                    layerHeight = background.intrinsicHeight
                    layerWidth = (ratio * layerHeight).toInt()
                }
            }
            // Layer 0 is the background at full bounds, while layer 1, the icon, gets the computed
            // size and is centered by gravity.
            val layerDrawable = LayerDrawable(arrayOf(background, icon))
            layerDrawable.setLayerSize(1, layerWidth, layerHeight)
            layerDrawable.setLayerGravity(1, Gravity.CENTER)
            return layerDrawable
        }

        @JvmStatic
        fun mutableUnitState(): MutableState<*> {
            // The state holds Unit, so only its equality policy decides whether writing Unit again
            // notifies readers; the object passed as the policy argument sets that behavior.
            RuntimeHelpers.neverEqualPolicy()
            return RuntimeHelpers.mutableStateOf(Unit, SentinelObject.NEVER_EQUAL)
        }

        @JvmStatic
        fun containsPoint(rect: GeometryRect, x: Float, y: Float): Boolean {
            // All four edges are inclusive: for a rect from 0 to 10 on both axes, the points (10,
            // 10) and (0, 0) both count as inside.
            val left = rect.left
            return x <= rect.right && left <= x && y <= rect.bottom && rect.top <= y
        }

        @JvmStatic
        fun mutateForTint(drawable: Drawable?, tintList: ColorStateList?, tintMode: PorterDuff.Mode?): Drawable? {
            if (drawable == null) {
                return null
            }
            // Without a tint list, the same drawable instance comes back untouched; with one,
            // mutate() gives the drawable its own state, so a later tint does not spread to other
            // users of the shared constant state.
            var result: Drawable = drawable
            if (tintList != null) {
                result = result.mutate()
                if (tintMode != null) {
                    DrawableTints.setTintMode(result, tintMode)
                }
            }
            return result
        }

        @JvmStatic
        fun readCompositionLocal(node: DelegatableNode, local: CompositionLocal<*>): Any? {
            // Reading requires the node to be attached, because the composition locals come from
            // the layout node that owns it.
            if (!(node as ModifierNode).node.isAttached) {
                ErrorHelpers.throwIllegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.")
                throw NullPointerException()
            }
            // Locals are resolved from the owning layout node's map, so the value reflects the
            // composition that created that node rather than the caller's.
            val map = DelegatableNodes.requireLayoutNode(node).compositionLocalMap as PersistentCompositionLocalMap
            return RuntimeHelpers.read(map, local)
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Identity is checked first, which makes two nulls equal; otherwise equals is called
            // on first only when it is non-null.
            return first === second || first != null && first.equals(second)
        }

        /** Nearest ancestor of [layoutNode] accepted by [predicate]. */
        @JvmStatic
        fun findAncestor(layoutNode: LayoutNode, predicate: Function1<LayoutNode, Boolean>): LayoutNode? {
            // The search starts at the parent, so the node itself is never returned even if the
            // predicate accepts it.
            var current: LayoutNode = layoutNode
            do {
                // Reaching the root without a match returns null. For a chain root, then A, then
                // B, searching from B with a predicate that accepts root returns root after
                // testing A.
                current = current.parent ?: return null
            } while (!predicate.invoke(current))
            return current
        }

        /** Reuses [previous] or the last created constrainer when all inputs match, else creates one. */
        @JvmStatic
        fun minLinesConstrainerFrom(
            previous: MinLinesConstrainer?,
            layoutDirection: LayoutDirection?,
            style: TextStyle?,
            density: Density?,
            fontFamilyResolver: FontFamilyResolver?,
        ): MinLinesConstrainer {
            // Reuse needs identical layout direction and font resolver instances, an equal style
            // and the same density value; only the density field is compared, not the density
            // object.
            if (previous != null && layoutDirection === previous.layoutDirection && style == previous.style &&
                density!!.density == previous.density.density && fontFamilyResolver === previous.fontFamilyResolver
            ) {
                return previous
            }
            // MinLinesConstrainer.last is a single shared slot, so alternating between two
            // different sets of inputs creates a new constrainer on every call.
            val last = MinLinesConstrainer.last
            if (last != null && layoutDirection === last.layoutDirection && style == last.style &&
                density!!.density == last.density.density && fontFamilyResolver === last.fontFamilyResolver
            ) {
                return last
            }
            // The constrainer stores the style after its defaults are resolved against the layout
            // direction.
            val created = MinLinesConstrainer(
                layoutDirection, TextAndKeyUtils.resolveDefaults(style, layoutDirection), density, fontFamilyResolver,
            )
            // The new constrainer replaces the shared slot, so the next caller with matching
            // inputs gets it back even without passing it as previous.
            MinLinesConstrainer.last = created
            return created
        }

        @JvmStatic
        fun filledBookIcon(): ImageVector {
            // After the first build, every call returns the same ImageVector instance held in
            // iconCache2.
            val cached = iconCache2
            if (cached != null) {
                return cached
            }
            // Both the default size and the viewport are 24 by 24, so the path coordinates below
            // are in viewport units.
            val builder = ImageVectorBuilder("Filled.Book", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidColor(Colors.Black)
            val path = PathBuilder(1)
            // The first subpath traces the cover: a rectangle from x 4 to 20 and y 2 to 22, with
            // corners of radius 2 drawn as relative curves.
            path.moveTo(18.0f, 2.0f)
            path.horizontalLineTo(6.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(16.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(12.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.verticalLineTo(4.0f)
            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.close()
            // The second subpath is a ribbon on the page, from (6, 4) across to (11, 4), down to
            // (11, 12), in to the notch at (8.5, 10.5), then to (6, 12) and back up to the start.
            path.moveTo(6.0f, 4.0f)
            path.horizontalLineToRelative(5.0f)
            path.verticalLineToRelative(8.0f)
            path.lineToRelative(-2.5f, -1.5f)
            path.lineTo(6.0f, 12.0f)
            path.verticalLineTo(4.0f)
            path.close()
            // Both subpaths go into a single path with one solid black fill.
            ImageVectorBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
            val icon = builder.build()
            // The built icon is stored before being returned, so later calls skip rebuilding the
            // path.
            iconCache2 = icon
            return icon
        }

        /** Adds the checked state, in the first free (0) slot or appended at the end. */
        @JvmStatic
        fun addCheckedState(drawableStates: IntArray): IntArray {
            // Scanning stops at the first checked entry or the first 0; a checked entry that
            // appears after a 0 is never reached.
            for (i in drawableStates.indices) {
                val state = drawableStates[i]
                if (state == android.R.attr.state_checked) {
                    return drawableStates
                }
                // A 0 entry counts as a free slot: [A, 0, 0] becomes [A, checked, 0] in a clone,
                // so the caller's array is left unchanged.
                if (state == 0) {
                    val newStates = drawableStates.clone()
                    newStates[i] = android.R.attr.state_checked
                    return newStates
                }
            }
            // With no free slot, the array grows by one: [A, B] becomes [A, B, checked]. The input
            // is returned as it is only when it already holds the checked state.
            val newStates = drawableStates.copyOf(drawableStates.size + 1)
            newStates[drawableStates.size] = android.R.attr.state_checked
            return newStates
        }

        @JvmStatic
        fun colorStateListOf(drawable: Drawable?): ColorStateList? {
            // A plain color drawable becomes a list with that single color for every state.
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            }
            // ColorStateListDrawable exists only from API 29, so the version check comes before
            // the type test; any other drawable, or null, gives null.
            if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
                return drawable.colorStateList
            }
            return null
        }
    }
}
