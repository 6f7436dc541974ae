/*
 * Tests the app's notifications end to end on Robolectric. Settings switches are turned on through
 * the UI, the WorkManager test driver forces every enqueued work to run, and new items are
 * published to the StandIns school server. Posted notifications are then read back from the shadow
 * NotificationManager. Small extensions on Notification expose its title, its text and the tab
 * extra of its content intent, which is what a tap delivers. Order matters: a first
 * runScheduledWork before publishing lets the check record what already exists, and the run after
 * publishing posts the new items.
 */
package com.zalviro.campus

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * Outer rule, set up before MainActivity launches.
     */
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = standIns.context
    /**
     * Read anew on each access, so a check made after runScheduledWork sees every notification
     * posted so far.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * A missing extra yields the string "null" through Kotlin's nullable toString rather than
     * throwing.
     */
    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    /**
     * The shadow of the content PendingIntent exposes the Intent a tap would send. Its tab extra
     * names the tab that should open.
     */
    private fun Notification.tab() = shadowOf(contentIntent).savedIntent.getStringExtra("tab")

    /**
     * Until this grant, the permission counts as not granted, which
     * testNotificationAsksThePermissionFirst relies on.
     */
    private fun allowNotifications() = shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    // Home → Réglages → the screen named [entry].
    private fun openSettings(entry: String) {
        rule.onNodeWithContentDescription("Réglages").performClick()
        // onNode expects exactly one scrollable node on the settings screen. The entry is scrolled
        // into view before it is clicked.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(entry))
        // hasClickAction picks the clickable entry rather than any other node with the same text.
        rule.onNode(hasText(entry) and hasClickAction()).performClick()
        rule.waitForText(entry)
    }

    // Turns on the given switches of the Notifications screen.
    private fun turnOn(vararg labels: String) {
        openSettings("Notifications")
        // Each label is clicked once, in the given order. The Notifications screen stays open
        // afterwards, and later clicks such as Vérifier maintenant rely on that.
        labels.forEach { rule.onNodeWithText(it).performClick() }
        rule.waitForIdle()
    }

    /**
     * Holds the ids of periodic works already run once by runScheduledWork. It decides whether
     * later calls must also meet the period delay. For example, the first call adds the id and
     * skips the period, and the second finds it already present and sets the period delay met.
     */
    private val ran = mutableSetOf<UUID>()

    /** Runs each work the app enqueued once (constraints, initial and period delays met) and waits until it has ended. */
    private fun runScheduledWork() {
        val wm = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // A snapshot of the works enqueued at this moment. Work enqueued while these run is left
        // for the next call.
        val queued = wm.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        queued.forEach { w ->
            driver.setAllConstraintsMet(w.id)
            // Only an initial delay that exists is marked met.
            if (w.initialDelayMillis > 0) driver.setInitialDelayMet(w.id)
            // A periodic work's first run waits for no period.
            if (w.periodicityInfo != null && !ran.add(w.id)) driver.setPeriodDelayMet(w.id)
        }
        // Met, a work is due now; it has run once it is finished, or enqueued again for a later time.
        rule.waitUntil(WAIT_MS) {
            queued.all { w ->
                val now = wm.getWorkInfoById(w.id).get()!!
                // The time comparison keeps waiting on a work that has not started yet. Such a
                // work is still ENQUEUED but due now, so its schedule time is not in the future.
                now.state.isFinished || (now.state == WorkInfo.State.ENQUEUED && now.nextScheduleTimeMillis > System.currentTimeMillis())
            }
        }
    }

    private fun signInEleve1() {
        rule.signIn("eleve1", "motdepasse1")
        rule.skipToMain()
    }

    @Test
    fun newGradeHomeworkAndMailAreNotifiedAndATapOpensTheirTab() {
        signInEleve1()
        allowNotifications()
        turnOn("Nouvelles notes", "Devoirs", "Messages")
        // This first run only records the items already on the server;
        // firstCheckOnlyRecordsThenAtMostThreePerKind shows it posts nothing.
        runScheduledWork()
        // The grade's and the homework's ids lie 10000 apart: each kind keeps its own notification.
        standIns.school.publish("eleve1", "notes", """{"id":15901,"codePeriode":"A002","codeMatiere":"MATHS","devoir":"Contrôle : fractions","valeur":"16","noteSur":"20","date":"J+0"}""")
        standIns.school.publish("eleve1", "devoirs", """{"id":5901,"date":"J+2","matiere":"SVT","donneLe":"J+0","contenu":"<p>Fiche 3</p>"}""")
        standIns.school.publish("eleve1", "messages", """{"id":7901,"dossier":"received","from":303,"date":"J+0 08:00","subject":"Conseil de classe","content":"<p>Jeudi.</p>"}""")
        // The second run finds exactly the three published items new.
        runScheduledWork()

        // single requires exactly one notification per tab. This shows the kinds do not overwrite
        // each other and none is duplicated.
        val grade = posted.single { it.tab() == "grades" }
        assertEquals("Nouvelle note en Mathématiques", grade.title())
        assertEquals("Contrôle : fractions : 16/20", grade.text())
        assertEquals("Nouveau devoir", posted.single { it.tab() == "homework" }.title())
        val mail = posted.single { it.tab() == "messages" }
        // A mail's title is its sender's name, resolved from the from field, and its text is the
        // subject.
        assertEquals("M. Karim BENALI", mail.title())
        assertEquals("Conseil de classe", mail.text())
        assertTrue(posted.all { it.channelId == "school" })

        // Back on the main screen, a tap delivers the notification's intent to the running activity, which opens its tab.
        repeat(2) { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }; rule.waitForIdle() }
        // Delivers the grade notification's saved intent to the running activity as a new intent,
        // as a tap on it would.
        rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, shadowOf(grade.contentIntent).savedIntent) }
        rule.waitForIdle()
        rule.onNode(hasText("Notes") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).assertIsSelected()
    }

    @Test
    fun firstCheckOnlyRecordsThenAtMostThreePerKind() {
        signInEleve1()
        allowNotifications()
        turnOn("Nouvelles notes")
        runScheduledWork()
        // Existing grades are recorded silently, so nothing is posted yet.
        assertEquals(0, posted.size)
        (1..4).forEach { i ->
            standIns.school.publish("eleve1", "notes", """{"id":${5910 + i},"codePeriode":"A002","codeMatiere":"FRANC","devoir":"Dictée $i","valeur":"1$i","noteSur":"20","date":"J+0"}""")
        }
        // The loop published ids 5911 to 5914 with marks 11/20 to 14/20, so there are four new
        // French grades. This run must post only three of them.
        runScheduledWork()
        assertEquals(3, posted.count { it.title() == "Nouvelle note en Français" })
    }

    @Test
    fun checkNowShowsWhatIsNew() {
        signInEleve1()
        allowNotifications()
        turnOn("Nouvelles notes")
        // The first manual check has no new grade yet still shows a Nouveautés line. The substring
        // match accepts whatever follows.
        rule.onNodeWithText("Vérifier maintenant").performClick()
        rule.waitForText("Nouveautés", substring = true)
        standIns.school.publish("eleve1", "notes", """{"id":5920,"codePeriode":"A002","codeMatiere":"FRANC","devoir":"Dictée","valeur":"12","noteSur":"20","date":"J+0"}""")
        rule.onNodeWithText("Vérifier maintenant").performClick()
        // The second check counts only the grade published between the two clicks.
        rule.waitForText("Nouveautés : 1 note(s).")
    }

    @Test
    fun theDemoAccountIsNotChecked() {
        // With no arguments, signIn enters the demo account.
        rule.signIn()
        rule.skipToMain()
        allowNotifications()
        turnOn("Nouvelles notes", "Devoirs", "Messages")
        runScheduledWork()
        // The second run also meets the period delay of periodic works, so a repeated check would
        // have run too.
        runScheduledWork()
        assertEquals(0, posted.size)
        // No seen.grades set is stored, so the account's grades were never even recorded.
        assertTrue(app.getSharedPreferences("campus.prefs", 0).getStringSet("seen.grades", null) == null)
    }

    @Test
    fun dailyReminderCountsTomorrowsHomework() {
        signInEleve1()
        allowNotifications()
        // Published before the reminder is turned on: a homework due the next day, in subject code
        // AGL1.
        standIns.school.publish("eleve1", "devoirs", """{"id":8902,"date":"J+1","matiere":"AGL1","donneLe":"J+0","contenu":"<p>Lesson 4</p>"}""")
        openSettings("Rappel des devoirs")
        rule.onNodeWithText("Rappel chaque jour").performClick()
        // The label with 18 h 00 shows the daily reminder is on. runScheduledWork then makes it
        // due at once.
        rule.waitForText("Enregistrer l'heure (18 h 00)")
        runScheduledWork()

        // The daily reminder posts under the fixed id 40000.
        val reminder = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(40000)
        // The regex accepts one or several homeworks, because seeded homework may also be due
        // tomorrow. The text shows the subject name ANGLAIS LV1, not its code.
        assertTrue(reminder.title(), Regex("\\d+ devoirs? pour demain").matches(reminder.title()))
        assertTrue(reminder.text(), reminder.text().contains("ANGLAIS LV1"))
        assertEquals("reminders", reminder.channelId)
        assertEquals("homework", reminder.tab())
    }

    @Test
    fun testNotificationAsksThePermissionFirst() {
        signInEleve1()
        openSettings("Notifications")
        rule.onNodeWithText("Tester les notifications").performClick()
        rule.waitForIdle()
        // The first tap without the permission only requests POST_NOTIFICATIONS and posts nothing.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(0, posted.size)
        allowNotifications()
        rule.onNodeWithText("Tester les notifications").performClick()
        rule.waitForIdle()
        // Once the permission is granted, the same button posts exactly one sample grade
        // notification.
        val test = posted.single()
        assertEquals("Nouvelle note", test.title())
        assertEquals("school", test.channelId)
    }

    // One homework's reminder, due the same morning, posts under its own id once its work has run.
    @Test
    fun oneHomeworkReminderUsesItsOwnId() {
        signInEleve1()
        allowNotifications()
        rule.onNode(hasText("Devoirs") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodes(hasContentDescription("Ajouter un rappel")).fetchSemanticsNodes().isNotEmpty() }
        // The reminder goes on the first homework of the list.
        rule.onAllNodes(hasContentDescription("Ajouter un rappel"))[0].performClick()
        rule.onNodeWithText("Le jour même à 8 h").performClick()
        rule.waitForIdle()
        // Read before the work runs, while the set still holds the reminded homework's id as a
        // string.
        val stored = app.getSharedPreferences("campus.prefs", 0).getStringSet("reminders", emptySet())!!
        runScheduledWork()

        // Each reminded homework posts under 50000 + its id modulo 50000, on channel "reminders".
        val id = stored.single().toInt()
        // For example, id 5901 maps to 50000 + 5901 = 55901, and id 60001 maps to 50000 + 10001 =
        // 60001.
        val reminder = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(50000 + id % 50000)
        assertTrue(reminder.title(), reminder.title().startsWith("Rappel : "))
        assertEquals("Ce devoir est à rendre aujourd'hui.", reminder.text())
        assertEquals("reminders", reminder.channelId)
        // Once the reminder has fired, its id is dropped from the stored set.
        assertTrue(app.getSharedPreferences("campus.prefs", 0).getStringSet("reminders", emptySet())!!.isEmpty())
    }

    // "Retirer le rappel" (HomeworkAction kind 2) cancels the homework's work and drops its id.
    @Test
    fun removedHomeworkReminderIsCancelled() {
        signInEleve1()
        allowNotifications()
        rule.onNode(hasText("Devoirs") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodes(hasContentDescription("Ajouter un rappel")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasContentDescription("Ajouter un rappel"))[0].performClick()
        rule.onNodeWithText("Le jour même à 8 h").performClick()
        // Once a reminder exists, its button reads Modifier le rappel.
        // onNodeWithContentDescription requires exactly one such node.
        rule.onNodeWithContentDescription("Modifier le rappel").performClick()
        rule.onNodeWithText("Retirer le rappel").performClick()
        rule.waitForIdle()
        assertTrue(app.getSharedPreferences("campus.prefs", 0).getStringSet("reminders", emptySet())!!.isEmpty())
        // Exactly one work tagged reminder exists, and its state is CANCELLED; it is not removed.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfosByTag("reminder").get().single().state)
    }
}
