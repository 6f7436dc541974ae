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
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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

/**
 * The runner (GUIDE §7): opens the app as the launcher does, then plays the steps given on the command line.
 *   mvn -B -q test -Dtest=AppRunner [-Dtab=messages] \
 *     -Dsteps='type:Identifiant=test123;type:Mot de passe=test123;tap:Se connecter;wait:Accueil;tap:Notes'
 * Steps, separated by ';': tap:TEXT, icon:N (the Nth button showing no text nor label, from 0, top to bottom),
 * type:LABEL=VALUE, back, wait:TEXT, scroll:TEXT, work (runs the work scheduled
 * with WorkManager), allow (grants the permission the app last asked for, as a user tapping "Allow").
 * After the launch and after each step: the texts on screen, the notifications posted, target/screens/NN-step.png.
 * Not part of `mvn test` (surefire excludes it); it asserts nothing beyond failing when a step's text is not found.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppRunner {
    @get:Rule val rule = createEmptyComposeRule()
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
            "tap" -> find(arg, "no '$arg' on screen", hasClickAction(), null).run { runCatching { performScrollTo() }; performClick() }
            "icon" -> rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[arg.toInt()].performClick()
            "type" -> find(arg.substringBefore('=').trim(), "no text field labelled '${arg.substringBefore('=')}'", hasSetTextAction())
                .run { performTextClearance(); performTextInput(arg.substringAfter('=')) }
            "hold" -> find(arg, "no '$arg' on screen", null).performTouchInput { longClick() }
            "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            "wait" -> find(arg, "no '$arg' on screen", null)
            "scroll" -> rule.onAllNodes(hasScrollToNodeAction()).run {
                val found = fetchSemanticsNodes(false).indices.any { runCatching { get(it).performScrollToNode(named(arg, true)) }.isSuccess }
                check(found) { "no scrollable list holds '$arg'" }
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

    /** The first node showing [text] (exact before substring) that also matches a filter, in the filters' order; waits up to 15 s. */
    private fun find(text: String, failure: String, vararg filters: SemanticsMatcher?): SemanticsNodeInteraction {
        val tries = listOf(false, true).flatMap { sub -> filters.map { f -> f?.let { named(text, sub) and it } ?: named(text, sub) } }
        var hit: SemanticsNodeInteraction? = null
        val found = until { hit = tries.firstNotNullOfOrNull { m -> rule.onAllNodes(m).takeIf { it.fetchSemanticsNodes(false).isNotEmpty() }?.get(0) }; hit != null }
        return if (found) hit!! else throw AssertionError("$failure after 15 s")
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

    /** Lets both clocks (Compose's and the main looper's) and background threads move on by 100 ms. */
    private fun tick() {
        rule.mainClock.advanceTimeBy(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50); rule.waitForIdle()
    }

    private fun settle() = repeat(10) { tick() }

    /** Ticks until [done] holds or 15 s (real time) have passed; tells whether it held. */
    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) { if (System.currentTimeMillis() > end) return false; tick() }
        return true
    }

    /** Prints the texts on screen and the notifications posted, and saves the screen as NN-step.png. */
    private fun show(n: Int, step: String) {
        val name = "%02d-%s".format(n, step.replace(Regex("[^\\p{L}\\p{N}]+"), "_").take(40))
        println("== $name")
        val roots = rule.onAllNodes(isRoot()).fetchSemanticsNodes(false) // merged tree: a button or a field is one line
        fun walk(node: SemanticsNode) {
            val c = node.config
            val line = listOfNotNull(
                c.getOrNull(SemanticsProperties.Text)?.joinToString(" · ")?.takeIf { it.isNotBlank() },
                c.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
                c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
            ).joinToString(" ")
            if (line.isNotEmpty() && !node.boundsInRoot.isEmpty) println("  $line") // boundsInRoot is clipped: off-screen is empty
            node.children.forEach(::walk)
        }
        roots.forEach(::walk)
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("  notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        if (scenario.state != Lifecycle.State.RESUMED) println("  (activity ${scenario.state})")
        if (scenario.state == Lifecycle.State.DESTROYED) return
        var decor: View? = null
        scenario.onActivity { decor = it.window.decorView }
        val windows = (listOfNotNull(decor) + roots.mapNotNull { (it.root as? ViewRootForTest)?.view?.rootView }).distinct()
        // Drawn as a device draws: recorded into a RenderNode (a hardware canvas, which effects such as the haze blur
        // need) and rendered by HardwareRenderer into an ImageReader, then copied into a bitmap.
        val w = decor!!.width; val h = decor!!.height
        val node = RenderNode("screen").apply { setPosition(0, 0, w, h) }
        val canvas = node.beginRecording()
        windows.forEach { v -> // dialogs and popups are windows of their own: placed by their gravity and x/y, dimmed behind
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
