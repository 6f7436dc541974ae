package app

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.*
import android.view.*
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.test.*
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.*
import androidx.work.testing.*
import campus.backend.Backend
import campus.schoolserver.SchoolServer
import com.zalviro.campus.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The runner (GUIDE §7): opens the app as the launcher does, then plays the steps given on the command line.
 *   mvn -B -q test -Dtest=AppRunner [-Dtab=messages] \
 *     -Dsteps='type:Identifiant=test123;type:Mot de passe=test123;tap:Se connecter;wait:Accueil;tap:Notes'
 * Steps, separated by ';': tap:TEXT (tap:TEXT@N: the N-th one), hold:TEXT (a long press), icon:N (the Nth button
 * showing no text nor label, from 0, top to bottom), type:LABEL=VALUE (LABEL: the field's label, or a placeholder
 * drawn over it), back, wait:TEXT, scroll:TEXT (a lazy list's row or a scrolling column's text), work (runs the work
 * scheduled with WorkManager), allow (grants the permission the app last asked for, as a user tapping "Allow").
 * A finger reaches the topmost window first (dialog, popup, sheet), a node's own text before a description; it
 * scrolls a row into view, clear of what floats over it (the tab bar), before tapping; a text that is not clickable
 * touches its row's switch or checkbox. `back` closes the topmost window.
 * After the launch and after each step: the texts on screen, the notifications posted, the toasts shown, the
 * activities started, target/screens/NN-step.png. -Dfirestore=FILE: the Firestore stand-in starts with those documents.
 * Not part of `mvn test` (surefire excludes it); it asserts nothing beyond failing when a step's text is not found.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// 320 dp wide, as the tests: on a wider screen, Android measures a dialog first at its preferred width (320 dp), then
// at full width, on each pass; Robolectric then never lays out a dialog holding a text field for good, and Compose
// never gets idle (AppNotIdleException).
@Config(qualifiers = "w320dp-h700dp-xhdpi")
class AppRunner {
    // The app's coroutines (rememberCoroutineScope, LaunchedEffect) go on on the UI thread, as on a device (the v2 rule's
    // standard test dispatcher): with the unconfined one, a coroutine resumed by an OkHttp thread ran its UI work there.
    @get:Rule val rule = androidx.compose.ui.test.junit4.v2.createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val screens = File("target/screens")
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Test fun run() {
        screens.deleteRecursively(); screens.mkdirs()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // ── Stand-ins (GUIDE §6): the school server and the app's backends, on 127.0.0.1, before the app opens. ──
        val school = SchoolServer().also { System.setProperty("campus.api.url", it.start()) }
        Backend(school).run { useFromApp(start()) }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = checkNotNull(app.packageManager.resolveActivity(launcher, 0)) { "no launcher activity in the manifest" }.activityInfo
        launcher.setClassName(main.packageName, main.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        System.getProperty("tab")?.takeIf { it.isNotBlank() }?.let { launcher.putExtra("tab", it) }
        scenario = ActivityScenario.launch(launcher)
        settle(); show(0, "launch")
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            println("\n> $step")
            try { play(step) } catch (e: Throwable) { show(i + 1, "FAILED $step"); throw AssertionError("step ${i + 1} '$step': ${e.message}", e) }
            settle(); show(i + 1, step)
        }
    }

    private fun play(step: String) {
        val arg = step.substringAfter(':', "").trim()
        when (step.substringBefore(':').trim()) {
            "tap" -> {
                val nth = Regex("@(\\d+)$").find(arg)
                val node = find(arg.removeSuffix(nth?.value.orEmpty()), "no '$arg' on screen", hasClickAction(), null, nth = nth?.groupValues?.get(1)?.toInt() ?: 1)
                runCatching { node.performScrollTo() } // on screen first: its row is looked for where it is shown
                val target = if (SemanticsActions.OnClick in node.fetchSemanticsNode().config) node else rowToggle(node.fetchSemanticsNode()) ?: node
                target.run { runCatching { performScrollTo() }; clearOfCover(this); performClick() }
            }
            "type" -> find(arg.substringBefore('=').trim(), "no text field labelled '${arg.substringBefore('=')}'", hasSetTextAction(), null)
                .let { field(it.fetchSemanticsNode()) ?: throw AssertionError("no text field labelled '${arg.substringBefore('=')}'") }
                .run { performTextClearance(); performTextInput(arg.substringAfter('=')) }
            "icon" -> rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[arg.toInt()].performClick()
            "hold" -> find(arg, "no '$arg' on screen", null).performTouchInput { longClick() }
            "back" -> scenario.onActivity { a ->
                val top = windows().last()
                if (top == a.window.decorView) a.onBackPressedDispatcher.onBackPressed() // else a dialog, popup or sheet: the key closes it
                else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            }
            "wait" -> find(arg, "no '$arg' on screen", null)
            "scroll" -> rule.onAllNodes(hasScrollToNodeAction()).run {
                val found = fetchSemanticsNodes(false).indices.any { runCatching { get(it).performScrollToNode(named(arg, true)) }.isSuccess }
                // else a plain scrolling column: its rows are all there, scrolled to as a finger scrolls
                if (!found) find(arg, "no scrollable list or column holds '$arg'", null).performScrollTo()
            }
            "work" -> work()
            "allow" -> scenario.onActivity { a ->
                val asked = checkNotNull(shadowOf(a).lastRequestedPermission) { "the app asked for no permission" }
                shadowOf(app).grantPermissions(*asked.requestedPermissions)
                @Suppress("DEPRECATION")
                a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            }
            else -> error("unknown step '$step' (tap:, hold:, icon:, type:, back, wait:, scroll:, work, allow)")
        }
    }

