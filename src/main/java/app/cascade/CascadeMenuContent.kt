/*
 * Bundles several composable calls into one Function2 keyed by variant. Each variant other than 7
 * casts owner, argument and callback to the types its target expects and forwards the composer
 * with adjusted changed flags. Variant 7, set by the CascadeMenuData constructor, routes to the
 * typed invoke, which draws the cascade menu. It remembers a shouldAnimate flag and a size flow,
 * collects that flow into state seeded from the stack size, and remembers a transition tied to
 * layout direction. All of it then goes to AnimatedContent under the label cascadeAnimation.
 */
package app.cascade

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import animation.AnimatedContentKt
import cascadecontent.MenuPageContent
import composable.ComposableLambda
import composable.ComposableLambdas
import content.ContentSpec
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import layout.ContentSlot
import app.compose.content.SnackbarHostKt
import menu.CascadeMenuData
import menu.MenuItemFlow
import menu.MenuSizeState
import navigation.ScreenContentProvider
import node.NodeOwner
import platform.CompositionLocals2
import platform.MenuItemState
import readers.StateReaderLambda
import runtime.ComposeEmptyKey
import runtime.ComposeState2
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.ComposerTracing
import runtime.CompositionValues
import runtime.RuntimeFunctions
import runtime.SelectionCallback
import saveable.StateHolderImpl
import selection.MenuController
import selection.SelectionConfig
import selection.SelectionState
import selectionui.SelectionProviders
import snapshots.SnapshotList
import textfield.SearchBarKt
import unit.Density
import unit.LayoutDirection
import widgets.ContentFunctions

class CascadeMenuContent : Lambda<Any?>, Function2<Any?, Any?, Any?> {
  /**
   * Chooses the branch in invoke; the general constructor takes it from the caller, while the
   * CascadeMenuData constructor fixes it at 7.
   */
  @JvmField val variant: Int
  @JvmField val owner: Any?
  @JvmField val argument: Any?
  @JvmField val changed: Int
  /**
   * The type is fixed per branch at call time: a ContentSlot, a Function0, Function2 or Function3,
   * or any value for ComposableLambda. A wrong type throws ClassCastException.
   */
  @JvmField val callback: Any?

  constructor(
    data: CascadeMenuData,
    modifier: Modifier,
    changed: Int,
    callback: Function3<*, *, *, *>,
  ) : super(2) {
    variant = 7
    owner = data
    argument = modifier
    this.changed = changed
    this.callback = callback
  }

  constructor(owner: Any?, argument: Any?, callback: Any?, changed: Int, variant: Int) : super(2) {
    this.variant = variant
    this.owner = owner
    this.argument = argument
    this.callback = callback
    this.changed = changed
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (variant) {
      0 -> {
        val composer = p1 as Composer
        // Most branches set the lowest bit on the stored flags before updateChangedFlags. Branch 5
        // passes changed or 1 without updateChangedFlags, and branch 8 sets the bit on the result
        // instead.
        val flags = RuntimeFunctions.updateChangedFlags(changed or 1)
        ContentFunctions.Content(owner as ContentSpec, argument as ContentOptions, callback as ContentSlot, composer, flags)
        return Unit
      }

      1 -> {
        val composer = p1 as Composer
        val flags = RuntimeFunctions.updateChangedFlags(changed or 1)
        (owner as StateHolder).SaveableStateProvider(argument, callback as Function2<*, *, *>, composer, flags)
        return Unit
      }

      2 -> {
        val composer = p1 as Composer
        val flags = RuntimeFunctions.updateChangedFlags(changed or 1)
        SearchBarKt.ContextMenuArea(owner as Modifier, argument as MenuController, callback as Function2<*, *, *>, composer, flags)
        return Unit
      }

      3 -> {
        val composer = p1 as Composer
        val flags = RuntimeFunctions.updateChangedFlags(changed or 1)
        CompositionLocals2.ProvideLocals(owner as NodeOwner, argument as MenuItemState, callback as Function2<*, *, *>, composer, flags)
        return Unit
      }

      4 -> {
        val composer = p1 as Composer
        val flags = RuntimeFunctions.updateChangedFlags(changed or 1)
        SelectionProviders.ProvideSelection(owner as SelectionState, argument as SelectionConfig, callback as Function2<*, *, *>, composer, flags)
        return Unit
      }

      5 -> {
        val composer = p1 as Composer
        val flags = changed or 1
        (owner as ScreenContentProvider).ProvideBeforeScreenContent(argument as Function4<*, *, *, *, *>, callback as Function2<*, *, *>, composer, flags)
        return Unit
      }

      6 -> {
        val composer = p1 as Composer
        val flags = RuntimeFunctions.updateChangedFlags(changed or 1)
        SnackbarHostKt.AttachedContent(owner as View, argument as Density, callback as Function0<*>, composer, flags)
        return Unit
      }

      7 -> {
        // p2 carries the changed flags as a boxed number.
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
      }

      8 -> {
        val composer = p1 as Composer
        val flags = RuntimeFunctions.updateChangedFlags(changed) or 1
        (owner as ComposableLambda).call(argument, callback, composer, flags)
        return Unit
      }

      else -> {
        val composer = p1 as Composer
        val flags = RuntimeFunctions.updateChangedFlags(changed or 1)
        (owner as StateHolderImpl).SaveableStateProvider(argument, callback as Function2<*, *, *>, composer, flags)
        return Unit
      }
    }
  }

