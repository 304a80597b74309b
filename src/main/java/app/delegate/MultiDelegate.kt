/*
 * Bundles many unrelated interfaces into one class, where each instance serves a single role
 * chosen by kind and by the constructor that built it, and target holds the object that role works
 * on. Most methods cast target to the type their role needs, so calling a method that belongs to
 * another role fails with a ClassCastException. The list and pager helpers branch on kind, reading
 * 2 as a lazy list and every other kind as a pager. The remaining methods forward to a
 * content-info builder, a Parcel, a Room database, a remote service client, text selection state
 * or a multi-valued scope map.
 */
package app.delegate

import analytics.AnalyticsConnectorImpl
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.node.a_2
import androidx.fragment.app.N_2
import androidx.fragment.app.Q
import androidx.fragment.app.m0
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import anim.AnimationStates
import anim.FloatSpec
import appstate.SessionStateHolder
import callbacks.ScheduleCallback
import clock.Clock
import clock.ClockHolder
import collection.OpenHashMap
import collection.OpenHashSet
import com.google.android.gms.common.api.Scope
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.s0_2
import construct.InstanceFactory
import content.ContentInfoBuilder
import content.ContentPayload
import contentapi.ContentInfoApi
import contentinfo.PlatformContentInfo
import eventrules.EventRules
import events.EventReceiver
import fling.AnimationResult
import fling.ApproachAnimation
import fling.FlingAnimations
import fling.StepCallback
import flows.FilteredFlow
import function.Transform
import graphics.OutlineResult
import graphics.OutlineShape
import graphics.PathData
import graphics.PathOutline
import inject.Factory
import inject.InstanceProvider
import inject.Provider
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.WeakHashMap
import kotlinx.coroutines.flow.first
import layout.RemeasureHandle
import lazylist.ListState
import lazylist.MeasureResult
import lazylist.MeasuredItem
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import pager.MeasuredPage
import pager.PagerMeasureOutcome
import platform.PlatformVariant
import playservices.ConnectionOutcome
import playservices.PlayServicesVersion
import ranges.EmptyRanges
import ranges.NearestRange
import readiness.Awaitable
import reflect.BoundaryReflection
import remoteclient.BrokerCallbacks
import remoteclient.PostInitCallback
import remoteclient.RemoteServiceClient
import remoteclient.ServiceRequest
import result.ActivityOutcome
import result.ResultCallback
import result.ResultRegistry
import scheduling.PriorityConfig
import scheduling.SchedulerConfigImpl
import scheduling.SchedulerFlag
import scroll.ScrollHost
import selection.SelectionMode
import selection.SelectionObserver
import selection.TextSelectionController
import sessions.SessionEvent
import sessions.SessionEventEncoder
import snapshot.MutableFloat
import snapshot.MutableInt
import task.Task
import text.TextViewHelper
import transport.Encoding
import transport.Priority
import transport.TransportEvent
import transportimpl.TransportFactoryImpl
import ui.ViewRunnable
import unit.Direction
import unit.ScreenDensity
import unit.TextUnitBits
import unit.TextUnitTypeBits
import util.Checks
import webkit.ProviderFactory
import work.WorkData

