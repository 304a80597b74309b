/*
 * Bundles many unrelated small callbacks into one class. The constructor stores an integer kind
 * and two untyped slots, and invoke casts subject and payload to the types that kind expects
 * before running it. The branches cover pager measure setup, node placement, text-field and
 * selection handle positions, accessibility scroll events, listener removal, drawer, sheet and
 * swipe state changes, datastore file paths, navigation pops and pointer callbacks. The branches
 * share no state beyond what the two slots reference. If the slot types do not match the kind, a
 * cast fails only when invoke runs.
 */
package app.ui.lambdas

import accessibility.AccessibilityDelegate
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.pager.PagerState
import bounds.ValueHelper
import cafe.adriel.voyager.core.screen.Screen
import collection.IdentityArray
import content.ContentFunctions
import datastore.DataStoreSpec
import drawer.AnchoredDraggable
import drawer.DrawerLambda
import drawer.DrawerState
import drawer.DrawerValue
import events.EventListener
import events.ListenerHolder
import geometry.BoundsRect
import geometry.Offset
import input.PointerChange
import input.PointerInput
import input.TextFieldValue
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazylayout.LazyItemScope
import app.compose.content.ScrollTarget
import app.compose.content.SheetAnimationLambda
import app.compose.content.SheetState
import app.compose.content.SheetValue
import app.compose.content.SnackbarData
import app.compose.content.StateObserver
import app.compose.content.SwipeState
import app.compose.content.TouchExplorationListener
import modifier.ModifierTarget
import navigation.Navigator
import node.ChangeHandler
import node.NodeCoordinator
import node.NodeLookup
import node.NodeScope
import node.PlacementDelegate
import node.PlacementParams
import node.PlacementWrapper
import observers.UiEvent
import offsets.OffsetFactory
import pager.PagerLayoutPass
import pager.PagerMeasureState
import app.cascade.PagerStateDelegate
import platform.AccessibilityBridge
import platform.AndroidOwner
import platform.AttachListener
import platform.ComposeView
import platform.ScrollAnchor
import pointer.CallbackHolder
import pointer.PointerEvent
import runtime.Composition
import runtime.MutableState
import runtime.ObservationVisitor
import runtime.State
import selection.MenuController
import selection.SelectionAdjuster
import selection.SelectionContainer
import text.TextRange
import textfield.TextLayoutOwner
import textinput.SelectionHandleType
import textinput.TextLayoutState
import unit.DensityScope
import unit.PackedSize

