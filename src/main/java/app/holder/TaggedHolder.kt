/*
 * Holds an integer tag plus one untyped payload and implements many unrelated callback and
 * provider interfaces around it. Each constructor sets the tag and builds or stores the payload,
 * and each interface method casts the payload to the one type it expects. A holder therefore only
 * answers the methods that match how it was built: for example, a Context-built holder answers the
 * settings getters, and a Parcel-built holder answers readColor. registerEventReceiver is the only
 * shown method that replaces the payload after construction, and logEvent depends on it having
 * run.
 */
package app.holder

import activity.ResultRegistryOwner

import analytics.EventReceiver

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsetsController
import android.widget.EditText

import androidx.fragment.app.A_2
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase

import breadcrumb.ReceiverRegistry

import collections.PageMeasurer
import collections.SparseMarkers

import com.google.android.gms.internal.measurement.J1_2

import compat.InsetsControl
import compat.MenuItemList
import compat.PagerItemState

import crashlog.BreadcrumbHandler
import crashlog.PagerContent

import diskcache.CacheEntry
import diskcache.CacheSnapshot
import diskcache.DiskStore

import emoji.EmojiCallback
import emoji.EmojiMatch
import emoji.EmojiRegistry

import emojiload.LoadCallback

import factory.InstanceFactory

import helpers.StringResources

import http.HttpCall
import http.HttpCallback
import http.HttpResponse

import icons.IconCache

import images.ImageRequestPainter
import images.LoadingState

import inputcontent.ContentInfoApi25

import keyinput.KeyCodes

import keys.KeyCommandMapper
import keys.ShortcutKeys

import mapping.Mapper

import misc.EventBatch
import misc.HintFlows
import app.delegate.TypedArrayWrapper

import paging.HintFlow
import paging.LoadDirection

import platform.HostView

import pointer.MenuStyle
import pointer.PointerChange
import pointer.PointerEventResult
import pointer.PointerSample
import pointer.PositionMapper

import prefetch.ItemSpanProvider
import prefetch.NoopRequest
import prefetch.PagerLayoutState
import prefetch.PrefetchRequest
import prefetch.Prefetcher

import preconditions.Checks

import provider.InstanceProvider

import runtime.CacheEditor
import runtime.ComposeState2
import runtime.StateFactory

import search.BinarySearch

import settings.SettingsSource

import states.FixedState

import target.ImageTarget

import units.TextSize
import units.UnitType

import viewer.ZoomState

import zoom.ZoomController

import java.util.HashSet
import java.util.concurrent.locks.ReentrantLock

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableSharedFlow

import org.json.JSONException
import org.json.JSONObject

import ru.dorletix.dorletix.widget.ReaderPageImageView

/**
 * Generic wrapper for arbitrary tagged values.
 *
 * This class can hold a value along with a tag indicating its type.
 */