  fun invoke(composer: Composer, changedFlags: Int) {
    // Mask 0xb keeps bits 0, 1 and 3; a value of exactly 2 lets a skipping composer jump to the
    // group end and draw nothing.
    if ((changedFlags and 0xb) == 2) {
      val composerImpl = composer as ComposerImpl
      if (composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
        return
      }
    }
    if (ComposerTracing.isTraceInProgress()) {
      ComposerTracing.traceEventStart("me.saket.cascade.CascadeDropdownMenuContent.<anonymous> (Cascade.kt:231)")
    }
    val composerImpl = composer as ComposerImpl
    // The first remembered slot holds a MutableStateFlow(false) that is created while the slot is
    // still Empty and reused afterwards.
    composerImpl.startReplaceableGroup(-492369756)
    var remembered = composerImpl.rememberedValue()
    val empty: ComposeEmptyKey = ComposerCompanion.Empty
    if (remembered === empty) {
      remembered = MutableStateFlow(false)
      composerImpl.updateRememberedValue(remembered)
    }
    composerImpl.end(false)
    val shouldAnimate = remembered as MutableStateFlow<*>
    composerImpl.startReplaceableGroup(-492369756)
    var rememberedFlow = composerImpl.rememberedValue()
    val data = owner as CascadeMenuData
    // The snapshot flow over data and its onEach hook on shouldAnimate are built once and
    // remembered, so recomposition reuses the same Flow instance.
    if (rememberedFlow === empty) {
      val snapshots = RuntimeFunctions.snapshotFlow(StateReaderLambda(data, 18))
      @Suppress("UNCHECKED_CAST")
      val onEachFlow = snapshots.onEach(MenuItemFlow(shouldAnimate, null) as suspend (Any?) -> Unit)
      composerImpl.updateRememberedValue(onEachFlow)
      rememberedFlow = onEachFlow
    }
    composerImpl.end(false)
    val sizeFlow = rememberedFlow as Flow<*>
    val stack: SnapshotList = data.stack
    CompositionValues.touch(stack.lastOrNull())
    val size = stack.size
    // The current stack size seeds the state until the flow emits; for example, a stack of 3
    // starts as MenuSizeState(3).
    val sizeState: ComposeState2 = RuntimeFunctions.collectAsState(sizeFlow, MenuSizeState(size), null, composerImpl, 8, 2)
    val layoutDirection = composerImpl.consume(CompositionLocals2.localLayoutDirection) as LayoutDirection
    val currentSize = sizeState.value as MenuSizeState
    composerImpl.startReplaceableGroup(1157296644)
    // The transition spec is rebuilt when the layout direction changes or when nothing is
    // remembered yet, so the transitions follow switches between LTR and RTL.
    val layoutChanged = composerImpl.changed(layoutDirection)
    var transitionSpec = composerImpl.rememberedValue()
    if (layoutChanged || transitionSpec === empty) {
      transitionSpec = SelectionCallback(layoutDirection, 3)
      composerImpl.updateRememberedValue(transitionSpec)
    }
    composerImpl.end(false)
    val transform = transitionSpec as Function1<*, *>
    val content = callback as Function3<*, *, *, *>
    // The page content lambda captures the caller's Function3, the menu data and shouldAnimate.
    val animatedContent = ComposableLambdas.composableLambda(-1196331779, composerImpl, MenuPageContent(content, data, shouldAnimate))
    // Keeps only bits 0x70 of changed and adds the fixed 0x36000; for changed 0x32 this gives
    // 0x36030.
    val flags = (changed and 0x70) or 0x36000
    AnimatedContentKt.AnimatedContent(
      currentSize,
      argument as Modifier,
      transform,
      null,
      "cascadeAnimation",
      animatedContent,
      composerImpl,
      flags,
      8
    )
    // Closes the trace section opened at the start, only when tracing is active.
    if (ComposerTracing.isTraceInProgress()) {
      ComposerTracing.traceEventEnd()
    }
  }
}
