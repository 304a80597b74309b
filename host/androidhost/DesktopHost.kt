// The start command's host (own code, no library's): does Android's part for a program that runs
// under Robolectric. It points the app at the API stand-in, launches the manifest's launcher
// activity and, in turn, the activities the program starts (Robolectric only records them),
// drops finished ones, and shows the top activity's Compose content (through ActivityHost) in a
// desktop window. One Compose scene, driven from Robolectric's main thread, renders each frame
// into an image the window paints; the window's mouse, wheel and key events go back to the main
// thread through a queue. Escape is Back. Android's clock follows the wall clock.
package androidhost

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.scene.ComposeScenePointer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import apiserver.ApiServer
import java.awt.Dimension
import java.awt.Graphics
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import javax.imageio.ImageIO
import javax.swing.JFrame
import javax.swing.JPanel
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import kotlinx.coroutines.android.asCoroutineDispatcher
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.dorletix.network.NetworkPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Runs the program until its window closes or its last activity finishes; with [png], writes
 * the window's picture there [seconds] after the launcher activity started, and stops.
 * Call it on Robolectric's main thread, after the Application started.
 */
class DesktopHost(private val endpoint: String, private val png: String?, private val seconds: Double) {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * shadowOf gives the paused main looper's controls: idle runs the tasks already due, and
     * idleFor moves Android's clock forward and runs what falls due on the way.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    /** The task's activities, bottom first; the last one is resumed and shown, the others stopped. */
    private val stack = mutableListOf<ActivityController<out Activity>>()

    /** The stack as the scene composes it: every activity keeps its composition, the top one shows. */
    private val shown = mutableStateListOf<Activity>()

    /**
     * Compose state, so a toast coming or going makes the scene recompose and the frame render
     * again.
     */
    private var toastText by mutableStateOf<String?>(null)
    /**
     * Compared by identity: ShadowToast keeps returning the same latest toast, and only a new one
     * restarts the timer.
     */
    private var toastSeen: Toast? = null
    /**
     * Wall-clock milliseconds at which the shown toast is cleared.
     */
    private var toastEnd = 0L

    /** Window events, run on the main thread by the loop. */
    private val events = ConcurrentLinkedQueue<(ImageComposeScene) -> Unit>()
    /**
     * Set on the Swing thread by the window's close button, and read by the loop on the main
     * thread.
     */
    private val closed = AtomicBoolean(false)

    private val label = app.applicationInfo.loadLabel(app.packageManager).toString()
    /**
     * In pixels. With Start's qualifiers (400 x 780 dp at mdpi, density 1), width is 400 and
     * height is 780.
     */
    private val width = (app.resources.configuration.screenWidthDp * app.resources.displayMetrics.density).toInt()
    private val height = (app.resources.configuration.screenHeightDp * app.resources.displayMetrics.density).toInt()

    /** The scene's effects and recompositions run on the main looper, as on Android. */
    private val mainThread = Handler(Looper.getMainLooper()).asCoroutineDispatcher()

    fun run() {
        // What StandInTest does: the endpoint setting first, then the App's start-up tasks
        Injekt.get<NetworkPreferences>().endpoint().set(endpoint)
        // Runs everything posted to the main looper so far, before the scene or any activity
        // exists.
        looper.idle()

        // The scene is sized in pixels at the display's density. Its effects go to the main
        // looper, which only the loop runs.
        val scene = ImageComposeScene(width, height, Density(app.resources.displayMetrics.density), mainThread) {
            Screen()
        }
        // With no display there is no window; frames still render, so the PNG option still works.
        val window = if (java.awt.GraphicsEnvironment.isHeadless()) null else Window()
        try {
            val launcher = launcherIntent()
            // start returns false when the launcher class cannot be loaded, so run fails here
            // before the loop.
            check(start(launcher)) { "the launcher activity ${launcher.component?.className} is not in the build" }
            loop(scene, window)
        } finally {
            // the top activity is resumed, the ones below it stopped
            stack.reversed().forEachIndexed { i, controller -> close(controller, resumed = i == 0) }
            stack.clear()
            scene.close()
            window?.dispose()
            ApiServer.shutdown()
        }
    }

