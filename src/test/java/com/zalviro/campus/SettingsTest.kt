/*
 * Tests the settings hub and the screens it opens with the demo account, checking that choices
 * outlive the activity. An empty compose rule is used and MainActivity is launched by hand through
 * ActivityScenario, so restart can close it and launch it again; the scenario is closed after each
 * test. After a restart the screens must show the choices again, which proves they came from
 * storage. Results are also checked outside the UI: the enabled state of the launcher aliases, the
 * saved profile photo, the usage counters in SharedPreferences, backend events and Firestore
 * collections.
 */
package com.zalviro.campus

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

// The settings hub and the screens it opens, with the demo account.
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0)
    val standIns = StandIns()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * Null until launch runs; the After method closes it only when set.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun close() {
        scenario?.close()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    // Closing the activity clears its view model, so the next launch reads everything back from storage.
    private fun restart() {
        scenario?.close()
        launch()
        rule.waitForText("Accueil")
    }

    private fun startInSettings() {
        launch()
        rule.signIn()
        rule.skipToMain()
        gear()
    }

    private fun gear() {
        rule.onNodeWithContentDescription("Réglages").performClick()
        rule.waitForText("Mon compte")
    }

    private fun back() {
        // Needs launch first: the !! fails when no scenario exists.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    // Scrolls the list that holds [text] (the home screen has more than one list).
    private fun scrollTo(text: String) {
        rule.scrollToText(text, substring = true)
        rule.waitForText(text, substring = true)
    }

    private fun open(row: String) {
        scrollTo(row)
        rule.onNodeWithText(row).performClick()
    }

    private fun tab(label: String) =
        rule.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

    /**
     * Reads the enabled state of the component named Icon_ followed by the id.
     */
    private fun aliasState(id: String) =
        context.packageManager.getComponentEnabledSetting(ComponentName(context, "com.zalviro.campus.Icon_$id"))

    @Test
    fun hubListsItsSectionsAndRows() {
        startInSettings()
        // Scrolling to each row fails the test if any row is missing.
        listOf(
            "Mon compte", "Contacter l'établissement", "Campus Premium", "Objectif de moyenne", "Rappel des devoirs",
            "Notifications", "Assistant IA", "Claude et ChatGPT", "Moyennes calculées par Campus", "Apparence",
            "Icône de l'app", "Matières", "Gérer les notifications", "Données stockées", "Revoir la présentation",
            "Envoyer un retour", "Statistiques d'usage", "Campus 2.1 · Application non officielle", "Se déconnecter",
        ).forEach { scrollTo(it) }
        open("Matières")
        rule.waitForText("Personnalise le nom", substring = true)
    }

    @Test
    fun paletteAndAppearanceSurviveARestart() {
        startInSettings()
        open("Apparence")
        rule.onNodeWithText("Sombre").performClick()
        // The palette has no text, so it is picked by its content description.
        rule.onNode(hasContentDescription("Palette Forêt")).performClick()
        restart()
        gear()
        // The row's summary joins palette and mode, so "Forêt · Sombre" shows both choices were
        // kept.
        scrollTo("Forêt · Sombre")
        open("Apparence")
        rule.onNode(hasContentDescription("Palette Forêt")).assertIsSelected()
    }

    @Test
    fun profileNameShowsInSettingsAfterARestart() {
        startInSettings()
        rule.onNodeWithText("Compte de démonstration").performClick()
        rule.waitForText("Prénom")
        rule.onNode(hasText("Prénom") and hasSetTextAction()).performTextClearance()
        rule.onNode(hasText("Prénom") and hasSetTextAction()).performTextInput("Zoé")
        // Leaving the profile screen shows the new name on the hub, matched as a substring of the
        // row.
        back()
        rule.waitForText("Zoé", substring = true)
        restart()
        gear()
        rule.waitForText("Zoé", substring = true)
    }

    // A name is cut to 80 characters before it is kept (LimitedTextHandler).
    @Test
    fun profileNameIsCutToEightyCharacters() {
        startInSettings()
        rule.onNodeWithText("Compte de démonstration").performClick()
        rule.waitForText("Prénom")
        rule.onNode(hasText("Prénom") and hasSetTextAction()).performTextClearance()
        rule.onNode(hasText("Prénom") and hasSetTextAction()).performTextInput("a".repeat(100))
        // A node whose text is exactly 80 letters means the other 20 were dropped.
        rule.onNode(hasText("a".repeat(80)) and hasSetTextAction()).assertExists()
    }

    @Test
    fun pickedPhotoIsCroppedToASquare() {
        val picked = File(context.cacheDir, "picked.png")
        // A 300 by 200 image; a square crop keeps the shorter side, so the saved photo is 200 by
        // 200.
        picked.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        startInSettings()
        rule.onNodeWithText("Compte de démonstration").performClick()
        rule.onNodeWithText("Modifier la photo de profil").performClick()
        scenario!!.onActivity { activity ->
            val shadow = shadowOf(activity)
            // Answers the picker the app started for a result with RESULT_OK and the image's file
            // Uri.
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        rule.waitForText("Déplace et zoome ta photo")
        rule.onNodeWithText("Choisir").performClick()
        rule.waitForText("Retirer la photo")
        // The cropped photo is read back from profile.jpg in filesDir.
        val saved = BitmapFactory.decodeFile(File(context.filesDir, "profile.jpg").path)
        assertEquals(200, saved.width)
        assertEquals(200, saved.height)
    }

    @Test
    fun appIconEnablesOnlyItsAlias() {
        startInSettings()
        open("Icône de l'app")
        rule.onNodeWithText("Nuit").performClick()
        // Choosing Nuit enables the midnight alias and leaves turquoise disabled; only these two
        // are checked.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("midnight"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("turquoise"))
        back()
        // Back on the hub, the icon row shows the chosen name.
        scrollTo("Nuit")
    }

    @Test
    fun renamedSubjectShowsOnHomeAfterARestart() {
        // The subjects come from the grades, which the home screen loads.
        startInSettings()
        open("Matières")
        rule.waitForText("Mathématiques")
        rule.onNodeWithText("Mathématiques").performClick()
        rule.onNode(hasText("Nom affiché") and hasSetTextAction()).performTextClearance()
        rule.onNode(hasText("Nom affiché") and hasSetTextAction()).performTextInput("Maths avancées")
        rule.onNode(hasText("Symbole") and hasSetTextAction()).performTextInput("∑")
        rule.onNodeWithText("Enregistrer").performClick()
        // The new name shows once the edit is saved, before the restart checks it on the home
        // screen.
        rule.waitForText("Maths avancées")
        // The subject's badge shows its chosen symbol.
        rule.onNodeWithText("∑").assertExists()
        restart()
        scrollTo("Maths avancées")
    }

    @Test
    fun computedAveragesSwitchIsKept() {
        startInSettings()
        scrollTo("Moyennes calculées par Campus")
        // onNode needs exactly one toggleable node on screen, so a second switch would fail the
        // test.
        rule.onNode(isToggleable()).performClick()
        restart()
        gear()
        scrollTo("Moyennes calculées par Campus")
        rule.onNode(isToggleable()).assertIsOn()
    }

    @Test
    fun usageStatisticsOptOutStopsTheEvents() {
        launch()
        rule.signIn()
        rule.skipToMain()
        tab("Notes")
        // Waits for the tab_grades event so events are known to flow before the opt-out.
        rule.waitUntil(WAIT_MS) { standIns.backend.events.any { it.optString("eventName") == "tab_grades" } }
        tab("Accueil")
        gear()
        open("Statistiques d'usage")
        // The screen must show "Désactivées" before going back.
        rule.waitForText("Désactivées")
        back()
        // An event is counted on the spot, just before it is sent: an opted-out one is neither.
        val usage = standIns.context.getSharedPreferences("campus.usage", Context.MODE_PRIVATE)
        // Count and number of sent events are read before the next tab tap.
        val counted = usage.getLong("tab_grades", 0)
        val sent = standIns.backend.events.size
        tab("Notes")
        // waitForIdle lets any event work finish before both values are compared.
        rule.waitForIdle()
        assertEquals(counted, usage.getLong("tab_grades", 0))
        assertEquals(sent, standIns.backend.events.size)
    }

    @Test
    fun feedbackIsSentWithItsType() {
        launch()
        rule.signIn("eleve1", "motdepasse1")
        rule.skipToMain()
        gear()
        open("Envoyer un retour")
        rule.onNodeWithText("Idée").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Un mode sombre plus foncé")
        // The form is scrolled until the send button is reachable.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Envoyer"))
        rule.onNodeWithText("Envoyer").performClick()
        rule.waitForText("Réglages")
        // single() fails unless exactly one feedback document was written; the type is kept as
        // "idee".
        val sent = standIns.firestore().collection("feedback").get().result.documents.single()
        assertEquals("idee", sent.getString("type"))
        assertEquals("Un mode sombre plus foncé", sent.getString("message"))
    }

    @Test
    fun replayTourShowsThePresentationAgain() {
        startInSettings()
        open("Revoir la présentation")
        rule.waitForText("Passer")
    }

    @Test
    fun logoutReturnsToTheLoginScreen() {
        startInSettings()
        open("Se déconnecter")
        rule.onNodeWithText("Se déconnecter ?").assertExists()
        // The Button role picks the dialog's confirm button over the row and title with the same
        // text.
        rule.onNode(hasText("Se déconnecter") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        rule.waitForText("Se connecter")
    }

    @Test
    fun signInRecordsTheInstall() {
        launch()
        rule.signIn()
        rule.skipToMain()
        val installs = standIns.firestore().collection("campusInstalls")
        // The install record is written after sign-in, so the collection is polled until it holds
        // a document.
        rule.waitUntil(WAIT_MS) { installs.get().result.documents.isNotEmpty() }
        val record = installs.get().result.documents.single()
        // The demo account is recorded with isDemo true and a first-seen time.
        assertEquals(true, record.getBoolean("isDemo"))
        assertTrue(record.get("firstSeenAt") != null)
    }
}
