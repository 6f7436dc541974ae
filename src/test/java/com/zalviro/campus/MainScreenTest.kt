/*
 * Tests MainActivity's main screen with an empty Compose rule. The activity is built by hand
 * through a Robolectric ActivityController, so a test can pass a launch intent, deliver a new
 * intent, or destroy and rebuild the activity. Each test calls start first, which stores the
 * controller that close later drives to destroyed. The checks cover the demo dashboard, tab
 * selection and usage counters, the one-time what's new dialog, and the tab extra.
 */
package com.zalviro.campus

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule(order = 0)
    val standIns = StandIns()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * Set by start, or replaced when a test rebuilds the activity. close reads it, so a test that
     * never assigns it fails in teardown.
     */
    private lateinit var activity: ActivityController<MainActivity>

    @After
    fun close() {
        // Pause, stop and destroy run in lifecycle order. When a test rebuilt the activity, this
        // destroys the latest one.
        activity.pause().stop().destroy()
    }

    // Opens the app as a launcher (or a notification tap carrying [tab]) does, then signs in with the demo account.
    private fun start(tab: String? = null, user: String = "test123", password: String = "test123") {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // The extra is added only for a non-null tab, so a plain start carries none and opens on
        // Accueil.
        tab?.let { intent.putExtra("tab", it) }
        // setup drives the activity through create, start and resume, so its Compose content
        // exists before signIn looks for nodes.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        rule.signIn(user, password)
        rule.skipToMain()
    }

    /**
     * The Role.Tab condition separates the bar entry from any heading or card that shares its
     * label.
     */
    private fun tab(label: String) = rule.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @Test
    fun homeShowsTheDemoDashboard() {
        start()
        tab("Accueil").assertIsSelected()
        rule.waitForText("MOYENNE GÉNÉRALE")
        // The "what's new" dialog is for school accounts only.
        rule.onNodeWithText("Nouveau : Claude et ChatGPT").assertDoesNotExist()
        // The demo's official first-term average, against the default goal of 18.
        rule.waitForText("15,43")
        // The gap to the goal is 18,0 − 15,43 = 2,57.
        rule.waitForText("Encore 2,57 pt pour ton objectif de 18,0")
        // The first scrollable node is indexed rather than matched singly, because more than one
        // scrollable container may exist. Each section is scrolled into view before the test waits
        // for it.
        listOf("Menus de la cantine", "Aujourd'hui", "Mathématiques", "Photos de classe", "À faire pour les jours à venir").forEach { text ->
            rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true))
            rule.waitForText(text, substring = true)
        }
        // A recent grade opens its detail.
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Mathématiques") and hasClickAction())
        // hasClickAction narrows the match to the clickable grade, since other nodes also show
        // Mathématiques. onNode then requires exactly one match.
        rule.onNode(hasText("Mathématiques") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Coefficient 2")
    }

    @Test
    fun eachTabOpens() {
        start()
        // Accueil comes last, so the loop ends back home and also makes a switch to home that must
        // not be counted.
        listOf("Notes", "Devoirs", "Planning", "Messages", "Accueil").forEach { label ->
            tab(label).performClick()
            rule.waitForIdle()
            tab(label).assertIsSelected()
        }
        // Each switch to another tab than home is counted once.
        val usage = standIns.context.getSharedPreferences("campus.usage", 0)
        // Each of the four counters is exactly 1, because each tab was entered once.
        listOf("grades", "homework", "schedule", "messages").forEach { assertEquals(1L, usage.getLong("tab_$it", 0)) }
        assertFalse(usage.contains("tab_home"))
    }

    @Test
    fun whatsNewShowsOnceForASchoolAccount() {
        // eleve1 is a school account, so the dialog appears after sign-in.
        start(user = "eleve1", password = "motdepasse1")
        rule.waitForText("Nouveau : Claude et ChatGPT")
        rule.onNodeWithText("Plus tard").performClick()
        rule.onNodeWithText("Nouveau : Claude et ChatGPT").assertDoesNotExist()
        activity.pause().stop().destroy()
        // The rebuilt activity has no sign-in step yet reaches Accueil, so the session is kept.
        // The dialog stays hidden because its dismissal was remembered.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitForText("Accueil")
        rule.onNodeWithText("Nouveau : Claude et ChatGPT").assertDoesNotExist()
    }

    @Test
    fun tabExtraOpensHomeworkOnStartAndOnNewIntent() {
        // The tab extra given at launch selects Devoirs without any click.
        start(tab = "homework")
        tab("Devoirs").assertIsSelected()
        tab("Accueil").performClick()
        rule.waitForIdle()
        // The running activity receives the extra through onNewIntent. Switching to Accueil first
        // shows that the selection really moves back to Devoirs.
        activity.newIntent(Intent().putExtra("tab", "homework"))
        rule.waitForIdle()
        tab("Devoirs").assertIsSelected()
    }
}
