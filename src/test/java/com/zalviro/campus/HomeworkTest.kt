/*
 * Drives the Devoirs and Planning tabs of MainActivity end to end through Compose semantics, and
 * adds two plain checks of the graded-test detector and of the week start. Each UI test enters
 * through openTab, which signs in, skips to the main screen and clicks a tab. The helpers scrollTo
 * and exists then find content without touching the screen. Clicks on buttons that a floating bar
 * may cover run the semantic OnClick action directly.
 */
package com.zalviro.campus

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.campus.TestDetector
import app.ui.startOfWeek
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Un écran de téléphone courant, comme celui du lanceur (AppRunner).
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class HomeworkTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the activity rule launches
     * MainActivity and torn down after it. Tests read its school log from here.
     */
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    // eleve1 (4e A) : devoirs de maths et de SVT (avec une fiche jointe, déjà faite) au prochain jour de classe,
    // un contrôle d'histoire-géo trois jours de classe plus tard ; le lundi, quatre cours avec récréation et déjeuner.
    private fun openTab(tab: String, user: String = "eleve1", password: String = "motdepasse1") {
        rule.signIn(user, password)
        rule.skipToMain()
        // Text alone could also match a heading or chip with the same word, so the Role.Tab
        // condition keeps the click on the tab bar entry.
        rule.onNode(hasText(tab) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
    }

    // Fait défiler la liste verticale de la semaine affichée jusqu'à [text].
    private fun scrollTo(text: String) =
        rule.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(text, substring = true))

    /**
     * Returns a boolean instead of asserting, so it can be polled inside waitUntil. Substring
     * matching counts a text found inside a longer label, and zero matches gives false.
     */
    private fun exists(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Next week's content on the demo account is not pinned, so the check accepts either the empty
     * state or an entry. The trailing space in "Contrôle " keeps the "Contrôles" filter chip
     * itself from satisfying the condition.
     */
    @Test fun homeworkByWeekOnDemo() {
        openTab("Devoirs", "test123", "test123")
        rule.waitForText("Mes devoirs personnels")
        rule.onNodeWithContentDescription("Semaine suivante").performClick()
        rule.waitForText("Semaine du", substring = true)
        rule.onNodeWithText("Contrôles").performClick()
        rule.waitUntil(WAIT_MS) { exists("Aucun contrôle") || exists("Contrôle ") }
    }

    @Test fun homeworkMarkedDoneStaysDoneAfterRefresh() {
        openTab("Devoirs")
        rule.waitForText("Exercices 5, 8 et 12 page 74", substring = true)
        // Le devoir de maths vient avant celui de SVT, déjà fait.
        rule.onAllNodesWithContentDescription("Marquer comme effectué").onFirst().performClick()
        // Waiting until the server log shows a put on cahierdetexte.awp makes sure the done state
        // was sent before the tab switch reloads the list. Without it, the reload could race the
        // request.
        rule.waitUntil(WAIT_MS) { standIns.school.log.any { it.contains("cahierdetexte.awp") && it.contains("put") } }
        rule.onNode(hasText("Accueil") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.onNode(hasText("Devoirs") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.waitForText("Exercices 5, 8 et 12 page 74", substring = true)
        // Two is the SVT homework seeded as already done plus the maths one just marked.
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithContentDescription("Marquer comme à faire").fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText("À faire").performClick()
        // The À faire filter must now hide the maths homework, which proves its done state
        // survived the reload.
        rule.waitUntil(WAIT_MS) { !exists("Exercices 5, 8 et 12 page 74") }
    }

    /**
     * The SVT homework is seeded as done, so its detail shows the attachment and the Marquer comme
     * à faire button. Clicking that button flips the label to Marquer comme effectué.
     */
    @Test fun homeworkDetailWithAttachment() {
        openTab("Devoirs")
        rule.waitForText("Compléter la fiche sur la digestion", substring = true)
        rule.onNodeWithText("Compléter la fiche sur la digestion", substring = true).performClick()
        rule.waitForText("Fiche digestion.pdf")
        rule.onNodeWithText("Les organes de l'appareil digestif.").assertExists()
        rule.onNodeWithText("Marquer comme à faire").performClick()
        rule.waitForText("Marquer comme effectué")
    }

    @Test fun personalHomeworkAddDoneDelete() {
        openTab("Devoirs", "test123", "test123")
        rule.waitForText("Mes devoirs personnels")
        // Le bas de la liste passe sous la barre d'onglets flottante : les boutons sont actionnés sans toucher l'écran.
        scrollTo("Ajouter un devoir personnel")
        rule.onNodeWithText("Ajouter un devoir personnel").performSemanticsAction(SemanticsActions.OnClick)
        // Scrolling to Enregistrer brings the whole form into view before its Matière and Consigne
        // fields are typed into.
        scrollTo("Enregistrer")
        rule.onNodeWithText("Matière").performTextInput("Piano")
        rule.onNodeWithText("Consigne").performTextInput("Gammes en ré")
        rule.onNodeWithText("Enregistrer").performSemanticsAction(SemanticsActions.OnClick)
        scrollTo("Gammes en ré")
        // hasAnySibling(hasText("Piano")) picks the new entry's checkbox among several Marquer
        // comme effectué buttons. onNode fails unless exactly one node matches.
        rule.onNode(hasContentDescription("Marquer comme effectué") and hasAnySibling(hasText("Piano"))).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNode(hasContentDescription("Marquer comme à faire") and hasAnySibling(hasText("Piano"))).assertExists()
        // onNodeWithContentDescription requires a single Options node, so only one entry in view
        // may carry this menu.
        rule.onNodeWithContentDescription("Options").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Supprimer").performClick()
        rule.waitUntil(WAIT_MS) { !exists("Gammes en ré") }
    }

    @Test fun dayAgendaWithBreaksThenCourseSessions() {
        openTab("Planning")
        rule.waitForText("Mon mois de cours")
        rule.onNodeWithText("Lun").performClick()
        rule.waitForText("Récréation")
        rule.waitForText("Pause déjeuner")
        // Several Mathématiques nodes exist in the day's agenda, so the first is opened. Its
        // detail lists the upcoming sessions.
        rule.onAllNodesWithText("Mathématiques").onFirst().performClick()
        rule.waitForText("Prochaines séances")
    }

    @Test fun monthlyHoursPerSubject() {
        openTab("Planning", "test123", "test123")
        rule.waitForText("Mon mois de cours")
        rule.onNodeWithText("Mon mois de cours").performClick()
        rule.waitForText("Répartition")
        rule.waitForText("sur le mois", substring = true)
    }

    @Test fun testDetection() {
        // Titles naming a control, a quiz or a Klassenarbeit count as graded tests. A postponement
        // notice that mentions Contrôle does not count, and neither do plain exercises.
        assertTrue(TestDetector.isGradedTest("Contrôle de maths sur les fractions"))
        assertTrue(TestDetector.isGradedTest("Interro de vocabulaire"))
        assertTrue(TestDetector.isGradedTest("Klassenarbeit über Kapitel 3"))
        assertFalse(TestDetector.isGradedTest("Contrôle reporté à la semaine prochaine"))
        assertFalse(TestDetector.isGradedTest("Exercices 5 et 8 page 74"))
    }

    /**
     * startOfWeek returns the Monday on or before the date. A Monday maps to itself, and the
     * Sunday six days later maps back to it across the new year. The following Monday starts a new
     * week.
     */
    @Test fun weekBoundaries() {
        val monday = LocalDate.parse("2026-12-28")
        assertEquals(monday, startOfWeek(monday))
        assertEquals(monday, startOfWeek(LocalDate.parse("2027-01-03"))) // dimanche
        assertEquals(LocalDate.parse("2027-01-04"), startOfWeek(LocalDate.parse("2027-01-04")))
    }
}