/** Runs one of several small actions, chosen by [kind]. */
class MultiplexLambda(
    @JvmField val kind: Int,
    @JvmField val subject: Any?,
    @JvmField val payload: Any?,
) : () -> Any? {
    /**
     * Sets kind 17 with Closed as the starting value, so invoking it builds a DrawerState from
     * Closed and the given confirmation callback.
     */
    constructor(confirmStateChange: (DrawerValue) -> Boolean) : this(17, DrawerValue.Closed, confirmStateChange)

    /**
     * Casts to generic types such as MutableState<TextFieldValue> or function types are unchecked
     * because of erasure. A wrong payload therefore fails only when its value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            // The spec is the observed State's value at invoke time, so the PageMeasurer uses
            // whatever content is current. The item scope uses the state's current range.
            0 -> {
                val observed = (subject as State<*>).value as PagerContent
                val state = payload as PagerLayoutState
                PageMeasurer(
                    state = state,
                    spec = observed,
                    itemScope = LazyItemScope(state.position.rangeState.value as IntRange, observed),
                )
            }
            // Works like kind 0 for a PagerState, except the range is read from the state's
            // delegate and cast to IntRange.
            1 -> {
                val observed = (subject as State<*>).value as PagerMeasureState
                val state = payload as PagerState
                PagerLayoutPass(
                    state = state,
                    spec = observed,
                    itemScope = LazyItemScope((state.e.f as PagerStateDelegate).value as IntRange, observed),
                )
            }
            2 -> {
                // A given rect is returned as is. Otherwise the rect is derived from the text
                // layout's coordinates, and the result is null while the layout has no
                // coordinates.
                val found = (subject as BoundsRect?) ?: kotlin.run {
                    val coords = (payload as TextLayoutOwner).layoutCoordinates() ?: return@run null
                    ValueHelper.toRect(ContentFunctions.boundsOf(coords.coordinates()))
                }
                found
            }
            3 -> {
                val wrapper = subject as PlacementWrapper
                // Prefers the placement scope of the coordinator's delegate and falls back to the
                // owner's scope. requireOwner demands that the node has an owner.
                val placementScope =
                    wrapper.coordinator().delegate?.placementScope
                        ?: (NodeLookup.requireOwner(wrapper.layoutNode) as AndroidOwner).placementScope
                val params = payload as PlacementParams
                val block = params.block
                val coordinator = wrapper.coordinator()
                // A null layer block gives a plain place. Otherwise the block is applied through
                // placeWithLayer at the same position and zIndex.
                if (block == null) {
                    placementScope.place(coordinator, params.position, params.zIndex)
                } else {
                    placementScope.placeWithLayer(coordinator, params.position, params.zIndex, block)
                }
                Unit
            }
            // Runs the node's placement block, if it has one, inside a NodeScope over the
            // delegate. With no block nothing happens.
            4 -> {
                (subject as ChangeHandler).node.placementBlock()?.let { produceModifier ->
                    produceModifier(NodeScope(payload as PlacementDelegate))
                }
                Unit
            }
            5 -> {
                (subject as NodeCoordinator).updateTarget(payload as ModifierTarget)
                Unit
            }
            6 -> {
                val candidate = subject as TextFieldValue
                val store = payload as MutableState<TextFieldValue>
                val current = store.value
                // The candidate is written only when its selection or composition differs from the
                // stored value. A candidate that matches on both is not stored, even if it differs
                // in other fields.
                when {
                    !TextRange.areEqual(candidate.selection, current.selection) ||
                        candidate.composition != current.composition -> store.value = candidate
                }
                Unit
            }
            // Forwards only the pointer input's index to the change listener, and this branch
            // always returns true.
            7 -> {
                (subject as TextLayoutState).changeListener.invoke(
                    PointerChange(index = (payload as PointerInput).index),
                )
                true
            }
            // Detaches an Android view holder. The view is removed from the layout, then the node
            // removed from holderToLayoutNode is used as the key to drop the layoutNodeToHolder
            // entry, so those two steps must stay in this order. The accessibility importance is
            // then reset to 0, which is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
            8 -> {
                val owner = subject as AndroidOwner
                val child = payload as AndroidViewHolder
                owner.androidViewsHandler.removeViewInLayout(child)
                val holders = owner.androidViewsHandler.layoutNodeToHolder
                val removedNode = owner.androidViewsHandler.holderToLayoutNode.remove(child)
                holders.remove(removedNode)
                child.setImportantForAccessibility(0)
            }
            9 -> {
                val anchor = subject as ScrollAnchor
                val xSupplier = anchor.xSupplier
                val ySupplier = anchor.ySupplier
                val previousX = anchor.xLast
                val previousY = anchor.yLast
                // A delta exists on an axis only when both a supplier and a last reading exist, so
                // the first call after setup only records baselines. For example, xLast 10f and a
                // supplier now giving 25f yield dx 15f and an event; equal readings send nothing.
                val dx = if (xSupplier != null && previousX != null) xSupplier.supplier() - previousX else 0f
                val dy = if (ySupplier != null && previousY != null) ySupplier.supplier() - previousY else 0f
                if (dx != 0f || dy != 0f) {
                    val bridge = payload as AccessibilityBridge
                    val targetId = bridge.idOf(anchor.nodeId)
                    bridge.nodeMap()[bridge.focusedId]?.let {
                        // Refreshes the focused node's screen bounds. The IllegalStateException is
                        // swallowed so a node info that rejects the update does not stop the
                        // scroll event.
                        try {
                            bridge.focusedNodeInfo?.setBoundsInScreen(bridge.boundsInScreen(it))
                        } catch (e: IllegalStateException) {
                            // The node info may no longer accept changes.
                        }
                    }
                    bridge.view.invalidate()
                    // Scroll suppliers are stored under the target id, and a change is sent only
                    // when that id maps to a node that still has a layout node.
                    bridge.nodeMap()[targetId]?.let { node ->
                        val layoutNode = node.semanticsNode?.layoutNode ?: return@let
                        if (xSupplier != null) bridge.xScroll.put(targetId, xSupplier)
                        if (ySupplier != null) bridge.yScroll.put(targetId, ySupplier)
                        bridge.sendChange(layoutNode)
                    }
                }
                // Baselines are updated on every call, whether or not an event was sent, so the
                // next delta is measured from this reading.
                xSupplier?.let { anchor.xLast = it.supplier() }
                ySupplier?.let { anchor.yLast = it.supplier() }
                Unit
            }
            10 -> (subject as ComposeView).removeOnAttachStateChangeListener(payload as AttachListener)
            11 -> {
                (subject as androidx.lifecycle.u_2).c(payload as androidx.lifecycle.x_2)
                Unit
            }
            12 -> {
                // Removal and the emptiness check run under the registry lock, so onLastRemoved
                // runs only when this call removed the final listener. Removing a listener that is
                // absent does nothing.
                val registry = (subject as ListenerHolder).registry
                val listener = payload as EventListener
                synchronized(registry.lock) {
                    if (registry.listeners.remove(listener) && registry.listeners.isEmpty()) {
                        registry.onLastRemoved()
                    }
                }
            }
            // Finds where the dragged handle of the container selection sits. Start or End picks
            // that end of the selection. No selection or no dragging handle gives
            // Offset.Unspecified, and a Cursor handle throws.
            13 -> {
                val containerSize = ((payload as MutableState<*>).value as PackedSize).packedValue
                val container = subject as SelectionContainer
                val selectionRegistrarInfo = container.selection()
                if (selectionRegistrarInfo == null) Offset.Unspecified else {
                    val handle = when (container.draggingHandle()) {
                        SelectionHandleType.Start -> selectionRegistrarInfo.start
                        SelectionHandleType.End -> selectionRegistrarInfo.end
                        SelectionHandleType.Cursor -> error("SelectionContainer does not support cursor".toString())
                        null -> null
                    }
                    handle?.let { SelectionAdjuster.handlePosition(container, containerSize, it) } ?: Offset.Unspecified
                }
            }
            // Computes the point for the dragged text-field handle. A missing drag position, empty
            // text, absent handle type, layout or text each return Offset.Unspecified early.
            14 -> {
                val containerSize = ((payload as MutableState<*>).value as PackedSize).packedValue
                val controller = subject as MenuController
                val anchor = controller.dragPosition() ?: return Offset.Unspecified
                if (controller.textLayoutState?.textDelegate?.annotatedString?.text.isNullOrEmpty()) return Offset.Unspecified
                val selectionHandleType = controller.handleType.value as SelectionHandleType? ?: return Offset.Unspecified
                val handle = controller.currentValue().selection
                val offset = when (selectionHandleType) {
                    // Selection packs start in the high 32 bits and end in the low 32; Start
                    // reads the high half, End and Cursor read the low half.
                    SelectionHandleType.Start -> (handle shr 32).toInt()
                    SelectionHandleType.End, SelectionHandleType.Cursor -> (handle and 0xFFFFFFFFL).toInt()
                }
                val layoutResult = controller.textLayoutState?.layoutResult() ?: return Offset.Unspecified
                val text = controller.textLayoutState?.textDelegate?.annotatedString ?: return Offset.Unspecified
                // The handle offset is mapped into transformed text and clamped to the range 0 to
                // length, so an offset past the end still finds a valid line.
                val clampedOffset = controller.offsetMapping.toTransformed(offset).coerceIn(0, text.text.length)
                val anchorX = Offset.x(layoutResult.toLayoutOffset(anchor.packedValue))
                val paragraphs = layoutResult.paragraphs
                val line = paragraphs.lineForOffset(clampedOffset)
                val lineLeft = paragraphs.lineLeft(line)
                val lineRight = paragraphs.lineRight(line)
                // Clamps the drag x to the line's horizontal span. Taking min and max keeps this
                // working when lineLeft is greater than lineRight.
                val boundedX = anchorX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                // The container width is the high 32 bits of the packed size. If the drag lies
                // more than half that width outside the line, no point is returned. For example,
                // width 200 allows 100; anchorX 350 against a line ending at 220 is 130 away, so
                // the result is Unspecified.
                if (kotlin.math.abs(anchorX - boundedX) > (containerSize shr 32).toInt() / 2) {
                    Offset.Unspecified
                } else {
                    val top = paragraphs.lineTop(line)
                    val bottom = paragraphs.lineBottom(line)
                    // Otherwise the point is centred vertically on the line: top 40 and bottom 60
                    // give y 50.
                    OffsetFactory.create(boundedX, (bottom - top) / 2 + top)
                }
            }
            // Snaps to the anchor for payload. A known anchor sets the offset there, zeroes the
            // velocity and clears the animation target. An unknown anchor gives NaN and leaves the
            // offset alone, but the current value is set in both cases.
            15 -> {
                val draggable = subject as AnchoredDraggable
                val state = draggable.node.state
                val proposed = draggable.anchors().positionOf(payload)
                if (!proposed.isNaN()) {
                    state.offset.set(proposed)
                    state.velocity.set(0f)
                    draggable.setAnimationTarget(null)
                }
                draggable.setCurrentValue(payload)
                Unit
            }
            16 -> {
                // Closes the drawer only when the swipe state's confirmation accepts Closed. The
                // close runs in a coroutine on the given scope, and the branch returns true either
                // way.
                val state = subject as DrawerState
                if (state.swipeState.confirmValueChange(DrawerValue.Closed) as Boolean) {
                    (payload as CoroutineScope).launch(block = DrawerLambda(state, null))
                }
                true
            }
            17 -> DrawerState(subject as DrawerValue, payload as (DrawerValue) -> Boolean)
            18 -> {
                // Resolves the file under the application context's files directory, so the result
                // does not depend on which Context was passed. For example, the name settings
                // gives datastore/settings.preferences_pb.
                val dataStoreSpec = payload as DataStoreSpec
                File((subject as Context).applicationContext.filesDir, "datastore/${dataStoreSpec.name}.preferences_pb")
            }
            19 -> {
                (subject as androidx.lifecycle.u_2).c(payload as UiEvent)
                Unit
            }
            20 -> {
                val navigator = payload as Navigator
                val currentScreen = navigator.current()
                // Acts only when the predicate accepts the current screen. If popping the local
                // stack returns false, the parent navigator is popped instead, and nothing happens
                // when there is no parent.
                if ((subject as (Screen) -> Boolean)(currentScreen) && !navigator.stack.pop()) {
                    navigator.parent?.pop()
                }
                Unit
            }
            21 -> {
                // Applies the same snapping as kind 15 to a SwipeState.
                val swipeState = subject as SwipeState
                val state = swipeState.node.state
                val proposed = swipeState.anchors().positionOf(payload)
                if (!proposed.isNaN()) {
                    state.offset.set(proposed)
                    state.velocity.set(0f)
                    swipeState.setAnimationTarget(null)
                }
                swipeState.setCurrentValue(payload)
                Unit
            }
            22 -> {
                (subject as SheetState).density = payload as DensityScope
            }
            23 -> {
                val state = subject as SheetState
                // Works like kind 16, but asks for PartiallyExpanded and launches the sheet
                // animation.
                if (state.swipeState.confirmValueChange(SheetValue.PartiallyExpanded) as Boolean) {
                    (payload as CoroutineScope).launch(block = SheetAnimationLambda(state, null))
                }
                true
            }
            24 -> {
                val observer = payload as StateObserver
                val data = subject as SnackbarData
                // Only data that is no longer the observer's current item has ScrollTarget(data,
                // 1) removed from the items, after which the observer's scope is invalidated.
                if (data != observer.current) {
                    observer.items.removeAll(ScrollTarget(data, 1))
                    observer.scope?.invalidate()
                }
                Unit
            }
            25 -> {
                // One listener object is removed from both touch-exploration and
                // accessibility-state notifications, so it must implement both listener
                // interfaces.
                val listener = subject as TouchExplorationListener
                val manager = payload as AccessibilityManager
                manager.removeTouchExplorationStateChangeListener(listener)
                manager.removeAccessibilityStateChangeListener(listener)
            }
            26 -> {
                val array = subject as IdentityArray
                val arrayValues = array.values
                // Records a read of each of the first size values with the composition. Slots past
                // size are not visited.
                for (index in 0 until array.size) {
                    ((payload as Composition) as ObservationVisitor).recordRead(arrayValues[index])
                }
                Unit
            }
            // Uses the same delta and baseline logic as kind 9, but the root node's id maps to -1
            // before lookup. Only a change event is sent here; focused bounds are not refreshed
            // and no scroll suppliers are stored.
            27 -> {
                val anchor = subject as ScrollAnchor
                val xSupplier = anchor.xSupplier
                val ySupplier = anchor.ySupplier
                val previousX = anchor.xLast
                val previousY = anchor.yLast
                val dx = if (xSupplier != null && previousX != null) xSupplier.supplier() - previousX else 0f
                val dy = if (ySupplier != null && previousY != null) ySupplier.supplier() - previousY else 0f
                if (dx != 0f || dy != 0f) {
                    val delegate = payload as AccessibilityDelegate
                    val targetId = if (anchor.nodeId == delegate.view.semanticsOwner.rootNode().id) {
                        -1
                    } else {
                        anchor.nodeId
                    }
                    delegate.view.invalidate()
                    delegate.nodeMap()[targetId]?.let { virtualNode ->
                        val layoutNode = virtualNode.semanticsNode?.layoutNode ?: return@let
                        delegate.sendChange(layoutNode)
                    }
                }
                xSupplier?.let { anchor.xLast = it.supplier() }
                ySupplier?.let { anchor.yLast = it.supplier() }
                Unit
            }
            else -> {
                (subject as CallbackHolder).onEvent.invoke(payload as PointerEvent)
                // Any kind not handled above, including values past 27, forwards the payload to
                // the holder's callback as a pointer event.
                Unit
            }
        }
}