open class MultiDelegate : ApproachAnimation<Float>, InstanceFactory, ContentInfoBuilder, Factory<Any>, OutlineShape,
  SelectionObserver, EventReceiver, Awaitable, Transform<Void, Any>, ResultCallback<ActivityOutcome>, ProviderFactory,
  Task {

  /**
   * Fixed at construction and read by the list and pager helpers to pick a branch: 2 means target
   * is a ListState, and any other value means a PagerState.
   */
  @JvmField
  val kind: Int

  /**
   * The single object behind the current role; its type has to match whichever method is called,
   * because each method casts it without checking.
   */
  @JvmField
  var target: Any? = null

  /**
   * Creates a default target for some kinds: 12 leaves it null, 16 uses the shared clock holder,
   * 17 chooses a PlatformVariant by SDK level, 20 a WeakHashMap, 25 the OpenHashMap that addScope,
   * removeValue and removeScope need, and any other kind a plain HashMap.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      12 -> {
      }
      16 -> this.target = ClockHolder.instance
      17 -> {
        // API 28 and above get PlatformVariant(1); older releases get PlatformVariant(2).
        this.target = if (Build.VERSION.SDK_INT >= 28) PlatformVariant(1) else PlatformVariant(2)
      }
      20 -> this.target = WeakHashMap<Any, Any>()
      25 -> this.target = OpenHashMap<Any?, Any?>()
      else -> this.target = HashMap<Any, Any>()
    }
  }

  /**
   * Content-info builder role with kind 5, used by build2, setLinkUri, setFlags and setExtras.
   */
  constructor(data: ClipData, flags: Int) {
    this.kind = 5
    this.target = ContentInfoApi.newBuilder(data, flags)
  }

  /**
   * The null check runs before the helper is built, so a null TextView fails here and not later.
   */
  constructor(textView: TextView) {
    this.kind = 18
    Checks.checkNotNull(textView, "textView cannot be null")
    this.target = TextViewHelper(textView)
  }

  /**
   * Generic form: target is stored exactly as given, and the caller must pass a kind that fits the
   * methods it will call.
   */
  constructor(delegate: Any?, kind: Int) {
    this.kind = kind
    this.target = delegate
  }

  /**
   * The provider is stored rather than resolved, so publishSessionEvent fetches the transport
   * factory each time it runs.
   */
  constructor(transportFactoryProvider: Provider<*>) {
    this.kind = 4
    this.target = transportFactoryProvider
  }

  /**
   * For lists, the average size of the visible items plus the item spacing, using integer
   * division. For example, sizes 100, 120 and 140 with spacing 8 give 360 / 3 + 8 = 128. For
   * pagers, the page spacing is added to l().
   */
  fun getPageOffset(): Int =
    when (kind) {
      2 -> ((target as ListState).layoutInfo() as MeasureResult).let {
        it.visibleItems.sumOf { item -> (item as MeasuredItem).size } / it.visibleItems.size + it.itemSpacing
      }
      else -> (target as PagerState).let {
        it.l() + (it.q.value as PagerMeasureOutcome).pageSpacing
      }
    }

  /**
   * Nothing happens when target is null; otherwise the soft keyboard tied to the view's window
   * token is hidden with no flags.
   */
  fun hideKeyboard() {
    val view = target as View? ?: return
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
  }

  /**
   * Looks up a transport by its fixed name with JSON encoding and SessionEventEncoder, then
   * schedules the event at DEFAULT priority.
   */
  fun publishSessionEvent(sessionEvent: SessionEvent) {
    ((target as Provider<*>).get() as TransportFactoryImpl)
      .getTransport("FIREBASE_APPQUALITY_SESSION", Encoding("json"), SessionEventEncoder(this, 0))
      .schedule(TransportEvent(sessionEvent, Priority.DEFAULT), ScheduleCallback(14))
  }

  /**
   * A status code of 0 starts the service request below; any other code is handed to the client's
   * failure listener, if one is set.
   */
  fun requestRemoteService(callback: ConnectionOutcome) {
    if (callback.statusCode == 0) {
      val client = target as RemoteServiceClient
      val scopes: Collection<Scope> = Collections.emptySet()
      val extras = Bundle()
      val request = ServiceRequest(
        6, client.serviceId, PlayServicesVersion.VERSION_CODE, null, null, ServiceRequest.NO_SCOPES, Bundle(), null,
        ServiceRequest.NO_FEATURES, ServiceRequest.NO_FEATURES, true, 0, false, null,
      )
      request.packageName = client.context.packageName
      request.extras = extras
      if (scopes != null) {
        request.scopes = scopes.toTypedArray()
      }
      request.clientFeatures = RemoteServiceClient.defaultFeatures
      request.apiFeatures = RemoteServiceClient.defaultFeatures
      val failure: Exception = try {
        // The broker is read and called under client.lock. The BrokerCallbacks carry the
        // disconnect count at call time, which ties the reply to this connection attempt.
        synchronized(client.lock) {
          val broker = client.serviceBroker
          if (broker != null) {
            broker.getService(BrokerCallbacks(client, client.disconnectCount.get()), request)
          } else {
            // A null broker is only logged; the method still returns normally, without retrying or
            // posting a message.
            Log.w("GmsClient", "mServiceBroker is null, client disconnected")
          }
        }
        return
      } catch (e: DeadObjectException) {
        Log.w("GmsClient", "IGmsServiceBroker.getService failed", e)
        val count = client.disconnectCount.get()
        val handler = client.handler
        handler.sendMessage(handler.obtainMessage(6, count, 3))
        return
      } catch (e: SecurityException) {
        throw e
      } catch (e: RemoteException) {
        e
      } catch (e: RuntimeException) {
        e
      }
      // Remote and runtime failures end up here: the failure is logged, then a PostInitCallback
      // with code 8 is posted as message 1, stamped with the current disconnect count.
      Log.w("GmsClient", "IGmsServiceBroker.getService failed", failure)
      val count = client.disconnectCount.get()
      val postInit = PostInitCallback(client, 8, null, null)
      val handler = client.handler
      handler.sendMessage(handler.obtainMessage(1, count, -1, postInit))
      return
    }

    (target as RemoteServiceClient).failedListener?.onConnectionFailed(callback)
  }

  /**
   * Copies each entry into the target HashMap, keeping values only of an accepted type. Entries
   * copied before a rejected one stay in the map.
   */
  fun copyConvertedValues(map: HashMap<String, Any?>) {
    for (entry in map) {
      val key = entry.key
      val value = entry.value

      @Suppress("UNCHECKED_CAST")
      (target as HashMap<String, Any?>).put(
        key, when {
          value == null -> {
            null
          }
          // The class has to match exactly, so a Short, a Char or any other class is rejected by
          // the else branch.
          value::class.java == java.lang.Boolean::class.java ||
            value::class.java == java.lang.Byte::class.java ||
            value::class.java == java.lang.Integer::class.java ||
            value::class.java == java.lang.Long::class.java ||
            value::class.java == java.lang.Float::class.java ||
            value::class.java == java.lang.Double::class.java ||
            value::class.java == java.lang.String::class.java ||
            value::class.java == Array<Boolean>::class.java ||
            value::class.java == Array<Byte>::class.java ||
            value::class.java == Array<Int>::class.java ||
            value::class.java == Array<Long>::class.java ||
            value::class.java == Array<Float>::class.java ||
            value::class.java == Array<Double>::class.java ||
            value::class.java == Array<String>::class.java -> {
            value
          }
          // Primitive arrays become boxed arrays, so IntArray [1, 2] is stored as Array<Int> [1,
          // 2].
          value::class.java == BooleanArray::class.java -> {
            (value as BooleanArray).toTypedArray()
          }
          value::class.java == ByteArray::class.java -> {
            (value as ByteArray).toTypedArray()
          }
          value::class.java == IntArray::class.java -> {
            (value as IntArray).toTypedArray()
          }
          value::class.java == LongArray::class.java -> {
            (value as LongArray).toTypedArray()
          }
          value::class.java == FloatArray::class.java -> {
            (value as FloatArray).toTypedArray()
          }
          value::class.java == DoubleArray::class.java -> {
            (value as DoubleArray).toTypedArray()
          }
          else -> {
            throw IllegalArgumentException("Key $key has invalid type ${value::class.java}")
          }
        }
      )
    }
  }

  /**
   * Each key holds either one value or an OpenHashSet of values. Returns true only if something
   * was removed, and drops the key once nothing is left under it.
   */
  fun removeValue(key: Any?, value: Any?): Boolean {
    @Suppress("UNCHECKED_CAST")
    val map = target as OpenHashMap<Any?, Any?>
    val old = map.get(key)
    if (old === null) return false

    if (old is OpenHashSet<*>) {
      @Suppress("UNCHECKED_CAST")
      val removed = (old as OpenHashSet<Any?>).remove(value)
      if (removed) {
        // An emptied set is not kept, so the key disappears together with its last value.
        if (old.isEmpty()) map.remove(key)
      }

      return removed
    } else if (old == value) {
      map.remove(key)
      return true
    }

    return false
  }

  /**
   * Visits every full slot of the scope map. Sets lose each element identical (===) to scope and
   * are removed once empty; single values identical to scope are removed directly.
   */
  fun removeScope(scope: Any?) {
    @Suppress("UNCHECKED_CAST")
    val map = target as OpenHashMap<Any?, Any?>
    val metadata = map.metadata
    val lastGroup = metadata.size - 2
    // A metadata array shorter than two words means there are no groups, so there is nothing to
    // scan.
    if (lastGroup < 0) return
    // each metadata word describes eight slots; a byte below 0x80 marks a full slot
    var group = 0
    while (true) {
      var word = metadata[group]
      // A group goes into the slot loop only when the mask test reports a slot that may be full;
      // otherwise it is skipped whole.
      if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
        // Gives 8 for every group before lastGroup and 7 for lastGroup itself. With lastGroup 2,
        // groups 0 and 1 scan 8 slots and group 2 scans 7.
        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
        for (slot in 0 until slotCount) {
          if ((word and 0xffL) < 128L) {
            // Group g, slot s maps to index g * 8 + s, so group 1, slot 3 is index 11.
            val index = (group shl 3) + slot
            val value = map.values[index]
            val remove = if (value is OpenHashSet<*>) {
              val elements = value.elements
              val setMetadata = value.metadata
              val setLastGroup = setMetadata.size - 2
              if (setLastGroup >= 0) {
                var setGroup = 0
                while (true) {
                  var setWord = setMetadata[setGroup]
                  if (((setWord.inv() shl 7) and setWord and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Uses the same 8-or-7 rule as the outer scan, applied to the set's own
                    // metadata.
                    val setSlotCount = 8 - ((setGroup - setLastGroup).inv() ushr 31)
                    for (setSlot in 0 until setSlotCount) {
                      if ((setWord and 0xffL) < 128L) {
                        val elementIndex = (setGroup shl 3) + setSlot
                        if (elements[elementIndex] === scope) {
                          value.removeElementAt(elementIndex)
                        }
                      }
                      // Shifts the next slot's byte into the low 8 bits that the full-slot test
                      // reads.
                      setWord = setWord shr 8
                    }
                    if (setSlotCount != 8) break
                  }
                  if (setGroup == setLastGroup) break
                  setGroup++
                }
              }
              // Once its matching elements are gone, the set is removed only if nothing else
              // remains in it.
              value.isEmpty()
            } else value === scope

            if (remove) map.removeValueAt(index)
          }
          word = word shr 8
        }
        // Fewer than 8 slots means this was the last group, so the scan ends.
        if (slotCount != 8) return
      }
      if (group == lastGroup) return
      group++
    }
  }

  /**
   * Text editors, and views in edit mode, take focus themselves. Other views fall back to whatever
   * already has focus in the window, or to the content view if nothing does.
   */
  fun focusView() {
    val view = target as View? ?: return
    val target = when (view.isInEditMode || view.onCheckIsTextEditor()) {
      true -> {
        view.requestFocus()
        view
      }
      else -> view.rootView.findFocus()
    } ?: view.rootView.findViewById<View>(android.R.id.content)

    // The runnable is posted only when the chosen view's window has focus; otherwise nothing is
    // posted.
    if (target != null && target.hasWindowFocus()) {
      target.post(ViewRunnable(target, 1))
    }
  }

  /**
   * For lists, this requests the new position, forgets the last key, clears pending prefetches and
   * triggers a remeasure if a handle exists. For pagers, pixels become a fraction of m(), so 50
   * pixels over an m() of 200 gives 0.25.
   */
  fun applyScroll(offset: Int, pixels: Int) {
    when (kind) {
      2 -> (target as ListState).let {
        it.scrollPosition.requestPosition(offset, pixels)
        it.scrollPosition.lastKnownKey = null
        it.prefetchState.pending.clear()
        it.prefetchState.range = EmptyRanges.EMPTY
        (it.remeasurement as a_2?)?.j()
      }
      else -> (target as PagerState).let {
        val fraction = pixels.toFloat() / it.m()
        val position = it.e
        (position.currentPage as MutableInt).set(offset)
        (position.nearestRange as NearestRange).update(offset)
        (position.pageOffsetFraction as MutableFloat).set(fraction)
        position.lastKnownKey = null
        (it.z_3.value as RemeasureHandle?)?.let { handle -> (handle as a_2).j() }
      }
    }
  }

  override fun onFragmentStart() {
    (target as m0).a()
  }

  /**
   * Ignores its input and returns target as the result registry.
   */
  override fun apply(input: Void?): Any = target as ResultRegistry

  /**
   * Builds the platform ContentInfo from the builder stored in target and wraps it in a
   * ContentPayload.
   */
  override fun build2(): ContentPayload = ContentPayload(PlatformContentInfo((target as ContentInfo.Builder).build()))

  override fun getSupportedFeatures2(): Array<String> =
    (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures

  /**
   * Takes the oldest pending launch record from manager.E. The record's e value is looked up with
   * findFragmentByWho, and its t value is delivered as the request code.
   */
  override fun onActivityResult(result: ActivityOutcome) {
    val manager = target as Q
    val info = manager.E.pollFirst() as N_2?
    if (info == null) {
      Log.w("FragmentManager", "No Activities were started for result for $this")
    } else {
      val who = info.e
      val fragment = manager.c.findFragmentByWho(who)
      if (fragment == null) {
        Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
      } else {
        fragment.onActivityResult(info.t, result.resultCode, result.data)
      }
    }
  }

  /**
   * Nothing to release in any role.
   */
  override fun clear() {
  }

  /**
   * Runs an animation from 0 with the given initial velocity toward offset, using the FloatSpec
   * stored in target, and reports each step through onStep.
   */
  override suspend fun animateTo(
    scope: ScrollHost,
    offset: Float,
    velocity: Float,
    onStep: StepCallback,
  ): AnimationResult = FlingAnimations.animateWithTarget(
    scope,
    offset,
    AnimationStates.create(0.0F, velocity, 28),
    target as FloatSpec,
    onStep,
  )

  override fun startSelectionAt(layoutOffset: Long, mode: SelectionMode): Boolean {
    val actionMode = target as TextSelectionController

    // Empty text, or text that has no layout yet, refuses the selection and returns false.
    if (actionMode.fieldValue().text.raw.isEmpty() || actionMode.state?.layoutResult() === null) return false

    TextSelectionController.updateSelection(actionMode, actionMode.fieldValue(), layoutOffset, false, false, mode, false)
    return true
  }

  /**
   * Builds the scheduler config from the clock that the InstanceProvider in target supplies. Each
   * call reads the clock again and returns a new config.
   */
  override fun get(): Any {
    val clock = (target as InstanceProvider<*>).get() as Clock?
    val configs = HashMap<Priority, PriorityConfig>()
    val defaultFlags = Collections.emptySet<SchedulerFlag>()
    if (defaultFlags == null) {
      throw NullPointerException("Null flags")
    }
    // DEFAULT gets 30000 and 86400000 with no flags, HIGHEST gets 1000 and 86400000, and VERY_LOW
    // gets 86400000 twice plus DEVICE_IDLE.
    configs[Priority.DEFAULT] = PriorityConfig(30000L, 86400000L, defaultFlags)
    val highestFlags = Collections.emptySet<SchedulerFlag>()
    if (highestFlags == null) {
      throw NullPointerException("Null flags")
    }
    configs[Priority.HIGHEST] = PriorityConfig(1000L, 86400000L, highestFlags)
    if (Collections.emptySet<SchedulerFlag>() == null) {
      throw NullPointerException("Null flags")
    }
    val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulerFlag.DEVICE_IDLE)))
    if (idleFlags == null) {
      throw NullPointerException("Null flags")
    }
    configs[Priority.VERY_LOW] = PriorityConfig(86400000L, 86400000L, idleFlags)
    if (clock == null) {
      throw NullPointerException("missing required property: clock")
    }
    // Only three priorities are configured, so this throws if Priority declares any value beyond
    // them.
    if (configs.keys.size < Priority.values().size) {
      throw IllegalStateException("Not all priorities have been configured")
    }
    HashMap<Any, Any>()
    return SchedulerConfigImpl(clock, configs)
  }

  /**
   * Casts the raw provider object to the support-library interface through BoundaryReflection, and
   * the result is cast again to the declared return type.
   */
  override fun getStatics(): StaticsBoundaryInterface =
    BoundaryReflection.castToSuppLibClass(
      StaticsBoundaryInterface::class.java,
      (target as WebViewProviderFactoryBoundaryInterface).statics,
    ) as StaticsBoundaryInterface

  override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
    BoundaryReflection.castToSuppLibClass(
      WebkitToCompatConverterBoundaryInterface::class.java,
      (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter,
    ) as WebkitToCompatConverterBoundaryInterface

  /**
   * The size, layout direction and density are ignored; every outline wraps the same PathData.
   */
  override fun createOutline(size: Long, direction: Direction, density: ScreenDensity): OutlineResult =
    PathOutline(target as PathData)

  override fun setLinkUri(uri: Uri) {
    ContentInfoApi.setLinkUri(target as ContentInfo.Builder, uri)
  }

  /**
   * Unlike startSelectionAt, this moves focus, stores the drag start, clears the previous drag
   * offset to -1 and enters selection mode before updating the selection.
   */
  override fun beginSelection(downPosition: Long, mode: SelectionMode): Boolean {
    val manager = target as TextSelectionController

    if (manager.fieldValue().text.raw.isEmpty()) return false

    val state = manager.state
    if (state != null && state.layoutResult() != null) {
      manager.focusRequester?.requestFocus()
      manager.dragBeginPosition = downPosition
      manager.previousRawDragOffset = -1
      manager.enterSelectionMode(true)
      TextSelectionController.updateSelection(
        manager, manager.fieldValue(), manager.dragBeginPosition, true, false, mode, false,
      )
      return true
    }
    return false
  }

  /**
   * Forwards the event only if the origin is not blocked and its parameters are valid. The
   * caller's bundle is changed in place by adding the _r entry before it is posted through b().
   */
  override fun onEvent(bundle: Bundle) {
    val connector = target as AnalyticsConnectorImpl
    if (!EventRules.blockedOrigins.contains("clx") && EventRules.isValidParams(bundle)) {
      bundle.putLong("_r", 1L)
      val measurement = connector.sdk.measurement as h0_2
      measurement.b(s0_2(measurement, "clx", "_ae", bundle))
    }
  }

  /**
   * Suspends until the filtered state flow emits, then returns its first value.
   */
  override suspend fun awaitReady(): Any? = FilteredFlow((target as SessionStateHolder).state, 1).first()

  /**
   * Calls the no-argument constructor in target. A failure inside the constructor is rethrown with
   * the thrown cause itself, not the reflection wrapper.
   */
  override fun newInstance(): Any? {
    @Suppress("UNCHECKED_CAST") val constructor: Constructor<Any?> = (target as Constructor<Any?>);
    try {
      return constructor.newInstance()
    } catch (e: InstantiationException) {
      throw RuntimeException("Failed to invoke $constructor with no args", e)
    } catch (e: InvocationTargetException) {
      throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
    } catch (e: IllegalAccessException) {
      throw AssertionError(e)
    }
  }

  override fun setFlags(flags: Int) {
    ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
  }

  /**
   * Adds a decoded WorkData to the list of every id that has one. Results are returned by mutating
   * the lists in refMap, not by a return value.
   */
  fun loadProgressByIds(refMap: HashMap<String, ArrayList<WorkData>?>) {
    val map = refMap
    val ids = map.keys
    if (ids.isEmpty()) {
      return
    }
    // queries larger key sets in batches that stay within the bind parameter limit
    if (map.size > 999) {
      // Recursion splits the ids into chunks of the bind limit. With a limit of 999, 2500 ids run
      // as 999, 999 and 502.
      var tmpMap = HashMap<String, ArrayList<WorkData>?>(999)
      var count: Int
      count = 0
      for (id in ids) {
        tmpMap[id] = map[id]
        ++count
        if (count == RoomDatabase.MAX_BIND_PARAMETER_CNT
        ) {
          loadProgressByIds(tmpMap)
          tmpMap = HashMap(999)
          count = 0
        }
      }
      if (count > 0) {
        loadProgressByIds(tmpMap)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `progress`,`work_spec_id` FROM `WorkProgress` WHERE `work_spec_id` IN (")
    val inputSize = ids.size
    StringUtil.appendPlaceholders(stringBuilder, inputSize)
    stringBuilder.append(")")
    val sql = stringBuilder.toString()
    // Binding starts at 1 and the ids are bound in key-set order, so they line up with the
    // placeholders appended above.
    val statement = RoomSQLiteQuery.acquire(sql, inputSize)
    var argIndex = 1
    for (id in ids) {
      if (id == null) {
        statement.bindNull(argIndex)
      } else {
        statement.bindString(argIndex, id)
      }
      ++argIndex
    }
    @Suppress("DEPRECATION") val cursor =
      DBUtil.query(target as RoomDatabase, statement, false, null)
    try {
      val index = CursorUtil.getColumnIndex(cursor, "work_spec_id")
      // If the id column is missing, nothing is added; the finally block still closes the cursor.
      if (index == -1) {
        return
      }
      while (cursor.moveToNext()) {
        val key = cursor.getString(index)
        val values = map[key]
        // Column 0 holds progress. Ids whose map entry is null are skipped, and a NULL blob is
        // passed to fromByteArray as null.
        values?.add(WorkData.fromByteArray(if ((cursor.isNull(0))) null else cursor.getBlob(0)))
      }
    } finally {
      cursor.close()
    }
  }

  /**
   * Follows the same batching and binding as loadProgressByIds, but appends each tag string to its
   * id's list. A NULL tag is added as null.
   */
  fun loadTagsByIds(refMap: HashMap<String, ArrayList<String?>?>) {
    val map = refMap
    val ids = map.keys
    if (ids.isEmpty()) {
      return
    }
    // queries larger key sets in batches that stay within the bind parameter limit
    if (map.size > 999) {
      var tmpMap = HashMap<String, ArrayList<String?>?>(999)
      var count: Int
      count = 0
      for (id in ids) {
        tmpMap[id] = map[id]
        ++count
        if (count == RoomDatabase.MAX_BIND_PARAMETER_CNT
        ) {
          loadTagsByIds(tmpMap)
          tmpMap = HashMap(999)
          count = 0
        }
      }
      if (count > 0) {
        loadTagsByIds(tmpMap)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `tag`,`work_spec_id` FROM `WorkTag` WHERE `work_spec_id` IN (")
    val inputSize = ids.size
    StringUtil.appendPlaceholders(stringBuilder, inputSize)
    stringBuilder.append(")")
    val sql = stringBuilder.toString()
    val statement = RoomSQLiteQuery.acquire(sql, inputSize)
    var argIndex = 1
    for (id in ids) {
      if (id == null) {
        statement.bindNull(argIndex)
      } else {
        statement.bindString(argIndex, id)
      }
      ++argIndex
    }
    @Suppress("DEPRECATION") val cursor =
      DBUtil.query(target as RoomDatabase, statement, false, null)
    try {
      val index = CursorUtil.getColumnIndex(cursor, "work_spec_id")
      if (index == -1) {
        return
      }
      while (cursor.moveToNext()) {
        val key = cursor.getString(index)
        val values = map[key]
        values?.add(if ((cursor.isNull(0))) null else cursor.getString(0))
      }
    } finally {
      cursor.close()
    }
  }

  /**
   * Stores value under scope: an absent key stores value alone, an existing set gains value, and a
   * different single value (by identity) turns into a set holding both. For example, adding a and
   * then b gives {a, b}, and adding a again changes nothing.
   */
  fun addScope(scope: Any?, value: Any?) {
    @Suppress("UNCHECKED_CAST")
    val map = target as OpenHashMap<Any?, Any?>
    // A non-negative result is the slot of an existing key. A negative result is the inverted free
    // slot, so -5 means slot 4.
    val index = map.findInsertIndex(scope)
    var old = if (index < 0) null else map.values[index]
    old = when (old) {
      null -> value
      is OpenHashSet<*> -> {
        @Suppress("UNCHECKED_CAST")
        (old as OpenHashSet<Any?>).add(value)
        old
      }
      else -> if (old !== value) {
        OpenHashSet<Any?>().apply {
          add(old)
          add(value)
        }
      } else old
    }

    if (index < 0) {
      map.keys[index.inv()] = scope
      map.values[index.inv()] = old
    } else {
      map.values[index] = old
    }
  }

  /**
   * Lists add the average stride times the index distance, then a clamped offset, minus the first
   * item's scroll offset. With stride 128, index 5, first item 2, offset -300 and scroll offset
   * 40, this gives 384 - 128 - 40 = 216. Pagers give (index - current page) * stride + offset.
   */
  fun calculateScrollOffset(index: Int, offset: Int): Float {
    return when (kind) {
      2 -> getPageOffset().let {
        val itemDistance = it * (index - ((target as ListState).firstVisibleItemIndex()))
        // Limits the added offset to at most one stride and keeps its sign through the following
        // branch.
        val clampedDistance = (kotlin.math.min(kotlin.math.abs(offset), it))
        itemDistance.toFloat() + (if (offset < 0) clampedDistance * -1 else clampedDistance) -
          ((target as ListState).firstVisibleItemScrollOffset())
      }
      else -> getPageOffset().let {
        (index - ((target as PagerState).e.currentPage as MutableInt).get()).toFloat() * it + offset
      }
    }
  }

  fun writeByte2(byte: Byte) {
    (target as Parcel).writeByte(byte)
  }

  override fun setExtras(extras: Bundle) {
    ContentInfoApi.setExtras(target as ContentInfo.Builder, extras)
  }

  fun writeFloat2(float: Float) {
    (target as Parcel).writeFloat(float)
  }

  fun getFirstVisibleIndex(): Int =
    when (kind) {
      2 -> (target as ListState).firstVisibleItemIndex()
      else -> (target as PagerState).f
    }

  fun getLastVisibleIndex(): Int =
    when (kind) {
      2 -> (target as ListState).firstVisibleItemScrollOffset()
      else -> (target as PagerState).g
    }

  fun getItemCount(): Int =
    when (kind) {
      2 -> ((target as ListState).layoutInfo() as MeasureResult).totalItemsCount
      else -> (target as PagerState).k()
    }

  fun getLastItemOffset(): Int =
    when (kind) {
      // Returns 0 for a list with no visible items. The pager branch calls last(), which throws
      // when there are no visible pages.
      2 -> (((target as ListState).layoutInfo() as MeasureResult).visibleItems.lastOrNull() as MeasuredItem?)?.index ?: 0
      else -> ((target as PagerState).j().visiblePages.last() as MeasuredPage).index
    }

  /**
   * Returns the offset of the visible entry whose index matches, or 0 when that entry is not
   * visible.
   */
  fun indexOfItemAt(index: Int): Int =
    when (kind) {
      2 -> (((target as ListState).layoutInfo() as MeasureResult).visibleItems
        .find { (it as MeasuredItem).index == index } as MeasuredItem?)?.offset ?: 0
      else -> ((target as PagerState).j().visiblePages
        .find { (it as MeasuredPage).index == index } as MeasuredPage?)?.offset ?: 0
    }

  /**
   * Writes a tag byte of 0, 1 or 2 chosen by matching the unit's raw type against three constants.
   * The float value follows whenever the type does not match the 0 constant, so readers must check
   * the tag before reading a float.
   */
  fun writeTextUnit(value: Long) {
    val type = TextUnitBits.rawType(value)
    writeByte2(
      when (TextUnitTypeBits.sameType(type, 0L)) {
        true -> 0
        else -> when {
          TextUnitTypeBits.sameType(type, 4294967296L) -> 1
          TextUnitTypeBits.sameType(type, 8589934592L) -> 2
          else -> 0
        }
      }.toByte()
    )

    if (!(TextUnitTypeBits.sameType(TextUnitBits.rawType(value), 0L))) {
      writeFloat2(TextUnitBits.value(value))
    }
  }

}
