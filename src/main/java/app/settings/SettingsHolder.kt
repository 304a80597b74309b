/*
 * Holds one tagged value and implements many unrelated roles by casting it: consent sources, the
 * cached settings file and its JSON parsing, uncaught-exception handling, menu callbacks, list
 * layout bounds, canvas transforms, animation specs and an exclusive coroutine runner. Each
 * constructor sets kind and value together. A method that casts value fails with
 * ClassCastException on a holder built for another role. Consent sources round-trip through
 * toString and fromString as '1' followed by one code character per ConsentType. Settings flow
 * from the file constructor through readCachedSettings into parseSettings, called on a holder
 * whose value is a TimeSource.
 */
package app.settings

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import app.anim.AnimSpecs
import app.anim.AnimVector
import app.anim.EnumIndex
import app.anim.FloatAnimSpec
import app.anim.SpringAnimSpec
import app.consent.ConsentService
import app.consent.ConsentSource
import app.consent.ConsentType
import app.consent.LogChannel
import app.consent.LogLevelSwitch
import app.crash.CrashController
import app.crash.IoHelper
import app.crash.TaskWaiter
import app.crash.UncaughtHandlerTask
import app.crashsettings.CrashSettings
import app.crashsettings.SettingsTransform
import app.delegate.DrawHost
import app.draw.DrawRecord
import app.fallback.FallbackTransform
import app.files.FileStore
import app.geometry.Offsets
import app.geometry.Sizes
import app.graphics.Bitmaps
import app.imagecache.CacheKey
import app.imagecache.CacheValue
import app.imagecache.StrongCache
import app.imagecache.WeakCache
import app.list.BoundsCallback
import app.list.ListLayoutManager
import app.list.ListLayoutParams
import app.menu.MenuCallback
import app.menu.MenuModel
import app.menu.SubMenuModel
import app.packing.SizePacking
import app.provider.SettingsSource
import app.relay.SourceRelay
import app.state.StateSnapshot
import app.tasks.PendingTask
import app.tasks.SuccessListener
import app.tasks.TaskSource
import app.time.TimeSource
import app.versioned.VersionedTransform
import app.widget.ActionMenuController
import app.widget.PageScrollListener
import app.widget.ScrollStateListener
import java.io.File
import java.io.FileInputStream
import java.util.EnumMap
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