    private fun loop(scene: ImageComposeScene, window: Window?) {
        // A deadline counted from the loop's start. For example, 20.0 seconds gives 20,000,000,000
        // ns later.
        val pngAt = System.nanoTime() + (seconds * 1e9).toLong()
        var last = System.nanoTime()
        var image: BufferedImage? = null
        var changed = true
        // Zero means the stack is not empty. Otherwise it holds the frame time at which the stack
        // became empty.
        var emptySince = 0L
        while (!closed.get()) {
            val frameStart = System.nanoTime()
            // Advances Android's clock by the wall time since the last frame, so posted delays and
            // animations keep real time.
            looper.idleFor(Duration.ofNanos(frameStart - last))
            last = frameStart
            // Each window event is followed by idle, so its posted work settles before the next
            // event runs.
            while (true) {
                val event = events.poll() ?: break
                event(scene)
                looper.idle()
                changed = true
            }
            // Robolectric only records startActivity calls, so each one is played here. The idle
            // lets a new activity's posted work run, and possibly start another activity, before
            // the next one.
            while (true) {
                val intent = shadowOf(app).nextStartedActivity ?: break
                start(intent)
                looper.idle()
            }
            dropFinished()
            if (stack.isEmpty()) {
                // a last activity may finish a moment before its startActivity comes through
                if (emptySince == 0L) emptySince = frameStart
                // EMPTY_GRACE_NS is half a second.
                if (frameStart - emptySince > EMPTY_GRACE_NS) {
                    println("start: the last activity finished")
                    return
                }
                // While the stack is empty nothing renders; the loop waits for a late start or the
                // grace period's end.
                Thread.sleep(FRAME_MS)
                continue
            }
            emptySince = 0L
            // The shown list is rebuilt only when the stack changed, so quiet frames cause no
            // recomposition.
            if (shown.toList() != stack.map { it.get() }) {
                shown.clear()
                shown.addAll(stack.map { it.get() })
                window?.title(stack.last().get())
            }
            showToast()
            // Applies state written outside composition (shown, toastText, the app's own state),
            // so hasInvalidations sees it.
            Snapshot.sendApplyNotifications()
            // Renders only on input, on pending invalidations, or on the first frame. Otherwise
            // the window keeps the last image.
            if (changed || scene.hasInvalidations() || image == null) {
                // Frame time is the wall clock, so Compose animations run at real speed.
                val frame = scene.render(System.nanoTime())
                image = frame.toComposeImageBitmap().toAwtImage()
                // The converted AWT image no longer needs the scene's frame, so the frame is
                // closed each time.
                frame.close()
                window?.show(image)
                changed = false
            }
            // Writes the last rendered image, which the first pass always sets.
            if (png != null && System.nanoTime() >= pngAt) {
                ImageIO.write(image, "png", File(png))
                println("start: wrote $png")
                return
            }
            val spent = (System.nanoTime() - frameStart) / 1_000_000
            // Sleeps the rest of a 16 ms frame, but at least 1 ms. A frame that took 5 ms sleeps
            // 11 ms; one that took 20 ms sleeps 1 ms.
            Thread.sleep((FRAME_MS - spent).coerceAtLeast(1))
        }
    }

