package com.zalviro.campus

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.revenuecat.purchases.StandInStore
import com.zalviro.campus.ui.services.AiService
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssistantTest {
    @get:Rule(order = 0)
    val standIns = StandIns()

    // Seul le code de test déclare l'élève payé (avant le lancement) ; les tests « unpaid… » restent non payés.
    @get:Rule(order = 1)
    val billing = object : TestWatcher() {
        override fun starting(description: Description) { StandInStore.paid = !description.methodName.startsWith("unpaid") }
        override fun finished(description: Description) { StandInStore.paid = false }
    }

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    // The coach's suggestions sit in a lazy list: it is scrolled first, so that the item exists.
    private fun tap(text: String, substring: Boolean = false) {
        rule.scrollToText(text, substring)
        rule.onNodeWithText(text, substring).performScrollTo().performClick()
    }

    private fun openAi() {
        rule.signIn()
        rule.skipToMain()
        scrollTo("Assistant IA")
        rule.onNodeWithText("Assistant IA").performSemanticsAction(SemanticsActions.OnClick) // the tile may lie under the floating tab bar
        rule.waitForText("Demande à Campus AI")
    }

    // Les listes paresseuses ne composent pas les lignes hors de l'écran : on fait défiler jusqu'à elles.
    private fun scrollTo(text: String) = rule.scrollToText(text)

    private fun openCoach() {
        openAi()
        tap("Demande à Campus AI")
        // Les notes sont chargées quand la suggestion « Remonter en … » paraît (le bloc de faits les contient alors).
        waitForListItem("Remonter en")
    }

    // Waits until [text] is in its lazy list (the coach's suggestions under its header, a mail's actions under its loaded body).
    private fun waitForListItem(text: String) = rule.scrollToText(text, substring = true)

    private fun ask(question: String) {
        rule.onNode(hasSetTextAction()).performTextInput(question)
        rule.onNodeWithContentDescription("Envoyer").performClick()
    }

    /** Réglages › Assistant IA, puis télécharge le premier modèle. */
    private fun downloadModel() {
        rule.signIn()
        rule.skipToMain()
        rule.onNodeWithContentDescription("Réglages").performClick()
        rule.waitForText("Campus Premium")
        scrollTo("Non installé")
        tap("Assistant IA")
        rule.waitForText("Modèles d'intelligence artificielle")
        rule.onAllNodesWithText("Télécharger")[0].performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithContentDescription("Supprimer").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun unpaidStudentIsSentToPremiumAndNothingIsAsked() {
        openCoach()
        ask("Mes devoirs de demain ?")
        rule.waitForText("S'abonner", substring = true)
        rule.onNodeWithContentDescription("Fermer").performClick()
        // Rien n'a été ajouté à la conversation : les suggestions du début sont toujours là.
        waitForListItem("Simuler une note")
    }

    @Test
    fun coachAnswersFromTheFactBlockAndOpensATab() {
        openCoach()
        ask("Ouvre mes notes")
        // La réponse (Gemini, stand-in) reprend la question et une ligne du bloc de faits envoyé.
        rule.waitForText("Tu me demandes : « Ouvre mes notes ».", substring = true)
        rule.onNodeWithText("Moyenne générale officielle", substring = true).assertExists()
        tap("Ouvrir Notes")
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithContentDescription("Exporter le relevé").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun gradeSimulationIsRecomputedLocally() {
        openCoach()
        tap("Simuler une note")
        rule.waitForText("Avec 15,5/20 (coef 2), ta moyenne en", substring = true)
        rule.onNodeWithText("→", substring = true).assertExists()
    }

    @Test
    fun revisionSheetsScanPastSessions() {
        // Le compte de démonstration n'a publié aucun contenu de séance ces 14 derniers jours.
        openAi()
        tap("Fiches de révision")
        rule.waitForText("Comprends mieux tes cours")
        rule.waitForText("Aucun contenu de séance")
        scrollTo("Style des fiches")
    }

    @Test
    fun modelIsDownloadedSelectedAndDeleted() {
        downloadModel()
        // La ligne d'un second modèle suit aussitôt son téléchargement puis sa suppression.
        rule.onNodeWithText("Télécharger").performScrollTo().performClick()
        rule.waitForText("Utiliser")
        rule.onAllNodesWithContentDescription("Supprimer")[1].performScrollTo().performClick()
        rule.waitForText("Télécharger")
        rule.onNodeWithText("Gemini · en ligne").assertExists()
        rule.onNodeWithText("IA utilisée").performClick()
        rule.waitForText("Choisir l'IA")
        rule.onNodeWithText("IA téléchargée").performClick()
        rule.waitForText("Gemma 3 1B · sur le téléphone, hors ligne")
        rule.onNodeWithContentDescription("Supprimer").performScrollTo().performClick()
        rule.waitForText("Aucun modèle installé : touche pour en télécharger un.")
    }

    @Test
    fun coachFallsBackToThePhoneModelWithoutInternet() {
        // Robolectric ne lie pas les services tout seul : le test joue l'hôte Android pour AiService.
        val service = Robolectric.setupService(AiService::class.java)
        shadowOf(rule.activity.application).setComponentNameAndServiceForBindService(
            ComponentName(rule.activity, AiService::class.java), service.onBind(Intent()),
        )
        downloadModel()
        standIns.backend.stop()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Assistant IA")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Accueil")
        openCoachFromHome()
        ask("Explique-moi Pythagore")
        rule.waitForText("(gemma3-1b) Tu me demandes : « Explique-moi Pythagore »", substring = true)
    }

    private fun openCoachFromHome() {
        scrollTo("Assistant IA")
        rule.onNodeWithText("Assistant IA").performSemanticsAction(SemanticsActions.OnClick)
        tap("Demande à Campus AI")
        // Les notes sont chargées quand la suggestion « Remonter en … » paraît (le bloc de faits les contient alors).
        waitForListItem("Remonter en")
    }

    private fun openTab(label: String) {
        rule.signIn()
        rule.skipToMain()
        rule.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
    }

    // Sous « Et si… » du simulateur (ListContent), le conseil est demandé à Campus AI avec les notes et l'objectif de la matière.
    @Test
    fun gradeAdviceIsAskedUnderTheSimulation() {
        openTab("Notes")
        scrollTo("Simuler une note")
        tap("Simuler une note")
        rule.waitForText("Et si…", substring = true)
        scrollTo("Conseil de Campus AI")
        tap("Conseil de Campus AI")
        rule.waitForText("Objectif choisi :", substring = true)
    }

    // Un mail reçu est résumé par Campus AI, qui reçoit son expéditeur, son objet et son texte.
    @Test
    fun receivedMailIsSummarised() {
        openTab("Messages")
        rule.waitForText("Sortie au musée d'Orsay")
        tap("Sortie au musée d'Orsay")
        waitForListItem("Résumer avec Campus AI")
        tap("Résumer avec Campus AI")
        rule.waitForText("Objet : Sortie au musée d'Orsay", substring = true)
        // Une phrase du texte, seule sur sa ligne : le résumé a reçu le corps du mail.
        rule.waitForText("Pensez à prendre un pique-nique et votre carte de transport.")
    }

    // Avec des séances publiées (eleve1), la fiche de la matière est créée, enregistrée, rouverte puis supprimée.
    @Test
    fun revisionSheetIsCreatedReopenedAndDeleted() {
        rule.signIn("eleve1", "motdepasse1")
        rule.skipToMain()
        rule.onNodeWithText("Plus tard").performClick() // les nouveautés, montrées une fois aux comptes élèves
        scrollTo("Assistant IA")
        // La tuile peut finir sous la barre d'onglets flottante : on la touche par son action.
        rule.onNodeWithText("Assistant IA").performSemanticsAction(SemanticsActions.OnClick)
        tap("Fiches de révision")
        rule.scrollToText("Mathématiques · ", substring = true)
        scrollTo("Créer une fiche de révision")
        tap("Créer une fiche de révision")
        rule.waitForText("Introduction aux fractions", substring = true)
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        val saved = hasText("Mathématiques") and hasClickAction()
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(saved)
        rule.onNode(saved).performClick()
        rule.waitForText("Introduction aux fractions", substring = true)
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(saved)
        rule.onNodeWithContentDescription("Supprimer la fiche").performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodes(saved).fetchSemanticsNodes().isEmpty() }
    }
}