open class SettingsHolder : StrongCache, MenuCallback, PageScrollListener, ScrollStateListener, BoundsCallback,
    SuccessListener, AnimSpecs {
    // Selects which of the roles this instance plays; decides what `value` holds.
    @JvmField
    val kind: Int

    /**
     * Its type follows kind and the constructor used; each method casts it to the type that method
     * needs.
     */
    @JvmField
    var value: Any? = null

    /**
     * Kind 19 builds one SpringAnimSpec per element of threshold, all sharing first and second; a
     * three-element vector gives three specs, which get(0) to get(2) return.
     */
    constructor(first: Float, second: Float, threshold: AnimVector) {
        kind = 19
        val specs = ArrayList<SpringAnimSpec>()
        for (index in 0 until threshold.size()) {
            specs.add(SpringAnimSpec(first, second, threshold.get(index)))
        }
        value = specs
    }

    /**
     * Tags 16, 17 and 18 get their own objects; every other tag, 13 included, gets an empty
     * consent EnumMap, which fromString relies on for unparseable input.
     */
    constructor(i: Int) {
        kind = i
        value = when (i) {
            16 -> PendingTask()
            // The third argument true makes iteration follow access order, least recently used
            // first, instead of insertion order.
            17 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            18 -> DrawRecord()
            else -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        }
    }

    constructor(i: Int, flag: Boolean) {
        kind = i
    }

    constructor(context: Context) {
        kind = 23
        // The code cache dir comes first; a null dir is dropped, so the list holds zero to two
        // files.
        value = listOfNotNull(context.codeCacheDir, context.cacheDir)
    }

    constructor(holder: Any?, i: Int) {
        kind = i
        value = holder
    }

    /**
     * The entries are copied into a new EnumMap, so later changes to the caller's map do not reach
     * this holder.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 13
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        value = copy
        copy.putAll(map)
    }

    constructor(snapshot: StateSnapshot) {
        kind = 3
        // toMutableMap gives a separate map, so edits here do not write back into the snapshot.
        value = snapshot.data.toMutableMap()
    }

    constructor(store: FileStore) {
        kind = 8
        // This is the file readCachedSettings opens, placed in the store's files directory.
        value = File(store.filesDir as File, "com.crashlytics.settings.json")
    }

    constructor(cancelPrevious: Boolean) {
        kind = 0
        value = IsolationHolder(this, cancelPrevious)
    }

    /**
     * Codes not listed, such as 10, mark the type UNSET. The value must be the consent EnumMap, or
     * the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun setSourceFromCode(type: ConsentType, code: Int) {
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20, 0 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (value as EnumMap<ConsentType, ConsentSource>)[type] = source
    }

    @Suppress("UNCHECKED_CAST")
    fun setSource(type: ConsentType, source: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>)[type] = source
    }

    /**
     * Never reports a hit; bitmaps stored through this interface go to the WeakCache in value
     * instead.
     */
    override fun lookup(key: CacheKey): CacheValue? {
        return null
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Closing a submenu first closes the whole tree from its root menu; then the controller's
        // callback, if set, hears about the original menu.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (value as ActionMenuController).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun trimMemory(level: Int) {}

    override fun onScrollStateChanged(state: Int) {}

    override fun store(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        val size = Bitmaps.allocationSize(bitmap)
        (value as WeakCache).store(key, bitmap, extras, size)
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val controller = value as ActionMenuController
        // The controller's own menu is not reported. Any other menu must be a SubMenuModel, or the
        // cast below throws.
        if (menu === controller.menu) {
            return false
        }
        (menu as SubMenuModel).item
        val callback = controller.callback
        // Without a callback the result is false.
        return callback?.onOpenSubMenu(menu) ?: false
    }

    override fun onPageSelected(position: Int) {}

    override fun get(index: Int): FloatAnimSpec {
        return when (kind) {
            // Kind 19 indexes the spring list; other kinds hand back the same spec for every
            // index.
            19 -> (value as ArrayList<*>)[index] as SpringAnimSpec
            else -> value as FloatAnimSpec
        }
    }

    override fun parentEnd(): Int {
        val manager = value as ListLayoutManager
        // The end edge is the height less the bottom padding, e.g. 800 - 16 = 784.
        return manager.height - manager.paddingBottom()
    }

    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        // The start includes decoration and margin: top 100, decor inset 4 and margin 8 give 88.
        return view.top - (view.layoutParams as ListLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    override fun onPageScrolled(position: Int, offset: Float) {}

    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        (value as DrawHost).canvas().clipRect(left, top, right, bottom, clipOp)
    }

    fun drawRecord(): DrawRecord {
        return value as DrawRecord
    }

    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val host = value as DrawHost
        val canvas = host.canvas()
        // The size shrinks by both side insets: width 100 with left 10 and right 20 gives 70.
        val size = SizePacking.pack(
            Sizes.width(host.size()) - (right + left),
            Sizes.height(host.size()) - (bottom + top)
        )
        // The negated comparisons also reject NaN. The check runs before the size or the canvas
        // changes, so a bad inset leaves the host untouched.
        if (!(Sizes.width(size) >= 0.0f) || !(Sizes.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        host.updateSize(size)
        // Moving the origin by left and top lines the canvas up with the reduced area.
        canvas.translate(left, top)
    }

    /**
     * Completes the relay's task whatever the result is; value must be a SourceRelay whose source
     * is a TaskSource.
     */
    override fun onSuccess(result: Any?) {
        ((value as SourceRelay).source as TaskSource).task.complete()
    }

    fun handleUncaughtException(settingsProvider: SettingsSource, thread: Thread, e: Throwable) {
        val controller = value as CrashController
        // Locking the controller makes uncaught exceptions from several threads run one after
        // another.
        synchronized(controller) {
            val s = "Handling uncaught exception \"$e\" from thread ${thread.name}"
            // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", s, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The handler runs on the controller's worker while this thread blocks until it
            // finishes.
            val task = controller.worker.submit(
                UncaughtHandlerTask(controller, currentTimeMillis, e, thread, settingsProvider)
            )
            try {
                TaskWaiter.await(task)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    fun parseSettings(json: JSONObject): CrashSettings {
        // getInt throws JSONException if settings_version is missing or not numeric, before any
        // transform is chosen.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        // Only version 3 gets VersionedTransform; any other version is still parsed, by
        // FallbackTransform.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                null
            )
            transform = FallbackTransform(6)
        } else {
            transform = VersionedTransform(6)
        }
        return transform.parse(value as TimeSource, json)
    }

    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        // Stays null when the file is missing, unreadable or not valid JSON, so callers must
        // handle null.
        var json: JSONObject? = null
        var stream: FileInputStream? = null
        try {
            val file = value as File
            if (file.exists()) {
                stream = FileInputStream(file)
                json = JSONObject(IoHelper.readString(stream))
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // Runs on every path; stream is still null when the file does not exist.
            IoHelper.closeOrLog(stream, "Error while closing settings cache file.")
        }
        return json
    }

    fun rotate(pivot: Long, degrees: Float) {
        val canvas = (value as DrawHost).canvas()
        // Moving to the pivot, rotating and moving back turns the canvas about the pivot rather
        // than the origin; the pivot is a packed Long read through Offsets.
        canvas.translate(Offsets.x(pivot), Offsets.y(pivot))
        canvas.rotate(degrees)
        canvas.translate(-Offsets.x(pivot), -Offsets.y(pivot))
    }

    suspend fun runExclusive(priority: Int, block: suspend () -> Unit) {
        try {
            // A cancellation owned by this holder ends the call quietly, and runExclusive returns
            // normally.
            coroutineScope(ExclusiveBlock(this, priority, block, null))
        } catch (cancelled: IsolationCancelledException) {
            // Cancellations raised on behalf of another holder are passed on.
            if (cancelled.owner !== this) {
                throw cancelled
            }
        }
    }

    override fun childAt(index: Int): View {
        return (value as ListLayoutManager).childAt(index)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // Kind 13 writes '1' and then one code character per ConsentType in declaration order; a
        // missing entry counts as UNSET. fromString reads this format back.
        return when (kind) {
            13 -> {
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    val source = (value as EnumMap<ConsentType, ConsentSource>)[type] ?: ConsentSource.UNSET
                    builder.append(source.code)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (value as DrawHost).canvas()
        canvas.translate(Offsets.x(pivot), Offsets.y(pivot))
        // The same pivot sandwich as rotate keeps the pivot point fixed while scaling.
        canvas.scale(scaleX, scaleY)
        canvas.translate(-Offsets.x(pivot), -Offsets.y(pivot))
    }

    fun translate(left: Float, top: Float) {
        (value as DrawHost).canvas().translate(left, top)
    }

    override fun parentStart(): Int {
        return (value as ListLayoutManager).paddingTop()
    }

    fun log(level: Int, message: String, args: List<*>, fromService: Boolean, fromClient: Boolean) {
        // Severity is looked up by the ordinal of level; values other than 1 to 4 fall through to
        // verbose.
        val severity = LogLevelSwitch.mapping[EnumIndex.ordinal(level)]
        val service = value as ConsentService
        val channel: LogChannel = when (severity) {
            1 -> service.logger().error
            // For warnings and info, fromService takes precedence over fromClient; with neither
            // set, the local channel is used.
            2 -> {
                val logger = service.logger()
                if (fromService) {
                    logger.serviceWarning
                } else if (!fromClient) {
                    logger.localWarning
                } else {
                    logger.clientWarning
                }
            }
            3 -> {
                val logger = service.logger()
                if (fromService) {
                    logger.serviceInfo
                } else if (!fromClient) {
                    logger.localInfo
                } else {
                    logger.clientInfo
                }
            }
            4 -> service.logger().debug
            else -> service.logger().verbose
        }
        // logThree takes the message first, while logOne and logTwo take it last; zero or more
        // than three args log the message alone.
        when (args.size) {
            1 -> channel.logOne(args[0], message)
            2 -> channel.logTwo(args[0], args[1], message)
            3 -> channel.logThree(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        // The end extends past the bottom by decor inset and margin: bottom 200, inset 4 and
        // margin 8 give 212.
        return view.bottom + (view.layoutParams as ListLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    companion object {
        @JvmStatic
        fun fromString(s: String): SettingsHolder {
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // The string must be longer than the number of ConsentTypes and start with '1'. With N
            // types, only characters 1 to N are read, and any extra ones are ignored.
            if (s.length > ConsentType.values().size && s[0] == '1') {
                var i = 1
                for (type in ConsentType.values()) {
                    val code = s[i]
                    i++
                    var source = ConsentSource.UNSET
                    // A character that matches no ConsentSource code leaves that type UNSET.
                    for (candidate in ConsentSource.values()) {
                        if (candidate.code == code) {
                            source = candidate
                            break
                        }
                    }
                    map[type] = source
                }
                return SettingsHolder(map)
            }
            // Any other input yields an empty map, whose toString is '1' followed by each type's
            // UNSET code.
            return SettingsHolder(13)
        }
    }
}
