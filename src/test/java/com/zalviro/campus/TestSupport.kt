package com.zalviro.campus

import android.content.Context
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.campus.FirestoreHolder
import campus.backend.Backend
import campus.schoolserver.SchoolServer
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.MemoryStore
import java.io.File
import org.junit.rules.ExternalResource

/*
 * Shared test helpers. A test class starts the stand-ins before the activity:
 *   @get:Rule(order = 0) val standIns = StandIns()
 *   @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
 * then signs in and reaches the main screen: rule.signIn("eleve1", "motdepasse1"); rule.skipToMain()
 */

/**
 * The school server and the app's backends on 127.0.0.1 (the app reads their URLs from System properties), and the
 * test WorkManager. After the test they stop, and the process-wide Firebase stand-ins start empty again.
 * [seed]: the school server's seed file (default: stubs/campus/schoolserver/seed.json).
 */
class StandIns(private val seed: File = SchoolServer.defaultSeed()) : ExternalResource() {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    lateinit var school: SchoolServer
    lateinit var backend: Backend

    override fun before() {
        // The view-model factory keeps the first test's Application in a static field: each test gets its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps the first test's data directory as its root: each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        school = SchoolServer(seed).apply { System.setProperty("campus.api.url", start()) }
        backend = Backend(school).apply { useFromApp(start()) }
    }

    override fun after() {
        backend.stop()
        school.stop()
        FirebaseApp.getApps(context).forEach { FirebaseAuth.getInstance(it).signOut() }
        FirebaseApp.clearInstancesForTest()
        MemoryStore.clear()
    }

    /** The in-memory Firestore (one store for every Firebase app of the process), e.g. to set access rules. */
    fun firestore(): FirebaseFirestore = FirebaseFirestore.getInstance(FirestoreHolder.app(context, "[DEFAULT]"))
}

/**
 * Scrolls whichever list holds [text] until it is composed (lazy lists compose only the rows that show); a row that
 * loads later is scrolled to once it is there (up to [WAIT_MS]).
 */
fun ComposeTestRule.scrollToText(text: String, substring: Boolean = false) = waitUntil(WAIT_MS) {
    val lists = onAllNodes(hasScrollToNodeAction())
    lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text, substring)) }.isSuccess } ||
        onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}

/** The texts of the Android TextViews under [view] that show (a mail's body is one, inside the Compose screen). */
fun viewTexts(view: android.view.View): List<String> = when {
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString())
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** How long a test waits for the app, its threads and the stand-ins: room for a slow, busy machine. */
const val WAIT_MS = 60_000L

/** Waits (up to [WAIT_MS]) until [text] is on screen. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(WAIT_MS) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Signs in through the login screen (the demo account by default). */
fun ComposeTestRule.signIn(username: String = "test123", password: String = "test123") {
    waitForText("Se connecter")
    onNodeWithText("Identifiant").performTextInput(username)
    onNodeWithText("Mot de passe").performTextInput(password)
    onNodeWithText("Se connecter").performClick()
}

/** After a sign-in: skips the tour ("Passer"), goes through the three setup steps as they stand, reaches the main screen. */
fun ComposeTestRule.skipToMain() {
    waitForText("Passer")
    onNodeWithText("Passer").performClick()
    waitForText("1 / 3")
    repeat(2) { onNodeWithText("Continuer").performClick() }
    onNodeWithText("Terminer").performClick()
    waitForText("Accueil")
}
