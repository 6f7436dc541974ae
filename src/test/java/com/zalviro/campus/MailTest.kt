package com.zalviro.campus

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import campus.schoolserver.SchoolServer
import java.io.File
import org.junit.Assert.assertEquals
import app.ui.schoolYearLabel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Signs in, then opens the messages tab and waits for a mail of the inbox.
private fun ComposeTestRule.openMessages(user: String, password: String, firstMail: String) {
    signIn(user, password)
    skipToMain()
    if (user != "test123") onNodeWithText("Plus tard").performClick() // what's new, shown once to student accounts
    onNode(hasText("Messages") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
    waitForText(firstMail)
}

// Opens the folder and year menu, then picks [folder].
private fun ComposeTestRule.openFolder(folder: String) {
    onNodeWithContentDescription("Dossiers et année").performClick()
    onNodeWithText(folder).performClick()
}

// The actions of the [index]-th mail of the folder, then [action].
private fun ComposeTestRule.mailAction(index: Int, action: String) {
    onAllNodesWithContentDescription("Actions")[index].performClick()
    onNodeWithText(action).performClick()
}

@RunWith(RobolectricTestRunner::class)
class MailTest {
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    // eleve1's inbox holds an unread mail (M. Benali, with a file) and a read one; the server keeps each change.
    @Test
    fun foldersKeepReadAndArchivedStates() {
        rule.openMessages("eleve1", "motdepasse1", "Sortie au musée des Confluences")
        rule.mailAction(0, "Marquer comme lu")
        rule.onAllNodesWithContentDescription("Actions")[0].performClick()
        rule.waitForText("Marquer comme non lu")
        rule.onNodeWithText("Archiver").performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("Sortie au musée des Confluences").fetchSemanticsNodes().isEmpty() }
        rule.openFolder("Archives")
        rule.waitForText("Sortie au musée des Confluences")
        rule.onNodeWithText("Liste de lecture du trimestre").assertExists()
        // Still read once archived; the search keeps the mails whose sender or subject matches.
        rule.onAllNodesWithContentDescription("Actions")[0].performClick()
        rule.onNodeWithText("Marquer comme non lu").assertExists()
        rule.onNodeWithText("Désarchiver").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("benali")
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("Liste de lecture du trimestre").fetchSemanticsNodes().isEmpty() }
        rule.openFolder("Envoyés")
        rule.waitForText("Aucun résultat")
        assertEquals(2, standIns.school.log.count { "messages.awp?verbe=put" in it })
    }

    // The mails stand under their age: yesterday's under « Hier », the one four days old under « Cette semaine ».
    @Test
    fun inboxIsSectionedByAge() {
        rule.openMessages("eleve1", "motdepasse1", "Sortie au musée des Confluences")
        val tops = listOf("Hier", "Sortie au musée des Confluences", "Cette semaine", "Retard du 12")
            .map { rule.onNodeWithText(it).getUnclippedBoundsInRoot().top.value }
        assertEquals(tops.sorted(), tops)
    }

    // A folder that fails to load shows its error card; « Réessayer » loads it again.
    @Test
    fun failedFolderLoadsOnRetry() {
        rule.openMessages("eleve1", "motdepasse1", "Sortie au musée des Confluences")
        standIns.school.stop()
        rule.openFolder("Archives")
        rule.waitForText("Messages indisponibles")
        System.setProperty("campus.api.url", standIns.school.start())
        // The card's button lies under the tab bar on this small screen: its click action is run directly.
        rule.onNodeWithText("Réessayer").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Liste de lecture du trimestre")
    }

    // The demo's first mail, its body and its attachment, which opens in a viewer.
    @Test
    fun demoMailOpensWithItsAttachment() {
        rule.openMessages("test123", "test123", "Sortie au musée d'Orsay")
        rule.onNodeWithText("Sortie au musée d'Orsay").performClick()
        rule.waitForText("M. Paul MOREAU")
        rule.waitUntil(WAIT_MS) { viewTexts(rule.activity.window.decorView).any { "Départ à 8 h 15 devant le collège" in it } }
        rule.onNodeWithText("Pièces jointes").assertExists()
        rule.scrollToText("Autorisation de sortie.pdf")
        rule.onNodeWithText("Autorisation de sortie.pdf").performClick()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var opened: Intent? = null
        // On failure, the toast tells why (the download shows its error there).
        runCatching {
            rule.waitUntil(WAIT_MS) {
                shadowOf(Looper.getMainLooper()).idle() // the download ends on the main looper
                opened = shadowOf(app).nextStartedActivity ?: opened
                opened?.action == Intent.ACTION_CHOOSER
            }
        }
        assertEquals("toast: ${ShadowToast.getTextOfLatestToast()}", Intent.ACTION_CHOOSER, opened?.action)
        assertEquals("application/pdf", (opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)
    }

    // The year picked in the menu is the one whose mails are listed.
    @Test
    fun pastYearListsItsOwnMails() {
        rule.openMessages("eleve1", "motdepasse1", "Sortie au musée des Confluences")
        rule.openFolder(schoolYearLabel(-1))
        rule.waitForText("Lectures pour l'été")
        rule.onNodeWithText("Sortie au musée des Confluences").assertDoesNotExist()
    }

    // « Résumer avec Campus AI » names the mail's sender (M. Karim BENALI) and holds none of the prompt's instructions.
    @Test
    fun summaryNamesTheSenderWithoutTheInstructions() {
        rule.openMessages("eleve1", "motdepasse1", "Sortie au musée des Confluences")
        rule.onNodeWithText("Sortie au musée des Confluences").performClick()
        rule.scrollToText("Résumer avec Campus AI", substring = true)
        rule.onNodeWithText("Résumer avec Campus AI").performClick()
        rule.waitForText("Expéditeur : M. Karim BENALI")
        listOf("Résume fidèlement", "Réponds avec").forEach { rule.onNodeWithText(it, substring = true).assertDoesNotExist() }
    }

    // A mail to a teacher, confirmed, then found in Envoyés.
    @Test
    fun mailToTeacherAppearsInSent() {
        rule.openMessages("eleve1", "motdepasse1", "Sortie au musée des Confluences")
        rule.onNodeWithText("Écrire").performClick()
        rule.onNodeWithText("Mail à un professeur").performClick()
        rule.waitForText("Choisir un professeur")
        rule.onNodeWithText("Choisir un professeur").performClick()
        rule.waitForText("M. Julien GARNIER")
        // Under each teacher, the subjects taught, capitalised once (« MATHÉMATIQUES »).
        rule.onNode(hasText("Mathématiques") and hasAnyAncestor(isDialog())).assertExists()
        rule.onNodeWithText("M. Julien GARNIER").performClick()
        rule.onNode(hasSetTextAction() and hasText("Objet")).performTextInput("Contrôle de jeudi")
        rule.onNode(hasSetTextAction() and hasText("Message")).performTextInput("Faut-il réviser le chapitre 5 ?")
        rule.onNodeWithText("Envoyer").performClick()
        rule.waitForText("Un mail envoyé ne peut pas être annulé.")
        rule.onNode(hasText("Envoyer") and hasAnyAncestor(isDialog())).performClick()
        rule.waitUntil(WAIT_MS) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Mail envoyé" }
        rule.waitForText("Écrire")
        rule.openFolder("Envoyés")
        rule.waitForText("Contrôle de jeudi")
        rule.onAllNodesWithText("M. Julien GARNIER").onFirst().assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class MailRuleTest {
    // eleve1, with a school that closes messaging to teachers (MESSAGERIE "destProf" = "0").
    private val closedSeed = File.createTempFile("seed", ".json").apply {
        deleteOnExit()
        writeText(SchoolServer.defaultSeed().readText().replaceFirst("\"MESSAGERIE\"", "{\"code\": \"MESSAGERIE\", \"params\": {\"destProf\": \"0\"}}"))
    }
    @get:Rule(order = 0) val standIns = StandIns(closedSeed)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun teacherMailClosedBySchool() {
        rule.openMessages("eleve1", "motdepasse1", "Sortie au musée des Confluences")
        rule.onNodeWithText("Écrire").performClick()
        rule.onNodeWithText("Fermé par ton établissement").assertExists()
        rule.onNodeWithText("Mail à un professeur").performClick()
        rule.onNode(hasText("Fermé par ton établissement") and hasAnyAncestor(isDialog())).assertExists()
        rule.onNodeWithText("OK").performClick()
        assertTrue(rule.onAllNodesWithText("Choisir un professeur").fetchSemanticsNodes().isEmpty())
    }
}
