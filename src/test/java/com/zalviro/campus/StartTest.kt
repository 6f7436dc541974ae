/*
 * Launches MainActivity under Robolectric on a fresh install and checks that the login form's
 * three labels are on screen.
 */
package com.zalviro.campus

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Order 0 starts the local servers and sets their URL properties before the order 1 rule
     * launches the activity.
     */
    @get:Rule(order = 0)
    val standIns = StandIns()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun newInstallOpensOnLogin() {
        rule.onNodeWithText("Identifiant").assertIsDisplayed()
        rule.onNodeWithText("Mot de passe").assertIsDisplayed()
        rule.onNodeWithText("Se connecter").assertIsDisplayed()
    }
}
