/*
 * Drives MainActivity through its service screens, each test signing in through start and then
 * moving with helpers that scroll a list to a text before acting on it. Results are checked in
 * three ways: visible text, the request log kept by standIns.school, and the next activity the
 * application started. fileAction and assertChooserOpened are shared by several tests, while
 * badgeBarcodeRules calls code39 directly with no screen. The StandIns rule comes before the
 * activity rule, so the server it provides answers the very first request.
 */
package com.zalviro.campus

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowToast
import app.ui.code39
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Cloud, documents, workspaces, services, canteen badge, school and account, from the app's start.
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Every user other than the default is treated as a school account, so any other name must go
     * through the dialog.
     */
    private fun start(user: String = "test123", password: String = "test123") {
        rule.signIn(user, password)
        rule.skipToMain()
        // A school account is shown the "what's new" dialog once.
        if (user != "test123") {
            rule.waitForText("Plus tard")
            rule.onNodeWithText("Plus tard").performClick()
        }
    }

    // Scrolls whichever list holds [text], then taps it.
    // Taps by the semantics action: the floating tab bar may cover the bottom of the list.
    private fun open(text: String) {
        see(text)
        // hasClickAction narrows the match to the clickable node when the same text also shows in
        // a node that cannot be tapped.
        rule.onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun settings(row: String) {
        rule.onNodeWithContentDescription("Réglages").performClick()
        open(row)
    }

    // Scrolls whichever list holds [text] until it shows.
    private fun see(text: String) {
        rule.scrollToText(text)
        rule.waitForText(text)
    }

    // Opens the menu of the file [name], picks [action], then confirms it in the dialog.
    private fun fileAction(name: String, action: String) {
        see(name)
        rule.onNodeWithContentDescription("Options de $name").performClick()
        rule.onNodeWithText(action).performClick()
        // The confirm button carries the action's own label, so the same text is clicked twice;
        // waiting for the dialog's message first makes the second click land on the dialog button
        // and not on the menu item.
        rule.waitForText(if (action == "Restaurer") "L'élément retournera dans ton Cloud." else "Tu pourras le restaurer depuis la corbeille de ton Cloud.")
        rule.onNodeWithText(action).performClick()
    }

    @Test
    fun b14CloudVisibilityTrashAndRestore() {
        start("eleve1", "motdepasse1")
        open("Mon Cloud")
        rule.waitForText("Exposés")
        // The root listing counts one file and three folders.
        rule.onNodeWithText("1 fichier · 3 dossiers").assertExists()
        // Visibility: the menu offers the opposite of what the server keeps.
        see("Planning.txt")
        rule.onNodeWithContentDescription("Options de Planning.txt").performClick()
        // The menu offers "Rendre visible", so the file starts hidden; the wait then looks for the
        // visibility request on item 1201.
        rule.onNodeWithText("Rendre visible").performClick()
        rule.waitUntil(WAIT_MS) { standIns.school.log.any { it.startsWith("POST /v3/cloud/E/1201/visibility.awp?verbe=post") } }
        // Reopened, the menu now offers "Masquer", which shows the change was kept; tapping it
        // switches the file back.
        rule.onNodeWithContentDescription("Options de Planning.txt").performClick()
        rule.waitForText("Masquer")
        rule.onNodeWithText("Masquer").performClick()
        fileAction("Planning.txt", "Mettre à la corbeille")
        rule.waitUntil(WAIT_MS) { standIns.school.log.any { it.startsWith("POST /v3/cloud/E/1201.awp?verbe=delete") } }
        // The delete request on the same item has gone out, so the file is now listed in
        // Corbeille.
        open("Corbeille")
        fileAction("Planning.txt", "Restaurer")
        // After the restore the trash is empty, and "Dossier parent" leads back up to where the
        // file shows again.
        rule.waitForText("Corbeille vide")
        rule.onNodeWithText("Dossier parent").performClick()
        see("Planning.txt")
    }

    @Test
    fun b15DocumentsOpen() {
        start()
        open("Documents")
        rule.waitForText("Certificat de scolarité")
        rule.onNodeWithText("Certificat de scolarité").performClick()
        assertChooserOpened()
    }

    // The downloaded file is offered to the apps that open it.
    private fun assertChooserOpened() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var opened: Intent? = null
        // Each poll idles the main looper so posted work runs. nextStartedActivity takes entries
        // off the queue as it reads them, so the elvis keeps an intent already found instead of
        // losing it to a later null.
        rule.waitUntil(WAIT_MS) {
            shadowOf(Looper.getMainLooper()).idle()
            opened = shadowOf(app).nextStartedActivity ?: opened
            opened != null
        }
        // The message carries the latest toast, so a failure shows whatever error the app
        // displayed instead of opening the chooser.
        assertEquals("toast: ${ShadowToast.getTextOfLatestToast()}", Intent.ACTION_CHOOSER, opened?.action)
    }

    @Test
    fun b16WorkspaceTabsAndLink() {
        start("eleve1", "motdepasse1")
        open("Espaces de travail")
        // "zz" filters the list down to nothing; clearing the field brings the full list back
        // before a workspace is opened.
        rule.onNode(hasSetTextAction()).performTextInput("zz")
        rule.waitForText("Aucun résultat")
        rule.onNode(hasSetTextAction()).performTextClearance()
        open("Club sciences")
        rule.onNodeWithText("Copier").performClick()
        rule.waitForText("Lien copié")
        see("Le compte rendu de l'expérience sur l'eau est dans le cloud.")
        // Activité, Membres and Fichiers are tabs inside the open workspace, each reached with the
        // same scroll-then-tap helper.
        open("Activité")
        see("Mme Claire FONTAINE a ajouté « Expérience eau.pdf »")
        open("Membres")
        see("Admin")
        open("Fichiers")
        open("Expérience eau.pdf")
        assertChooserOpened()
    }

    @Test
    fun b17SchoolServiceModule() {
        start("eleve1", "motdepasse1")
        open("Services")
        open("Vie scolaire")
        rule.waitForText("Retard de 10 minutes")
        // The reason comes plain, as written: only « contenu » is Base64.
        rule.onNodeWithText("Bus en retard").assertExists()
    }

    @Test
    fun b18CanteenBadgeBarcode() {
        start("eleve1", "motdepasse1")
        open("Services")
        open("Badge cantine")
        // The barcode has no text, so it is found by a content description that includes the badge
        // number.
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithContentDescription("Code-barres du badge 20451").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun b19SchoolInformation() {
        start("eleve1", "motdepasse1")
        settings("Contacter l'établissement")
        rule.waitForText("Collège Jean-Moulin")
        rule.onNodeWithText("04 72 00 11 22").assertExists()
        see("Réunion parents-professeurs")
        // « Répondre sur ÉcoleDirecte » opens the school platform's site (OpenLinkAction kind 1).
        open("Répondre sur ÉcoleDirecte")
        // The link is opened without a wait, so the started intent is read straight away; the pair
        // lets one assert report both action and data.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.ecoledirecte.com", started?.action to started?.dataString)
    }

    @Test
    fun b20AccountPhoneIsSavedAndReadBack() {
        start("eleve1", "motdepasse1")
        settings("Mon compte")
        // The screen shows the phone number it loaded before the form is opened.
        rule.waitForText("0612345678")
        rule.onNodeWithText("Modifier mes coordonnées").performClick()
        // The label text together with hasSetTextAction picks the editable field and not the label
        // alone.
        rule.onNode(hasText("Portable") and hasSetTextAction()).performTextClearance()
        rule.onNode(hasText("Portable") and hasSetTextAction()).performTextInput("0699887766")
        rule.onNodeWithText("Enregistrer").performClick()
        rule.waitForText("Modifier mes coordonnées")
        rule.waitForText("0699887766")
        // The save goes out as a put on login 10001.
        assertTrue(standIns.school.log.any { it.startsWith("POST /v3/logins/10001.awp?verbe=put") })
        // Read back: the screen asks the server again when it opens.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        open("Mon compte")
        rule.waitForText("0699887766")
    }

    // The school refuses a malformed e-mail: its message shows in the form, which stays open, and nothing changes.
    @Test
    fun accountRefusedEmailStaysInTheForm() {
        start("eleve1", "motdepasse1")
        settings("Mon compte")
        rule.waitForText("hugo.bernard@exemple.fr")
        rule.onNodeWithText("Modifier mes coordonnées").performClick()
        rule.onNode(hasText("E-mail") and hasSetTextAction()).performTextClearance()
        rule.onNode(hasText("E-mail") and hasSetTextAction()).performTextInput("pas-une-adresse")
        rule.onNodeWithText("Enregistrer").performClick()
        rule.waitForText("Adresse e-mail invalide.")
        // Cancel closes the form; the earlier address showing again means nothing was saved.
        rule.onNodeWithText("Annuler").performClick()
        rule.waitForText("hugo.bernard@exemple.fr")
    }

    @Test
    fun badgeBarcodeRules() {
        // The !! is needed because code39 returns null for input it refuses, as the last two
        // asserts show.
        val bars = code39("12")!!
        // Start, two digits and stop: 4 characters of 9 elements, and 3 narrow gaps between them.
        assertEquals(39, bars.size)
        // Only the first value of each pair is compared, for the first nine entries.
        assertEquals(listOf(1, 3, 1, 1, 3, 1, 3, 1, 1), bars.take(9).map { it.first })
        // An input with a letter and an empty input both give null.
        assertNull(code39("A12"))
        assertNull(code39(""))
    }
}
