/*
 * Runs the app inside a Robolectric test and lets a person drive it from the console. main stores
 * the keep flag as a system property, runs StartSession through JUnitCore, prints the failure
 * traces and exits with 0 or 1. StartSession.run routes MediaStore writes to gallery/, launches
 * through Host, waits for MainActivity, prints and shoots the screen, then reads commands from
 * standard input. After each action it gives the host a fixed idle time and then reprints the
 * screen. Views are addressed by resource id through find, which searches only the shown windows
 * of the top activity as roots() gives them. On quit or end of input, the app's data directory is
 * copied to saved so that a later keep run can restore it.
 */
package com.ixtafen.colorbynumber

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the program in its host, Robolectric, from the manifest's launcher activity, with the
 * content stand-in serving stubs/content; prints the visible screen, writes start.png, then takes
 * commands from standard input (see README). "keep" as an argument keeps the last run's data.
 */
object Start {
    /** A system property, as Robolectric's sandbox loads its own copy of this class. */
    val keep get() = System.getProperty("start.keep") == "true"
    /**
     * Replaced as a whole at the end of each session, and copied back into the data directory by
     * TestApp when keep is set.
     */
    val saved = File("target/start-data")

    @JvmStatic
    fun main(args: Array<String>) {
        // Set before runClasses, so the flag is in place when the sandboxed app starts. Any
        // argument other than keep is ignored.
        System.setProperty("start.keep", ("keep" in args).toString())
        val result = JUnitCore.runClasses(StartSession::class.java)
        result.failures.forEach { println(it.trace) }
        // exit stops the JVM even if app or Robolectric threads are still alive. Any failure gives
        // 1, including an exception thrown out of run.
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartSession {
    private val saved = Start.saved
    /**
     * Assigned at the start of run. Every helper below reads it, so they can only run from inside
     * run.
     */
    private lateinit var host: Host

    @Test
    fun run() {
        val dataDir = File(RuntimeEnvironment.getApplication().applicationInfo.dataDir)
        host = Host()
        // The host's gallery: what the app saves through MediaStore is written to gallery/.
        val resolver = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        // For the image and video collections, each of the item URIs 1 to 100 gets a stream
        // supplier. Opening one of them for writing creates a file under gallery/.
        for (collection in listOf(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            for (n in 1..100) resolver.registerOutputStreamSupplier(android.net.Uri.parse("$collection/$n")) {
                // The name comes from the DISPLAY_NAME of the latest insert, so the stream must be
                // opened before any other insert. For example, an insert of "a.png" followed by
                // its openOutputStream writes gallery/a.png.
                val name = resolver.insertStatements.last().contentValues.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME)
                // The path is relative to the working directory, and a file with the same name is
                // truncated and overwritten.
                File("gallery").apply { mkdirs() }.let { File(it, name).outputStream() }.also { println("saved gallery/$name") }
            }
        }
        host.launch()
        // The result of runUntil is not checked here, so the session goes on and prints whatever
        // screen is up even if MainActivity never appears.
        host.runUntil(20000) { host.top is MainActivity }
        host.idle(1500)
        screen()
        shot("start.png")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            // A null line means the input has ended. It ends the loop like quit does, so piped
            // scripts still reach the data save below.
            val line = input.readLine()?.trim() ?: break
            // The limit of 4 keeps "tap ID X Y" apart. The text command splits again with a limit
            // of 3 so that its string keeps inner spaces: "text name Ann Lee" sets "Ann Lee". An
            // empty line splits to [""] and matches the "" branch.
            val words = line.split(Regex("\\s+"), limit = 4)
            try {
                when (words[0]) {
                    "quit" -> break
                    "tree" -> screen()
                    "shot" -> shot(words.getOrElse(1) { "shot.png" })
                    "click" -> { click(find(words[1])); host.idle(500); screen() }
                    "longclick" -> { longClick(find(words[1])); host.idle(1500); screen() }
                    "tap" -> { tap(find(words[1]), words[2].toFloat(), words[3].toFloat()); host.idle(1000); screen() }
                    "text" -> { (find(words[1]) as TextView).text = line.split(Regex("\\s+"), limit = 3).getOrElse(2) { "" }; host.idle(300); screen() }
                    "start" -> { host.start(android.content.Intent().setClassName(RuntimeEnvironment.getApplication(), "${javaClass.`package`.name}.${words[1]}")); host.idle(1500); screen() }
                    "back" -> { key(android.view.KeyEvent.KEYCODE_BACK); host.idle(500); screen() }
                    "key" -> { key(android.view.KeyEvent::class.java.getField("KEYCODE_" + words[1].uppercase()).getInt(null)); host.idle(500); screen() }
                    "home" -> { host.home(); host.idle(500); screen() }
                    "referrer" -> { host.referrer(line.split(Regex("\\s+"), limit = 2)[1]); host.idle(500); screen() }
                    "wait" -> { host.pass(words[1].toLong()); screen() }
                    "" -> {}
                    else -> println("commands (ID or ID:N for the Nth view with that id): tree, shot FILE, click ID, longclick ID, tap ID X Y, text ID STRING, back, key NAME, home, referrer STRING, start CLASS, wait MS, quit")
                }
            } catch (e: Exception) {
                // Each Exception is printed and the loop continues. This covers an unknown id, a
                // missing argument (index out of range), a bad number, a non-TextView for text and
                // an unknown key name. Errors that are not Exceptions end the session.
                println("error: $e")
            }
        }
        // The old copy is deleted first, so files that the app removed during this run do not
        // survive from an earlier save.
        saved.deleteRecursively()
        dataDir.copyRecursively(saved, overwrite = true)
    }

    /** The top activity's windows, bottom first: its own, then its dialogs. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // The list is read by reflection from WindowManagerGlobal's hidden mViews field. It holds
        // every attached window root, in the order the windows were attached.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // With no top activity there are no roots, so screen prints only the stack line and shot
        // writes no file.
        val top = host.top ?: return emptyList()
        fun owner(view: View): Any? {
            // A decor view is matched to its activity on the host stack first. Otherwise the
            // view's context is unwrapped through its ContextWrapper layers, such as a dialog's
            // theme wrapper, until an Activity or a plain context remains.
            host.stack.firstOrNull { it.get().window.decorView === view }?.let { return it.get() }
            var c = view.context
            while (c is android.content.ContextWrapper && c !is android.app.Activity) c = c.baseContext
            return c
        }
        // isShown drops windows that are hidden. The owner check drops windows of activities lower
        // in the stack.
        return views.filter { it.isShown && owner(it) === top }
    }

    /** The visible view with the id, the Nth one for "id:N" (from 1), topmost window first. */
    private fun find(spec: String): View {
        // "list:2" gives id "list" and nth 2, and no colon gives nth 1. A non-number after the
        // colon throws, and the loop reports it.
        val (id, nth) = spec.split(":").let { it[0] to (it.getOrNull(1)?.toInt() ?: 1) }
        val res = RuntimeEnvironment.getApplication().resources
        // the app's id or Android's of that name (a preference row's title is android:id/title)
        val numbers = listOf(RuntimeEnvironment.getApplication().packageName, "android").map { res.getIdentifier(id, "id", it) }.filter { it != 0 }
        val found = ArrayList<View>()
        fun collect(v: View) {
            // A view that is not VISIBLE is skipped together with its whole subtree.
            if (v.visibility != View.VISIBLE) return
            // A matching view is still searched below, so nested views with the same id are all
            // counted, in depth-first pre-order.
            if (v.id in numbers) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        // Because the list is reversed, the topmost window is searched first. "button1" therefore
        // finds a dialog's button before any view behind the dialog.
        roots().asReversed().forEach(::collect)
        return found.getOrNull(nth - 1) ?: throw IllegalArgumentException("no visible view $spec")
    }

    /** A click lands on the view, or on the nearest ancestor that takes clicks, or on the row of a list holding it. */
    private fun click(view: View) {
        var v: View? = view
        // The walk goes up from the view. At the first non-clickable view whose parent is an
        // AdapterView, it fires that list's item click at the view's position and stops. If
        // nothing up the chain is clickable, v ends as null and the original view gets
        // performClick.
        while (v != null && !v.isClickable) {
            val list = v.parent as? android.widget.AdapterView<*>
            if (list != null) {
                val position = list.getPositionForView(v)
                list.performItemClick(v, position, list.getItemIdAtPosition(position))
                return
            }
            v = v.parent as? View
        }
        (v ?: view).performClick()
    }

    /** A long click lands on the view, or on the nearest ancestor that takes long clicks. */
    private fun longClick(view: View) {
        var v: View? = view
        // The same walk as click, without the list-row case.
        while (v != null && !v.isLongClickable) v = v.parent as? View
        (v ?: view).performLongClick()
    }

    /** A key press, to the top window: a dialog if one shows, else the activity. */
    private fun key(code: Int) {
        // The last root is the topmost window. Without roots it falls back to the activity's decor
        // view, and with no activity nothing is sent.
        val window = roots().lastOrNull() ?: host.top?.window?.decorView ?: return
        // Both DOWN and UP are sent, so handlers that act on the up event, such as Back, fire.
        for (action in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) {
            window.dispatchKeyEvent(android.view.KeyEvent(action, code))
        }
        // Runs the work that the key handling posted before the caller waits any further.
        host.idle(0)
    }

    /**
     * X and Y are in the view's own coordinates, because both events go straight to this view and
     * not through its window or parents. The two events share the down time t and carry the event
     * time t+50.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(t, t + 50, action, x, y, 0).apply { view.dispatchTouchEvent(this); recycle() }
        }
    }

    /**
     * The last toast already printed, compared by identity, so each new toast is printed once.
     */
    private var toast: android.widget.Toast? = null
    /**
     * How many entries of host.external have been printed so far. Only newer entries are printed
     * on each call.
     */
    private var sent = 0

    private fun screen() {
        org.robolectric.shadows.ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let {
            toast = it
            println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        }
        while (sent < host.external.size) println("sent to another app: " + host.external[sent++])
        // Prints the activity stack bottom first, for example "== MainActivity > AboutActivity".
        println("== " + host.stack.joinToString(" > ") { it.get().javaClass.simpleName })
        roots().forEach { print(it, 0) }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        // Ids of 0 or less, such as NO_ID, get no name. runCatching covers ids that are not in the
        // resources, for which getResourceEntryName throws.
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // Printed as a list after the name, for example [checked, disabled].
        val state = listOfNotNull("selected".takeIf { view.isSelected }, "checked".takeIf { (view as? android.widget.Checkable)?.isChecked == true }, "disabled".takeIf { !view.isEnabled })
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text + (if (state.isEmpty()) "" else " $state"))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    private fun shot(name: String) {
        // as the display's frames: a first one starts the views' fades (Fresco's fade-in), the shot is a later one
        roots().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
        host.idle(500)
        // Read again, because the idle may have opened or closed windows.
        val roots = roots()
        val base = roots.firstOrNull() ?: return
        // The base window sets the picture size. Zero sizes are raised to 1 because createBitmap
        // rejects a width or height of 0.
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Starts from white, since a new ARGB bitmap is transparent.
        canvas.drawColor(Color.WHITE)
        roots.forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            if (root !== base) {
                // Each window above the base first dims everything drawn so far with translucent
                // black. It is then centred in the base, ignoring its own screen position. For
                // example, a 900x600 dialog over a 1080x1920 base is drawn at (90, 660).
                canvas.drawColor(0x66000000)
                canvas.translate((base.width - root.width) / 2f, (base.height - root.height) / 2f)
            } else canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            // Restoring clears the translation, so it does not carry over to the next window.
            canvas.restore()
        }
        // PNG ignores the quality value. An existing file with the name is overwritten.
        File(name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $name")
    }
}