    /** What the launcher starts: the manifest's MAIN / LAUNCHER activity in a new task. */
    private fun launcherIntent(): Intent {
        // Limited to the app's own package, so another package's launcher entry is never picked.
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(query, 0).firstOrNull()?.activityInfo
            ?: error("the manifest declares no launcher activity (action MAIN, category LAUNCHER)")
        // makeMainActivity sets action MAIN and category LAUNCHER on the explicit component.
        return Intent.makeMainActivity(ComponentName(info.packageName, info.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
    }

    /** Android's part of startActivity: one task, with the intent's flags and the manifest's launch mode. */
    private fun start(intent: Intent): Boolean {
        // An explicit component wins. Otherwise the intent is resolved against the manifest's
        // filters.
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        // A class that fails to load becomes null rather than an exception.
        val type = name?.let { runCatching { Class.forName(it, true, javaClass.classLoader) }.getOrNull() }
        if (type == null || !Activity::class.java.isAssignableFrom(type)) {
            println("start: no activity here for $intent (Android would hand it to another app)")
            return false
        }
        @Suppress("UNCHECKED_CAST")
        type as Class<out Activity>
        // An activity the package manager does not know counts as standard launch mode.
        val launchMode = runCatching {
            app.packageManager.getActivityInfo(ComponentName(app, type), 0).launchMode
        }.getOrDefault(ActivityInfo.LAUNCH_MULTIPLE)
        val flags = intent.flags
        // singleTask and singleInstance both keep one instance per task here and clear everything
        // above it.
        val singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        val singleTop = flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        val clearTop = flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || singleTask

        val top = stack.lastOrNull()
        // CLEAR_TASK counts only together with NEW_TASK. The new root is created and resumed
        // before the old activities are destroyed, top first.
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
            val old = stack.toList()
            top?.pause()
            stack.clear()
            create(type, intent)
            closeAll(old, top)
            return true
        }
        // The highest instance of the class, if there are several.
        val existing = stack.lastOrNull { it.get().javaClass == type }
        if (existing != null && clearTop) {
            val above = stack.subList(stack.indexOf(existing) + 1, stack.size).toList()
            // top is not null here, because existing is in the stack.
            top!!.pause()
            // Single top or single task: the existing instance is reused and gets onNewIntent
            // instead of a new instance.
            if (singleTop || singleTask) {
                stack.removeAll(above)
                // Only an activity below the top was stopped and needs restarting; the top one was
                // only paused.
                if (existing !== top) existing.restart()
                existing.newIntent(intent).resume().windowFocusChanged(true)
                closeAll(above, top)
            } else {
                // Standard launch mode with CLEAR_TOP: the existing instance is destroyed too, and
                // a new one takes its place.
                stack.removeAll(above + existing)
                create(type, intent)
                closeAll(above + existing, top)
            }
            return true
        }
        // Same class on top and single top: no new instance, only onNewIntent between pause and
        // resume.
        if (top != null && top.get().javaClass == type && singleTop) {
            top.pause().newIntent(intent).resume()
            return true
        }
        top?.pause()
        create(type, intent)
        // create skips start and resume for an activity that finished in onCreate.
        if (stack.last().get().isFinishing) {
            // finished in onCreate: Android destroys it at once and resumes the one below
            close(stack.removeAt(stack.lastIndex), resumed = false)
            top?.resume()
        } else {
            // The old top is stopped only after the new one is visible, as on Android.
            top?.stop()
        }
        return true
    }

    /** Creates, starts and resumes a new activity on top of the task. */
    private fun create(type: Class<out Activity>, intent: Intent) {
        // buildActivity runs no lifecycle until create is called.
        val controller = Robolectric.buildActivity(type, intent)
        // the task's root is its lowest activity that is not finishing
        shadowOf(controller.get()).setIsTaskRoot(stack.all { it.get().isFinishing })
        // Added before onCreate runs, so start can find it as the last entry if it finishes in
        // onCreate.
        stack += controller
        controller.create()
        if (!controller.get().isFinishing) {
            controller.start().postCreate(null).resume().postResume().visible().windowFocusChanged(true)
        }
    }

    /** Destroys the activities that finished, and brings back the one below a finished top. */
    private fun dropFinished() {
        // Any activity in the stack may finish, not only the top one.
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isEmpty()) return
        val top = stack.last()
        stack.removeAll(finished)
        if (top in finished) {
            top.pause()
            // The new top was stopped, so it is restarted before it resumes. An empty stack skips
            // this, and the loop's grace period takes over.
            stack.lastOrNull()?.restart()?.resume()?.windowFocusChanged(true)
        }
        // The finished top was paused above, so closeAll stops it before destroying it. The
        // finished ones below were already stopped.
        closeAll(finished, top)
    }

    /** Destroys [controllers], top first; [paused] is the one that was paused, the others are stopped. */
    private fun closeAll(controllers: List<ActivityController<out Activity>>, paused: ActivityController<out Activity>?) =
        controllers.reversed().forEach { close(it, resumed = false, paused = it === paused) }

    /**
     * A resumed activity is paused, stopped and destroyed. A paused one is stopped and destroyed.
     * A stopped one is only destroyed.
     */
    private fun close(controller: ActivityController<out Activity>, resumed: Boolean, paused: Boolean = false) {
        if (resumed) controller.pause()
        if (resumed || paused) controller.stop()
        controller.destroy()
    }