class TaggedHolder :
    PagerItemState,
    SettingsSource,
    KeyCommandMapper,
    EmojiCallback,
    InstanceFactory,
    ImageTarget,
    Mapper,
    EventReceiver,
    ReceiverRegistry,
    HttpCallback {
    /**
     * Every constructor sets the tag, but among the shown members only toString reads it, to
     * choose the ContentInfo description for tag 4.
     */
    @JvmField
    val type: Int

    /**
     * The concrete class depends on the constructor used. Methods cast it without checking, so
     * calling a method that expects a different payload throws ClassCastException.
     */
    @JvmField
    var value: Any? = null

    /**
     * Builds a default payload for tags 1, 7, 23 and 29 and an empty HashSet for any other tag.
     * For example, TaggedHolder(29) stores a HintFlows with fresh prepend and append flows and a
     * lock, which getHintsFlow reads later.
     */
    constructor(type: Int) {
        this.type = type
        value =
            when (type) {
                1 -> PageMeasurer(null)
                7 -> StringResources.createAsyncHandler(Looper.getMainLooper())
                23 -> SparseArray<Any?>(10)
                29 ->
                    HintFlows().apply {
                        prependHintsFlows = HintFlow()
                        appendHintsFlows = HintFlow()
                        totalHintsFlowCount = ReentrantLock()
                    }
                else -> HashSet<Any?>()
            }
    }

    /**
     * The flag is ignored and the payload stays null, so a caller must assign value before using
     * any method that casts it.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Chooses the insets implementation by SDK level. On API 30 and above, a MenuItemList is used
     * and the view is also stored in its view field. On older levels, an InsetsControl is used.
     * Both receive the same second argument.
     */
    constructor(view: View) {
        type = 5
        value =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                MenuItemList(view, 6).also { it.view = view } // API 30+
            } else {
                InsetsControl(view, 6)
            }
    }

    /**
     * Wraps an existing controller directly, with no view, under the same tag 5 as the View
     * constructor.
     */
    constructor(controller: WindowInsetsController) {
        type = 5
        val impl = MenuItemList(null, 6)
        impl.controller = controller
        value = impl
    }

    /**
     * The tag 4 payload is read by contentInfo, getSource, getFlags2, getClip2 and toString.
     */
    constructor(info: ContentInfo) {
        type = 4
        value = info
    }

    /**
     * Decodes Base64 text into bytes and unmarshalls them into a freshly obtained Parcel.
     * Resetting the data position to 0 is required because unmarshall leaves the position at the
     * end, so readColor would otherwise read nothing valid.
     */
    constructor(str: String?) {
        type = 10
        val p = Parcel.obtain()
        value = p
        val data = Base64.decode(str, Base64.DEFAULT)
        p.unmarshall(data, 0, data.size)
        p.setDataPosition(0)
    }

    /**
     * API 25 and above gets ContentInfoApi25. Older levels get a TypedArrayWrapper built from the
     * same three arguments plus a fixed 5.
     */
    constructor(uri1: Uri?, summary: ClipDescription?, uri2: Uri?) {
        type = 11
        value =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ContentInfoApi25(uri1, summary, uri2)
            } else {
                // Fallback for API < 25
                TypedArrayWrapper(
                    uri1,
                    summary,
                    uri2,
                    5,
                )
            }
    }

    /**
     * Reads the application's manifest metadata once at construction. When there is none,
     * Bundle.EMPTY is stored so that the settings getters still cast successfully and simply
     * return null.
     */
    constructor(context: Context) {
        type = 6
        val metaData =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA,
            ).metaData
        value = metaData ?: Bundle.EMPTY
    }

    constructor(editText: EditText?) {
        type = 16
        // Rejects a null EditText before it is wrapped in J1_2.
        Checks.checkNotNull(editText, "editText cannot be null")
        value = J1_2(editText)
    }

    constructor(workDatabase: WorkDatabase) {
        type = 14
        value = workDatabase
    }

    /**
     * Stores any payload under any tag. The value-then-type argument order distinguishes this
     * constructor from the (type, flag) constructor.
     */
    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    companion object {
        /**
         * Marked volatile so that a write is visible to other threads; no shown member reads or
         * writes it.
         */
        @Volatile
        @JvmField
        var sInstance: app.holder.TaggedHolder? = null

        /**
         * Converts an analytics event into a JSON string with "name" and "parameters" keys.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(parameters: Bundle, originFile: String?): String {
            // Copies every bundle key into a nested object. For example, a bundle {a=1} with "x"
            // gives {"name":"x","parameters":{"a":1}}. A null originFile leaves the "name" key
            // out, because JSONObject.put with a null value removes the mapping.
            val jsonObject = JSONObject()
            val jsonParameters = JSONObject()

            for (s in parameters.keySet()) {
                // Values are stored as they are. JSONObject rejects NaN or infinite numbers with
                // JSONException, which propagates to the caller; logEvent catches it.
                jsonParameters.put(s, parameters[s])
            }

            jsonObject.put("name", originFile)
            jsonObject.put("parameters", jsonParameters)
            return jsonObject.toString()
        }
    }

    /**
     * Returns null when the key is absent, so callers can tell an unset rate from an explicit 0.0.
     */
    override val samplingRate: Double?
        get() {
            val bundle = value as Bundle
            return if (bundle.containsKey("firebase_sessions_sampling_rate")) {
                bundle.getDouble("firebase_sessions_sampling_rate")
            } else {
                null
            }
        }

    override val sessionsEnabled: Boolean?
        get() {
            val bundle = value as Bundle
            return if (bundle.containsKey("firebase_sessions_enabled")) {
                bundle.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }
        }

    /**
     * The metadata holds whole seconds. For example, 1800 becomes a Duration of 30 minutes, and a
     * missing key gives null rather than zero.
     */
    override val restartTimeout: Duration?
        get() {
            val bundle = value as Bundle
            return if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
                val delay =
                    bundle.getInt("firebase_sessions_sessions_restart_timeout")
                        .toDuration(DurationUnit.SECONDS)
                delay
            } else {
                null
            }
        }

    /**
     * Has no body, so the settings only ever reflect the metadata read by the Context constructor.
     */
    override suspend fun updateSettings() {
    }

    override val contentInfo: ContentInfo
        get() = value as ContentInfo

    /**
     * Asks the wrapped provider for a Context and returns its package name. A null name throws
     * NullPointerException with the given message instead of being returned.
     */
    override fun get(): Any {
        val packageName = ((value as InstanceProvider).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    override fun getResult(): Any = this

    /**
     * The first modifier branch that matches decides the outcome, and later branches are not
     * tried. So Ctrl+Shift+H finds no match among the Ctrl+Shift keys and goes straight to the
     * wrapped mapper, never reaching the Ctrl-only mapping to 20. In the same way, Ctrl+Shift+left
     * gives 35 and not 4.
     */
    override fun translateKeyEvent(event: KeyEvent): Int {
        var keyCode = 0
        // check if there is a Ctrl+Shift combination
        // else check if there is a Ctrl combination
        // else check if there is a Shift combination
        // else check if there is a Alt combination

        if (event.isShiftPressed && event.isCtrlPressed) {
            // Converts the Android key code into the Long form that KeyCodes.same compares against
            // the ShortcutKeys constants.
            val nativeEvent: Long = IconCache.keyOf(event.keyCode)

            keyCode =
                if (KeyCodes.same(nativeEvent, ShortcutKeys.left)) {
                    35
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.right)) {
                    36
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.up)) {
                    38
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.down)) {
                    37
                } else {
                    0
                }
        } else if (event.isCtrlPressed) {
            val nativeEvent: Long = IconCache.keyOf(event.keyCode)

            keyCode =
                if (KeyCodes.same(nativeEvent, ShortcutKeys.left)) {
                    4
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.right)) {
                    3
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.up)) {
                    6
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.down)) {
                    5
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.letterH)) {
                    20
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.delete)) {
                    23
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.backspace)) {
                    22
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.backslash)) {
                    43
                } else {
                    0
                }
        } else if (event.isShiftPressed) {
            val nativeEvent: Long = IconCache.keyOf(event.keyCode)

            keyCode =
                if (KeyCodes.same(nativeEvent, ShortcutKeys.home)) {
                    41
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.end)) {
                    42
                } else {
                    0
                }
        } else if (event.isAltPressed) {
            val nativeEvent: Long = IconCache.keyOf(event.keyCode)

            keyCode =
                if (KeyCodes.same(nativeEvent, ShortcutKeys.backspace)) {
                    24
                } else if (KeyCodes.same(nativeEvent, ShortcutKeys.delete)) {
                    25
                } else {
                    0
                }
        }

        // Zero means no shortcut matched, so the decision falls to the payload mapper, whose
        // result is returned unchanged.
        if (keyCode == 0) {
            keyCode = (value as KeyCommandMapper).translateKeyEvent(event)
        }

        return keyCode
    }

    override fun getSource(): Int = (value as ContentInfo).source

    public override fun getFlags2(): Int = (value as ContentInfo).flags

    public override fun getClip2(): ClipData = (value as ContentInfo).clip

    /**
     * Turns the placeholder into a painter when there is one. It then always pushes a
     * LoadingState, which carries a null painter when no placeholder is given.
     */
    override fun onStart(placeholder: Drawable?) {
        val transitionProgress = value as ImageRequestPainter
        val painter = if (placeholder != null) transitionProgress.toPainter(placeholder) else null
        transitionProgress.updateState(LoadingState(painter))
    }

    /**
     * Errors and successes leave the painter state untouched here.
     */
    override fun onError(drawable: Drawable?) = Unit

    override fun onSuccess(result: Drawable?) = Unit

    /**
     * Records an analytics event as a breadcrumb, prefixed with "$A$:".
     */
    override fun logEvent(parameters: Bundle, name: String?) {
        // Before registerEventReceiver has stored a handler, the payload is null and events are
        // dropped without logging.
        val logger: BreadcrumbHandler? = (value as BreadcrumbHandler?)
        if (logger != null) {
            try {
                // The breadcrumb text is "$A$:" followed by the JSON, stamped with milliseconds
                // since the crash logger's start time. It is written by a task submitted to the
                // worker's executor, not inline on the calling thread.
                val json = "\$A\$:" + eventToJson(parameters, name)
                val crashLogger = logger.logger
                val elapsed = System.currentTimeMillis() - crashLogger.startTime
                val worker = crashLogger.worker
                val task = PagerContent(worker, elapsed, json)
                worker.executor.submit(task)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Replaces whatever payload the holder had, so this must run before logEvent can record
     * anything. The debug line is written only when the tag is loggable at DEBUG.
     */
    override fun registerEventReceiver(handler: BreadcrumbHandler?) {
        value = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Compares the span from start to end with the stored string. On a match, it returns false and
     * sets dest.state to (state and 3) or 4, keeping the low two bits. For example, 7 stays 7 and
     * 8 becomes 4. On a mismatch, it returns true and leaves dest unchanged.
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: EmojiMatch,
    ): Boolean =
        if (TextUtils.equals(
                source.subSequence(start, end),
                value as String,
            )
        ) {
            dest.state = dest.state and 3 or 4
            false
        } else {
            true
        }

    /**
     * Resumes the suspended coroutine with the response. A continuation can be resumed only once,
     * so the call must report through exactly one of onResponse or onFailure.
     */
    override fun onResponse(
        call: HttpCall,
        response: HttpResponse,
    ) {
        (value as CancellableContinuation<Any?>).resumeWith(Result.success(response))
    }

    /**
     * Resumes the same continuation with the throwable, so the awaiting coroutine sees it thrown.
     */
    override fun onFailure(
        call: HttpCall,
        t: Throwable,
    ) {
        (value as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * The input is ignored. The host's registry is preferred when the host is a
     * ResultRegistryOwner; otherwise the activity's registry is used, and requireActivity throws
     * IllegalStateException if the fragment is detached.
     */
    override fun apply(input: Any?): Any? {
        val fragment = value as Fragment
        val host: A_2 = fragment.L
        return if (host is ResultRegistryOwner) {
            host.w.activityResultRegistry
        } else {
            fragment.requireActivity().activityResultRegistry
        }
    }

    /**
     * Completes the editor and reads the snapshot while holding the DiskStore lock, so no other
     * code synchronized on that store runs between the commit and the read. Returns null when the
     * store has no entry for the key.
     */
    fun lookupItem(): CacheSnapshot? {
        val fsi = value as CacheEditor
        val cache = fsi.cache as DiskStore

        val snapshot =
            synchronized(cache) {
                fsi.complete(true)

                cache.snapshot((fsi.entry as CacheEntry).key)
            }

        return if (snapshot != null) {
            CacheSnapshot(snapshot)
        } else {
            null
        }
    }

    /**
     * When the registry reports load state 1, returns a fixed true state. Otherwise it returns a
     * mutable false state and registers a LoadCallback holding that state and this holder, so the
     * callback can later update the returned object.
     */
    fun loadedState(): ComposeState2 {
        val registry = EmojiRegistry.get()
        val state: ComposeState2
        if (registry.loadState() == 1) {
            state = FixedState(true)
        } else {
            val mutableState = StateFactory.create(false)
            registry.registerCallback(LoadCallback(mutableState, this))
            state = mutableState
        }
        return state
    }

    /**
     * Ordinal 1 selects the prepend flow and ordinal 2 the append flow; any other ordinal throws.
     * The payload must be a HintFlows such as the one built for tag 29.
     */
    fun getHintsFlow(loadType: LoadDirection): MutableSharedFlow<*> {
        val pagerFlows = value as HintFlows

        return when (loadType.ordinal) {
            1 ->
                (pagerFlows.prependHintsFlows as HintFlow).flow
            2 ->
                (pagerFlows.appendHintsFlows as HintFlow).flow
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

    /**
     * The scale is relative to the current zoom. For example, at a current scale of 3.0 with a
     * maximum of 3.0, a scale of 1.2 is ignored while 0.8 is applied. The listener, when set, is
     * told the change before the matrix is modified.
     */
    fun applyZoom(scale: Float, pivotX: Float, pivotY: Float) {
        val imageViewController = value as ZoomController
        // Scale only while below the maximum scale, or when zooming out.
        if (imageViewController.currentScale() < imageViewController.maxScale || scale < 1.0f) {
            val magnifier = imageViewController.scaleListener
            if (magnifier != null) {
                val relay = magnifier as ScaleRelay
                ReaderPageImageView.applyScaleChange(
                    relay.imageView as ReaderPageImageView,
                    relay.zoomState as ZoomState,
                    scale,
                    pivotX,
                    pivotY,
                )
            }
            // Apply new scale.
            imageViewController.zoomMatrix.postScale(scale, scale, pivotX, pivotY)
            // postScale only changes the stored matrix, so applyMatrix is needed for the new zoom
            // to take effect.
            imageViewController.applyMatrix()
        }
    }

    /**
     * Only tag 4 has a custom description, which assumes its payload is a ContentInfo. Every other
     * tag uses the default Object text.
     */
    override fun toString(): String =
        when (type) {
            4 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }

    /**
     * Pairs each pointer in the batch with its state from the previous batch, which is kept in the
     * payload PageMeasurer keyed by pointer id. A pointer with no stored entry gets previous
     * fields copied from the current sample with down set to false, so it appears as a fresh
     * press. The stored state is then updated for the next batch.
     */
    fun mapPageList(batch: EventBatch, measurer: PositionMapper): PointerEventResult {
        val size = (batch.pointers as List<*>).size
        val result = PageMeasurer(size)
        val pointers = batch.pointers as List<*>
        val count = pointers.size
        for (i in 0 until count) {
            val sample = pointers[i] as PointerSample
            val id = sample.id
            val previous = value as PageMeasurer
            val last = previous.get(id) as MenuStyle?
            val uptime: Long
            val position: Long
            val down: Boolean
            if (last == null) {
                uptime = sample.uptime
                position = sample.position
                down = false
            } else {
                // The previous position is kept in screen coordinates and converted to local
                // coordinates at each batch, so movement of the host view between batches is
                // accounted for.
                position = (measurer as HostView).screenToLocal(last.positionOnScreen)
                uptime = last.uptime
                down = last.down
            }
            result.put(
                sample.id,
                PointerChange(
                    sample.id,
                    sample.uptime,
                    sample.position,
                    sample.down,
                    sample.pressure,
                    uptime,
                    position,
                    down,
                    sample.type,
                    sample.historical,
                    sample.scrollDelta,
                    sample.originalPosition,
                ),
            )
            // Only pressed pointers are remembered, with their on-screen position. A pointer that
            // was released is forgotten, so its next appearance again counts as a new press.
            if (sample.down) {
                previous.put(sample.id, MenuStyle(sample.uptime, sample.positionOnScreen, sample.down))
            } else {
                // Remove the pointer from the previous state, if present.
                val index = BinarySearch.find(previous.keys, previous.size, sample.id)
                if (index >= 0) {
                    val values = previous.values
                    if (values[index] !== SparseMarkers.DELETED) {
                        values[index] = SparseMarkers.DELETED
                        previous.garbage = true
                    }
                }
            }
        }
        return PointerEventResult(result, batch)
    }

    /**
     * With a prefetcher, the request is queued and the pager state is posted to its view only if
     * it is not already scheduled. While scheduled stays true, later requests just join the list.
     * Without a prefetcher, the shared NoopRequest is returned.
     */
    fun createRequest(index: Int, constraints: Long): ItemSpanProvider {
        val prefetcher = value as Prefetcher?
        val request: ItemSpanProvider
        if (prefetcher != null) {
            val pagerState = prefetcher as PagerLayoutState
            request = PrefetchRequest(index, constraints)
            pagerState.requests.add(request)
            if (!pagerState.scheduled) {
                pagerState.scheduled = true
                pagerState.view.post(pagerState)
            }
        } else {
            request = NoopRequest.INSTANCE
        }
        return request
    }

    /**
     * Reads a one-byte unit id and maps 1 and 2 to unit values; any other id gives UNSPECIFIED
     * without consuming the float that would follow. Each call advances the parcel position, so
     * reads must follow the order in which values were written.
     */
    fun readColor(): Long {
        val parcel: Parcel = value as Parcel
        val unitTypeId = parcel.readByte()

        val unitType =
            when (unitTypeId.toInt()) {
                1 -> 4294967296L
                2 -> 8589934592L
                else -> 0L
            }

        if (UnitType.same(unitType, 0L)) {
            return TextSize.UNSPECIFIED
        }
        return StringResources.textUnit(unitType, parcel.readFloat())
    }
}
