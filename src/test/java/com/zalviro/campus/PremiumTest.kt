/*
 * Exercises the Premium screen and the statistics gate through MainActivity, with the student's
 * paid state set directly on StandInStore. The StandIns rule is applied before the compose rule,
 * so it is in place when the activity starts. Each test first reaches Premium, either from
 * settings through openPremiumFromSettings or through the grade averages, then buys or restores
 * and checks what the screen shows. The paid flag is reset to false after every test.
 */
package com.zalviro.campus

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.revenuecat.purchases.StandInStore
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Order 0 applies StandIns before the activity rule at order 1 launches MainActivity.
     */
    @get:Rule(order = 0)
    val standIns = StandIns()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    // Seul le test déclare l'élève payé auprès du stand-in de RevenueCat.
    private fun setPaid(paid: Boolean) {
        StandInStore.paid = paid
    }

    /**
     * The flag is set on StandInStore itself, not on an instance, so without this reset a paid
     * state would carry into the next test.
     */
    @After
    fun unpaid() = setPaid(false)

    private fun openPremiumFromSettings() {
        rule.signIn()
        rule.skipToMain()
        rule.onNodeWithContentDescription("Réglages").performClick()
        rule.waitForText("Campus Premium")
        tap("Campus Premium")
        rule.waitForText("S'abonner", substring = true)
    }

    /**
     * Scrolling first reaches rows below the visible part of the list; substring lets "S'abonner"
     * match a button whose text goes on with the price.
     */
    private fun tap(text: String, substring: Boolean = false) =
        rule.onNodeWithText(text, substring).performScrollTo().performClick()

    @Test
    fun unpaidStudentSeesPlansButNeitherBuyingNorRestoringUnlocks() {
        openPremiumFromSettings()
        rule.onNodeWithText("Mensuel").performScrollTo()
        rule.onNodeWithText("2,99 €").performScrollTo()
        rule.onNodeWithText("19,99 €").performScrollTo()
        // With paid still false, the yearly purchase ends on the failure message and the subscribe
        // button stays.
        tap("S'abonner — 19,99 € par an")
        rule.waitForText("L'achat n'a pas abouti. Réessaie plus tard.")
        tap("Restaurer mes achats")
        rule.waitForText("Aucun achat Premium n'a été trouvé.")
        rule.onNodeWithText("S'abonner", substring = true).performScrollTo()
    }

    @Test
    fun gateSendsUnpaidStudentToPremiumAndOpensOncePaid() {
        rule.signIn()
        rule.skipToMain()
        // Matching on the Tab role picks the bottom tab and no other node showing "Notes".
        rule.onNode(hasText("Notes") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.waitForText("Moyenne générale", substring = true)
        rule.onNodeWithText("Moyenne générale", substring = true).performClick()
        rule.waitForText("S'abonner", substring = true)
        // Payé : la restauration le retrouve et la porte laisse passer les statistiques.
        setPaid(true)
        tap("Restaurer mes achats")
        // Waiting until no subscribe node is left shows the paywall is gone before the statistics
        // are looked for.
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("S'abonner", substring = true).fetchSemanticsNodes().isEmpty() }
        rule.waitForText("Statistiques")
    }

    @Test
    fun paidPurchaseShowsActiveStatus() {
        openPremiumFromSettings()
        // Set only once the screen is open, so the purchase tap is what meets the paid state.
        setPaid(true)
        tap("S'abonner", substring = true)
        rule.waitForText("Campus Premium — Actif")
        rule.onNodeWithContentDescription("Fermer").performClick()
        rule.waitForText("Actif")
    }
}