    /** Back, as Android sends it: to the top activity's back dispatch (its BackHandlers first). */
    private fun back() {
        // On a ComponentActivity this goes through its OnBackPressedDispatcher, so Compose
        // BackHandlers take part.
        @Suppress("DEPRECATION")
        stack.lastOrNull()?.get()?.onBackPressed()
    }

    /** Robolectric records toasts; Android shows them over the app for their time. */
    private fun showToast() {
        val toast = ShadowToast.getLatestToast()
        val now = System.currentTimeMillis()
        if (toast != null && toast !== toastSeen) {
            toastSeen = toast
            toastText = ShadowToast.getTextOfLatestToast()
            // 3500 ms for LENGTH_LONG and 2000 ms otherwise. A long toast seen at time t clears
            // once now passes t + 3500.
            toastEnd = now + if (toast.duration == Toast.LENGTH_LONG) 3500 else 2000
        }
        if (toastText != null && now > toastEnd) toastText = null
    }

    @Composable
    private fun Screen() {
        Box(Modifier.fillMaxSize().background(Color.White)) {
            val top = shown.lastOrNull()
            for (activity in shown) {
                // key ties each composition to its activity instance, so layers below keep their
                // state when the stack above them changes.
                key(activity) { ActivityLayer(activity, visible = activity === top) }
            }
            // Composed after the activity layers, so the toast draws above them.
            toastText?.let { ToastBox(it) }
        }
    }

    /** An activity's content; a hidden one stays composed, unmeasured and undrawn. */
    @Composable
    private fun ActivityLayer(activity: Activity, visible: Boolean) {
        // A hidden layer reports size zero and places nothing, so it also receives no pointer
        // input while its composition and state stay.
        Layout(
            content = {
                if (activity is ComponentActivity) {
                    ActivityHost(activity, Modifier.fillMaxSize())
                } else {
                    // Activities built from Android views get a note instead of their content.
                    BasicText("${activity.javaClass.name} shows Android views, which this host does not draw")
                }
            },
            modifier = Modifier.fillMaxSize(),
        ) { measurables, constraints ->
            if (!visible) return@Layout layout(0, 0) {}
            val placeables = measurables.map { it.measure(constraints) }
            layout(constraints.maxWidth, constraints.maxHeight) { placeables.forEach { it.place(0, 0) } }
        }
    }

    @Composable
    private fun ToastBox(text: String) {
        // The toast sits 72 dp above the bottom edge and 24 dp from the sides.
        Box(Modifier.fillMaxSize().padding(bottom = 72.dp, start = 24.dp, end = 24.dp), Alignment.BottomCenter) {
            BasicText(
                text,
                Modifier.background(Color(0xE6323232), RoundedCornerShape(20.dp)).padding(horizontal = 16.dp, vertical = 10.dp),
                style = TextStyle(color = Color.White, fontSize = 14.sp),
            )
        }
    }

