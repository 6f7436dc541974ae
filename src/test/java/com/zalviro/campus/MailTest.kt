package com.zalviro.campus

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.ui.schoolYearLabel
import campus.schoolserver.SchoolServer
import java.io.File
import org.junit.Assert.assertEquals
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
private fun ComposeTestRule.openFolder(current: String, folder: String) {
    onNodeWithText("$current · ${schoolYearLabel()}").performClick()
    onNodeWithText(folder).performClick()
}

// The actions of the [index]-th mail of the folder, then [action].
private fun ComposeTestRule.mailAction(index: Int, action: String) {
    onAllNodesWithContentDescription("Actions")[index].performClick()
    onNodeWithText(action).performClick()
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
        rule.onNodeWithContentDescription("Nouveau message").performClick()
        rule.onNodeWithText("Fermé par ton établissement").assertExists()
        rule.onNodeWithText("Mail à un professeur").performClick()
        rule.onNode(hasText("Fermé par ton établissement") and hasAnyAncestor(isDialog())).assertExists()
        rule.onNodeWithText("OK").performClick()
        assertTrue(rule.onAllNodesWithText("Choisir un professeur").fetchSemanticsNodes().isEmpty())
    }
}