    private fun named(text: String, substring: Boolean) = hasText(text, substring) or hasContentDescription(text, substring)

    /** The windows on screen, bottom to top: the activity's, then each dialog, popup or sheet as it opened. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        .let { g -> (g.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(g) as List<View>).toList() }

    private fun SemanticsNode.window() = windows().indexOf((root as? ViewRootForTest)?.view?.rootView)

    /**
     * The [nth] node showing [text] that a finger reaches: exact before substring, own text before description, then
     * the filters in their order; among equals, the topmost window's first ([nth] counts in that order). Waits up to 15 s.
     */
    private fun find(text: String, failure: String, vararg filters: SemanticsMatcher?, nth: Int = 1): SemanticsNodeInteraction {
        val tries = listOf(false, true).flatMap { sub -> listOf(hasText(text, sub), hasContentDescription(text, sub)) }
            .flatMap { m -> filters.map { f -> f?.let { m and it } ?: m } }
        var hit: SemanticsNode? = null
        val found = until {
            hit = tries.flatMap { m -> rule.onAllNodes(m).fetchSemanticsNodes(false).sortedByDescending { it.window() } }.distinctBy { it.id }.getOrNull(nth - 1)
            hit != null
        }
        return if (found) rule.onNode(SemanticsMatcher("node ${hit!!.id}") { it.id == hit!!.id }) else throw AssertionError("$failure after 15 s")
    }

    /** The switch or checkbox on the same row as [text] (their heights overlap), in its window: the nearest one. */
    private fun rowToggle(text: SemanticsNode): SemanticsNodeInteraction? {
        val row = text.boundsInRoot
        return rule.onAllNodes(isToggleable()).fetchSemanticsNodes(false)
            .filter { it.root == text.root && it.boundsInRoot.top < row.bottom + row.height && it.boundsInRoot.bottom > row.top - row.height }
            .minByOrNull { kotlin.math.abs(it.boundsInRoot.center.y - row.center.y) }?.let { t -> rule.onNode(SemanticsMatcher("node ${t.id}") { it.id == t.id }) }
    }

    /** The text field [text] is, or the one it lies on (a placeholder drawn over the field), in its window. */
    private fun field(text: SemanticsNode): SemanticsNodeInteraction? =
        (if (SemanticsActions.SetText in text.config) text else rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes(false)
            .firstOrNull { it.root == text.root && it.boundsInRoot.overlaps(text.boundsInRoot) })
            ?.let { f -> rule.onNode(SemanticsMatcher("node ${f.id}") { it.id == f.id }) }

    /**
     * Scrolls [target] clear of a clickable drawn over its centre (the tab bar floating over a list), so that the touch
     * reaches it, as a finger scrolls before tapping. Drawn over: later in the tree, neither its parent nor its child.
     */
    private fun clearOfCover(target: SemanticsNodeInteraction) {
        val node = target.fetchSemanticsNode()
        val all = mutableListOf<SemanticsNode>().also { list -> fun walk(n: SemanticsNode) { list += n; n.children.forEach(::walk) }; walk(node.root!!.semanticsOwner.rootSemanticsNode) }
        val ancestors = generateSequence(node.parent) { it.parent }.toList()
        val cover = all.drop(all.indexOfFirst { it.id == node.id } + 1)
            .filter { SemanticsActions.OnClick in it.config && ancestors.none { a -> a.id == it.id } && generateSequence(it.parent) { p -> p.parent }.none { p -> p.id == node.id } }
            .filter { it.boundsInRoot.contains(node.boundsInRoot.center) }.minOfOrNull { it.boundsInRoot.top } ?: return
        val list = ancestors.firstOrNull { SemanticsActions.ScrollBy in it.config } ?: return
        rule.runOnUiThread { list.config[SemanticsActions.ScrollBy].action?.invoke(0f, node.boundsInRoot.bottom - cover) }
        settle()
    }

