package com.zalviro.campus

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

// The study timer and the Claude / ChatGPT connector.
// The timer and the connector read System.currentTimeMillis(): instrumented here, it follows Robolectric's clock.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.assistant", "app.campus"])
class StudyToolsTest {
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = standIns.context
    private val backend get() = standIns.backend
    private val syncs get() = backend.log.count { it == "POST /ai/snapshot" }

    private fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    // Back to the home screen, then to the connector again.
    private fun reopenConnector() {
        back()
        back()
        openConnector()
    }

    // Scrolls the list that holds [text] (the home screen has more than one list).
    private fun scrollTo(text: String) = rule.scrollToText(text, substring = true)

    // « Créer mon lien » comes after the scope switches.
    private fun createLink() {
        scrollTo("Créer mon lien")
        rule.onNodeWithText("Créer mon lien").performClick()
    }

    // Home → Réglages → « Claude et ChatGPT ».
    private fun openConnector() {
        rule.onNodeWithContentDescription("Réglages").performClick()
        scrollTo("Claude et ChatGPT")
        rule.onNodeWithText("Claude et ChatGPT").performClick()
        rule.waitForText("quels devoirs pour demain", substring = true)
    }

    @Test
    fun studyTimerNotifiesAndKeepsAYearOfSessions() {
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A session older than a year is dropped when the next one is stored.
        val old = JSONObject().put("subject", "Histoire").put("minutes", 50).put("date", LocalDate.now().minusYears(2).toString())
        app.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE).edit().putString("json.study", JSONArray().put(old).toString()).commit()
        rule.signIn()
        rule.skipToMain()
        scrollTo("Révisions")
        rule.onNodeWithText("Révisions").performClick()
        rule.waitForText("Démarrer")
        rule.onNodeWithText("25:00").assertExists()
        rule.onNodeWithText("Démarrer").performClick()
        rule.waitForText("Pause")
        ShadowSystemClock.advanceBy(Duration.ofMinutes(25))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        rule.waitUntil(WAIT_MS) { manager.getNotification(60000) != null }
        val done = manager.getNotification(60000)
        assertEquals("Séance terminée", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("reminders", done.channelId)
        val stored = JSONArray(app.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE).getString("json.study", ""))
        assertEquals(1, stored.length())
        assertEquals(25, stored.getJSONObject(0).getInt("minutes"))
        assertEquals(LocalDate.now().toString(), stored.getJSONObject(0).getString("date"))
        // The break follows: 5 minutes, which can be skipped back to a focus phase.
        rule.waitForText("05:00")
        rule.onNodeWithContentDescription("Passer la pause").performClick()
        rule.waitForText("25:00")
        scrollTo("ces 7 derniers jours")
        rule.waitForText("0 h 25 min ces 7 derniers jours")
    }

    @Test
    fun connectorIsRefusedOnTheDemoAccount() {
        rule.signIn()
        rule.skipToMain()
        openConnector()
        createLink()
        rule.waitForText("Indisponible avec le compte de démonstration.")
        rule.onNodeWithText("Créer mon lien").assertExists()
        assertEquals(0, syncs)
    }

    @Test
    fun connectorLinkIsKeptAfterAFirstSyncRefreshedAfterTenMinutesAndRevoked() {
        rule.signIn("eleve1", "motdepasse1")
        rule.skipToMain()
        rule.onNodeWithText("Plus tard").performClick() // what's new
        rule.waitUntil(WAIT_MS) { "POST /auth" in backend.log } // the chat session, whose token the connector sends
        // The first sync fails (backend unreachable): no link is kept.
        openConnector()
        backend.stop()
        createLink()
        rule.waitForText("La mise à jour a échoué. Réessaie dans un instant.")
        rule.onNodeWithText("Créer mon lien").assertExists()
        backend.useFromApp(backend.start())
        createLink()
        rule.waitForText("Ton lien personnel")
        val token = backend.snapshots.keys.single()
        rule.waitForText("https://connector.example/mcp/$token")
        val data = backend.snapshots.getValue(token).getJSONObject("data")
        assertTrue(data.has("grades") && data.has("homework") && data.has("schedule") && !data.has("messages"))
        // Opened again within 10 minutes: no new snapshot; 10 minutes later: a new one.
        reopenConnector()
        assertTrue(runCatching { rule.waitUntil(2_000) { syncs > 1 } }.isFailure)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        reopenConnector()
        // The sync has ended (a toggle during a sync is not sent again).
        rule.waitUntil(WAIT_MS) { syncs == 2 && !rule.activity.viewModel.state.profile.value.isSyncing() }
        // Sharing « Messages » sends the snapshot again, with them.
        scrollTo("Tes 10 derniers messages")
        rule.onAllNodes(isToggleable()).onLast().performClick()
        rule.waitUntil(WAIT_MS) { syncs == 3 && backend.snapshots.getValue(token).getJSONObject("data").has("messages") }
        // « Couper l'accès », confirmed in the dialog.
        scrollTo("Couper l'accès")
        rule.onNodeWithText("Couper l'accès").performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("Couper l'accès").fetchSemanticsNodes().size == 3 } // the dialog's title and button
        rule.onAllNodesWithText("Couper l'accès").onLast().performClick()
        rule.waitForText("Créer mon lien")
        assertTrue("POST /ai/revoke" in backend.log)
        assertTrue(backend.snapshots.isEmpty())
    }
}
