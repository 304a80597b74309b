/*
 * Serves two unrelated callbacks, chosen by constructor. Variant 0 fills a semantics receiver for
 * a scrollable collection: traversal group, index lookup, one scroll axis range, optional scroll
 * actions and collection info. Variant 1 runs on new layout coordinates of a text field and stores
 * them on the TextLayoutState. When enabled, it also updates toolbar and handle visibility,
 * reports the focused rectangle and pushes the layout to the active input session.
 */
package app.cascade

import actions.CoordinatesTransform
import actions.IndexScrollLambda
import handles.HandleVisibility
import input.OffsetMapping
import input.TextFieldValue
import kotlin.jvm.internal.Lambda
import layout.LayoutCoordinates
import platform.WindowInfo
import platform.WindowInfoImpl
import selection.MenuController
import selection.SelectionBounds
import semantics.AccessibilityAction
import semantics.CollectionInfo
import semantics.ScrollAxisRange
import semantics.SemanticsActions
import semantics.SemanticsConfiguration
import semantics.SemanticsProperties
import semantics.SemanticsPropertyReceiver
import textfield.HandleState
import textfield.SearchBarKt
import textfield.TextLayoutState
import textlayout.TextRanges

class TextFieldStateLambda : Lambda<Any?>, Function1<Any?, Any?> {
  @JvmField val variant: Int
  @JvmField val owner: Any?
  @JvmField val flag: Boolean
  /**
   * Holds a ScrollAxisRange for variant 0 and a MenuController for variant 1; the other Any?
   * fields are likewise reused with types that depend on the variant.
   */
  @JvmField val controller: Any?
  @JvmField val payload: Any?
  @JvmField val observer: Any?
  @JvmField val details: Any?

  constructor(
    indexForKey: ActionLambda,
    vertical: Boolean,
    range: ScrollAxisRange,
    scrollBy: LaunchLambda,
    scrollToIndex: IndexScrollLambda,
    info: CollectionInfo,
  ) : super(1) {
    variant = 0
    owner = indexForKey
    flag = vertical
    controller = range
    payload = scrollBy
    observer = scrollToIndex
    details = info
  }

  constructor(
    state: TextLayoutState,
    enabled: Boolean,
    windowInfo: WindowInfo,
    manager: MenuController,
    value: TextFieldValue,
    offsetMapping: OffsetMapping,
  ) : super(1) {
    variant = 1
    owner = state
    flag = enabled
    observer = windowInfo
    controller = manager
    payload = value
    details = offsetMapping
  }

  override fun invoke(p1: Any?): Any? {
    val observer = this.observer
    val controller = this.controller
    val flag = this.flag
    val owner = this.owner
    val details = this.details
    val payload = this.payload
    when (variant) {
      0 -> {
        val receiver = p1 as SemanticsPropertyReceiver
        SemanticsProperties.isTraversalGroup.setValue(receiver, true)
        val configuration = receiver as SemanticsConfiguration
        configuration.set(SemanticsProperties.indexForKey, owner as Function1<*, *>)
        val range = controller as ScrollAxisRange
        // Only one axis range is set: vertical when flag is true, horizontal otherwise.
        if (flag) {
          SemanticsProperties.verticalScrollAxisRange.setValue(receiver, range)
        } else {
          SemanticsProperties.horizontalScrollAxisRange.setValue(receiver, range)
        }
        // The scroll actions are optional; a null function leaves the action unset instead of
        // adding an AccessibilityAction with no handler.
        val scrollBy = payload as Function2<*, *, *>?
        if (scrollBy != null) {
          configuration.set(SemanticsActions.scrollBy, AccessibilityAction(null, scrollBy))
        }
        val scrollToIndex = observer as Function1<*, *>?
        if (scrollToIndex != null) {
          configuration.set(SemanticsActions.scrollToIndex, AccessibilityAction(null, scrollToIndex))
        }
        SemanticsProperties.collectionInfo.setValue(receiver, details as CollectionInfo)
        return Unit
      }

      else -> {
        val coordinates = p1 as LayoutCoordinates
        val state = owner as TextLayoutState
        // Both the state and, if present, the layout result get the new coordinates; the later
        // visibility and input-session steps read the inner coordinates from the layout result.
        state.layoutCoordinates = coordinates
        val layoutInfo = state.layoutResult()
        if (layoutInfo != null) {
          layoutInfo.innerCoordinates = coordinates
        }
        // Everything below runs only while the field is enabled.
        if (flag) {
          val handleState = state.handleState()
          val selection = HandleState.Selection
          val showCursorHandle = state.showCursorHandle
          val value = payload as TextFieldValue
          val manager = controller as MenuController
          // In selection mode the toolbar shows only when both the field and the window have
          // focus, and the visibility of the start and end handles is recomputed from the manager.
          if (handleState == selection) {
            if ((state.hasFocusState.value as Boolean) && ((observer as WindowInfoImpl).windowFocused.value as Boolean)) {
              manager.showToolbar()
            } else {
              manager.hideToolbar()
            }
            val startVisible = HandleVisibility.isHandleInVisibleBounds(manager, true)
            state.showSelectionHandleStart.value = startVisible
            val endVisible = HandleVisibility.isHandleInVisibleBounds(manager, false)
            state.showSelectionHandleEnd.value = endVisible
            // In selection mode the cursor handle is shown only when the selection is collapsed.
            val collapsed = TextRanges.isCollapsed(value.selection)
            showCursorHandle.value = collapsed
          } else if (state.handleState() == HandleState.Cursor) {
            val cursorVisible = HandleVisibility.isHandleInVisibleBounds(manager, true)
            showCursorHandle.value = cursorVisible
          }
          SearchBarKt.notifyFocusedRect(state, value, details as OffsetMapping)
          val currentLayout = state.layoutResult()
          if (currentLayout != null) {
            val session = state.inputSession
            // The input session is updated only when there is a layout result, an existing
            // session, focus, attached inner coordinates and known decoration coordinates; if any
            // one is missing, the update is skipped.
            if (session != null && state.hasFocus()) {
              val inner = currentLayout.innerCoordinates
              if (inner != null && inner.isAttached()) {
                val decoration = currentLayout.decorationCoordinates
                if (decoration != null) {
                  // The transform, visible bounds and decoration box are computed from the inner
                  // coordinates and passed with the value and offset mapping to the platform
                  // service.
                  val transform = CoordinatesTransform(inner, 15)
                  val visibleBounds = SelectionBounds.visibleBounds(inner)
                  val decorationBounds = inner.localBoundingBoxOf(decoration, false)
                  // only the session that is still current gets the new layout
                  if (session.textInputService.currentSession.get() == session) {
                    val platformService = session.platformService
                    val textLayoutResult = currentLayout.textLayoutResult
                    platformService.updateTextLayoutResult(
                      payload as TextFieldValue,
                      details as OffsetMapping,
                      textLayoutResult,
                      transform,
                      visibleBounds,
                      decorationBounds
                    )
                  }
                }
              }
            }
          }
        }
        return Unit
      }
    }
  }
}