    /** Runs every enqueued WorkManager request now (constraints, initial and period delays met), then waits for it. */
    private fun work() {
        val wm = WorkManager.getInstance(app)
        val driver = checkNotNull(WorkManagerTestInitHelper.getTestDriver(app))
        val queued = wm.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        queued.forEach { w ->
            driver.setAllConstraintsMet(w.id)
            if (w.initialDelayMillis > 0) driver.setInitialDelayMet(w.id)
            if (w.periodicityInfo != null) driver.setPeriodDelayMet(w.id)
        }
        // A work has run once it is finished, or enqueued again for a later time.
        until {
            queued.all { w ->
                val now = wm.getWorkInfoById(w.id).get()!!
                now.state.isFinished || (now.state == WorkInfo.State.ENQUEUED && now.nextScheduleTimeMillis > System.currentTimeMillis())
            }
        }
        queued.ifEmpty { println("work: nothing enqueued"); emptyList() }.forEach { println("work: ${it.tags.joinToString()} -> ${wm.getWorkInfoById(it.id).get()?.state}") }
    }

    /** Lets both clocks (Compose's and the main looper's) move on by 100 ms, frame by frame as a device draws, then background threads. */
    private fun tick() {
        repeat(6) { rule.mainClock.advanceTimeByFrame(); ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        Thread.sleep(50); rule.waitForIdle()
    }

    private fun settle() = repeat(10) { tick() }

    /** Ticks until [done] holds or 15 s (real time) have passed; tells whether it held. */
    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) { if (System.currentTimeMillis() > end) return false; tick() }
        return true
    }

    private var toasts = 0

    /** What an intent hands to the system: action, MIME type, data or stream, a chooser's title and the intent it holds. */
    private fun describe(i: Intent): String = listOfNotNull(
        i.action, i.type, i.data, i.component?.className, i.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)?.let { "stream=$it" },
        i.getCharSequenceExtra(Intent.EXTRA_TITLE)?.let { "« $it »" }, i.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { "text=« $it »" },
    ).joinToString(" ") + (i.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { " → " + describe(it) } ?: "")

    /** Prints the texts on screen, the notifications, toasts and started activities, and saves the screen as NN-step.png. */
    private fun show(n: Int, step: String) {
        val name = "%02d-%s".format(n, step.replace(Regex("[^\\p{L}\\p{N}]+"), "_").take(40))
        println("== $name")
        val roots = rule.onAllNodes(isRoot()).fetchSemanticsNodes(false) // merged tree: a button or a field is one line
        fun walk(node: SemanticsNode) {
            val c = node.config
            val line = listOfNotNull(
                c.getOrNull(SemanticsProperties.Text)?.joinToString(" · ")?.takeIf { it.isNotBlank() },
                c.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
                c.getOrNull(SemanticsProperties.ToggleableState)?.let { "[$it]" },
                c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
            ).joinToString(" ")
            if (line.isNotEmpty() && !node.boundsInRoot.isEmpty) println("  $line") // boundsInRoot is clipped: off-screen is empty
            node.children.forEach(::walk)
        }
        roots.forEach(::walk)
        windows().flatMap { com.zalviro.campus.viewTexts(it) }.filter { it.isNotBlank() }.forEach { println("  $it") } // Android views (a mail's body)
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("  notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        if (ShadowToast.shownToastCount() > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}").also { toasts = ShadowToast.shownToastCount() }
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("  started: ${describe(it)}") }
        if (scenario.state != Lifecycle.State.RESUMED) println("  (activity ${scenario.state})")
        if (scenario.state == Lifecycle.State.DESTROYED) return
        var decor: View? = null
        scenario.onActivity { decor = it.window.decorView }
        // Drawn as a device draws: recorded into a RenderNode (a hardware canvas, which effects such as the haze blur
        // need) and rendered by HardwareRenderer into an ImageReader, then copied into a bitmap.
        val w = decor!!.width; val h = decor!!.height
        val node = RenderNode("screen").apply { setPosition(0, 0, w, h) }
        val canvas = node.beginRecording()
        windows().forEach { v -> // dialogs and popups are windows of their own: placed by their gravity and x/y, dimmed behind
            val lp = v.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect().also { Gravity.apply(lp.gravity, v.width, v.height, Rect(0, 0, w, h), lp.x, lp.y, it) }
            val saved = canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); v.draw(canvas); canvas.restoreToCount(saved)
        }
        node.endRecording()
        val reader = android.media.ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 1)
        val renderer = HardwareRenderer().apply { setSurface(reader.surface); setContentRoot(node) }
        renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
        val image = reader.acquireNextImage()
        val plane = image.planes[0]
        val bitmap = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, h, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(plane.buffer)
        image.close(); renderer.destroy(); reader.close()
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