    /** The desktop window: paints the last frame and queues its input for the main thread. */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    private inner class Window {
        /**
         * Written on the main thread by show and read on the Swing thread in paintComponent.
         */
        @Volatile
        private var image: BufferedImage? = null
        private lateinit var frame: JFrame
        private lateinit var panel: JPanel

        init {
            // Swing components are built on its own thread. Waiting ensures frame and panel are
            // set before show, title or dispose use them.
            SwingUtilities.invokeAndWait {
                panel = object : JPanel() {
                    override fun paintComponent(g: Graphics) {
                        super.paintComponent(g)
                        image?.let { g.drawImage(it, 0, 0, null) }
                    }
                }
                panel.preferredSize = Dimension(width, height)
                // The panel must be focusable to receive key events.
                panel.isFocusable = true
                // Without this, Tab and Shift+Tab would move Swing's focus instead of reaching the
                // key listener.
                panel.focusTraversalKeysEnabled = false
                val mouse = object : MouseAdapter() {
                    override fun mousePressed(e: MouseEvent) = touch(e, PointerEventType.Press, pressed = true)
                    override fun mouseDragged(e: MouseEvent) = touch(e, PointerEventType.Move, pressed = true)
                    override fun mouseReleased(e: MouseEvent) = touch(e, PointerEventType.Release, pressed = false)
                    override fun mouseWheelMoved(e: MouseWheelEvent) {
                        // Wheel notches, fractional on precise devices. Shift turns vertical
                        // scrolling into horizontal.
                        val amount = e.preciseWheelRotation.toFloat()
                        val delta = if (e.isShiftDown) Offset(amount, 0f) else Offset(0f, amount)
                        // Pointer 1 is the mouse, kept apart from pointer 0, the left-button
                        // finger. It is never pressed.
                        val pointer = ComposeScenePointer(PointerId(1), position(e), false, PointerType.Mouse)
                        events += { it.sendPointerEvent(PointerEventType.Scroll, listOf(pointer), scrollDelta = delta, nativeEvent = e) }
                    }
                }
                panel.addMouseListener(mouse)
                panel.addMouseMotionListener(mouse)
                panel.addMouseWheelListener(mouse)
                panel.addKeyListener(object : KeyAdapter() {
                    override fun keyPressed(e: KeyEvent) {
                        if (e.keyCode == KeyEvent.VK_ESCAPE) {
                            // a dialog or popup takes it first, as it takes Back on Android
                            events += { if (!it.sendKeyEvent(compose(e))) back() }
                        } else {
                            events += { it.sendKeyEvent(compose(e)) }
                        }
                    }

                    override fun keyReleased(e: KeyEvent) {
                        events += { it.sendKeyEvent(compose(e)) }
                    }

                    override fun keyTyped(e: KeyEvent) {
                        events += { it.sendKeyEvent(compose(e)) }
                    }
                })
                frame = JFrame(label)
                // Closing only sets closed. The loop then ends, and run's finally disposes the
                // window.
                frame.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
                frame.addWindowListener(object : WindowAdapter() {
                    override fun windowClosing(e: WindowEvent) = closed.set(true)
                })
                frame.contentPane.add(panel)
                // The scene's size is fixed at creation, so the window cannot be resized.
                frame.isResizable = false
                frame.pack()
                frame.setLocationRelativeTo(null)
                frame.isVisible = true
                // Keys reach the panel without a click first.
                panel.requestFocusInWindow()
            }
        }

        /** The left button is a finger: press, drag and lift, as on a phone's screen. */
        private fun touch(e: MouseEvent, type: PointerEventType, pressed: Boolean) {
            // Only the left button acts as a finger; other buttons are ignored.
            if (!SwingUtilities.isLeftMouseButton(e)) return
            val pointer = ComposeScenePointer(PointerId(0), position(e), pressed, PointerType.Touch)
            events += { it.sendPointerEvent(type, listOf(pointer), nativeEvent = e) }
        }

        /** An AWT key event as Compose's desktop window passes it on (text fields read typed ones). */
        private fun compose(e: KeyEvent) = androidx.compose.ui.input.key.KeyEvent(
            key = Key(e.keyCode, if (e.keyLocation == KeyEvent.KEY_LOCATION_UNKNOWN) KeyEvent.KEY_LOCATION_STANDARD else e.keyLocation),
            type = when (e.id) {
                // KEY_TYPED events become KeyEventType.Unknown and carry the typed character in
                // codePoint.
                KeyEvent.KEY_PRESSED -> KeyEventType.KeyDown
                KeyEvent.KEY_RELEASED -> KeyEventType.KeyUp
                else -> KeyEventType.Unknown
            },
            codePoint = e.keyChar.code,
            isCtrlPressed = e.isControlDown,
            isMetaPressed = e.isMetaDown,
            isAltPressed = e.isAltDown,
            isShiftPressed = e.isShiftDown,
            nativeEvent = e,
        )

        private fun position(e: MouseEvent) = Offset(e.x.toFloat(), e.y.toFloat())

        /**
         * Called from the main thread. repaint makes the Swing thread paint the new image later.
         */
        fun show(frame: BufferedImage) {
            image = frame
            panel.repaint()
        }

        fun title(activity: Activity) {
            val title = "$label: ${activity.javaClass.simpleName}"
            // Set on the Swing thread without making the main thread wait.
            SwingUtilities.invokeLater { frame.title = title }
        }

        /**
         * Waits, so the window is gone before run returns.
         */
        fun dispose() = SwingUtilities.invokeAndWait { frame.dispose() }
    }

    private companion object {
        /**
         * About 60 frames a second.
         */
        const val FRAME_MS = 16L
        /**
         * Half a second, counted while the stack stays empty.
         */
        const val EMPTY_GRACE_NS = 500_000_000L
    }
}
