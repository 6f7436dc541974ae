/*
 * Checks sign-in, the security question, token renewal, the first-run tour and setup, access rules
 * and logout. Every check runs through MainActivity. State is read from the activity's
 * viewModel.state (session) and from the request logs of standIns.school and standIns.backend.
 * Firestore documents written before sign-in or before resume set a saved profile, the access
 * rules or a blocked account. resume takes the activity to the background and back, which these
 * tests use to trigger the checks made on return. The default account needs no school server;
 * eleve1 signs in directly, eleve2 meets a security question and parent1 is refused.
 */
package com.zalviro.campus

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

/** Sign-in and session from the app's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SessionTest {
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each read follows the activity the rule holds at that moment.
     */
    private val session get() = rule.activity.viewModel.state
    private val school get() = standIns.school

    /** Background, then foreground again (MainActivity.onResume). */
    private fun resume() = rule.activityRule.scenario.run {
        // Going down to CREATED and back up to RESUMED runs the activity through onResume again.
        moveToState(Lifecycle.State.CREATED)
        moveToState(Lifecycle.State.RESUMED)
    }

    @Test fun demoAccountSignsInWithoutTheSchoolServer() {
        rule.signIn()
        rule.waitForText("Passer")
        // The default account leaves the school log empty.
        assertTrue(school.log.isEmpty())
    }

    @Test fun schoolAccountSignsInWithTheGtkCookie() {
        rule.signIn("eleve1", "motdepasse1")
        rule.waitForText("Passer")
        // substringBefore('?') drops the query, so only method and path are compared: the login
        // page is fetched, then posted.
        assertEquals(listOf("GET /v3/login.awp", "POST /v3/login.awp"), school.log.take(2).map { it.substringBefore('?') })
        assertEquals("Hugo", session.getFirstName())
    }

    @Test fun nonStudentAccountIsRefused() {
        rule.signIn("parent1", "motdepasse3")
        rule.waitForText("Campus est réservé aux comptes élèves.")
        // The refused account leaves the auth store logged out.
        assertFalse(session.authStore.isLoggedIn)
    }

    @Test fun wrongPasswordShowsTheServerMessage() {
        rule.signIn("eleve1", "faux")
        rule.waitForText("Identifiant et/ou mot de passe invalide !")
        // The login button is still there, so the form stays on screen.
        rule.onNodeWithText("Se connecter").assertExists()
    }

    // The keyboard's « Terminé » on the password signs in like the button, up to the security question.
    @Test fun keyboardDoneSignsIn() {
        rule.waitForText("Se connecter")
        rule.onNodeWithText("Identifiant").performTextInput("eleve2")
        rule.onNodeWithText("Mot de passe").performTextInput("motdepasse2")
        rule.onNodeWithText("Mot de passe").performImeAction()
        rule.waitForText("Quel est votre mois de naissance ?")
    }

    // A wrong answer shows the message the code gives (the server's) and the choices work again.
    @Test fun securityQuestionWrongThenRightAnswer() {
        rule.signIn("eleve2", "motdepasse2")
        rule.waitForText("Quel est votre mois de naissance ?")
        // For this account Mars is the wrong answer and Juin the right one.
        rule.onNodeWithText("Mars").performClick()
        rule.waitForText("Réponse incorrecte.")
        rule.onNodeWithText("Juin").performClick()
        rule.waitForText("Passer")
        assertTrue(session.authStore.isLoggedIn)
    }

    // Back in the foreground the stored session still holds; the next request after the expiry gets 525,
    // the app logs in again with the stored credentials and the request is sent again.
    @Test fun expiredTokenIsRenewedSilently() {
        rule.signIn("eleve1", "motdepasse1")
        rule.skipToMain()
        // Expired before resume, so the stored token is already refused when the app comes back.
        school.expireTokens()
        resume()
        rule.waitForText("Accueil")
        // Only requests logged after the return to the foreground are checked.
        val from = school.log.size
        // Read off the main thread, which stays free for the screens' own loads that may hold the renewal.
        val source = session.dataSource
        // runBlocking inside supplyAsync runs the suspend call on a pool thread, and waitUntil
        // polls for it.
        val loaded = java.util.concurrent.CompletableFuture.supplyAsync { runBlocking { source.getGrades() } }
        rule.waitUntil(WAIT_MS) { loaded.isDone }
        assertTrue(loaded.get().grades.isNotEmpty())
        val grades = "POST /v3/eleves/1201/notes.awp"
        // Other screens may still be loading: the renewal's own requests come in this order among theirs.
        var rest = school.log.drop(from).map { it.substringBefore('?') }
        // Checks a subsequence: each expected request must come after the one before it. With the
        // log [grades, other, GET login, POST login, grades] every step finds its request; with no
        // second grades entry the last step fails.
        for (request in listOf(grades, "GET /v3/login.awp", "POST /v3/login.awp", grades)) {
            assertTrue("$request, in order, among ${school.log.drop(from)}", request in rest)
            rest = rest.drop(rest.indexOf(request) + 1)
        }
    }

    @Test fun tourEndsWithCestParti() {
        rule.signIn()
        rule.waitForText("Passer")
        // Eight taps on Continuer go through the tour; after them Passer is gone and C'est parti
        // ends it, opening step 1 of 3 of the setup.
        repeat(8) { rule.onNodeWithText("Continuer").performClick() }
        rule.onNodeWithText("Passer").assertDoesNotExist()
        rule.onNodeWithText("C'est parti").performClick()
        rule.waitForText("1 / 3")
        assertTrue(session.tourDone.value)
    }

    @Test fun firstLoginSetupKeepsTheChoices() {
        rule.signIn()
        rule.waitForText("Passer")
        rule.onNodeWithText("Passer").performClick()
        rule.waitForText("1 / 3")
        rule.onNodeWithText("Prénom").performTextReplacement("Léo")
        rule.onNodeWithText("Continuer").performClick()
        // "Bien" is the goal choice that the final assert expects as 14.
        rule.onNodeWithText("Bien").performClick()
        rule.onNodeWithText("Continuer").performClick()
        rule.onNodeWithText("Sombre").performClick()
        rule.onNodeWithText("Terminer").performClick()
        rule.waitForText("Accueil")
        assertEquals(listOf("Léo", 14f, "dark"), listOf(session.getFirstName(), session.goal.floatValue, session.getAppearance()))
    }

    @Test fun savedProfileIsOfferedAndRestored() {
        // The profile is stored under accounts/1201 before sign-in, so the app can offer it after
        // the tour.
        standIns.firestore().document("accounts/1201").set(mapOf("firstName" to "Hugo", "lastName" to "BERNARD", "goal" to 16, "appearance" to "dark"))
        rule.signIn("eleve1", "motdepasse1")
        rule.waitForText("Passer")
        rule.onNodeWithText("Passer").performClick()
        rule.waitForText("Content de te revoir, Hugo !")
        rule.onNodeWithText("Continuer").performClick()
        rule.waitForText("Accueil")
        assertEquals(16f, session.goal.floatValue)
        // Restoring the profile is preceded by a POST /auth to the backend.
        assertTrue(standIns.backend.log.contains("POST /auth"))
    }

    @Test fun statusScreenFollowsTheAccessRules() {
        val config = standIns.firestore().document("campusConfig/android")
        // blockAll shows "Accès désactivé" on resume. The next set replaces the whole document,
        // which drops blockAll, and minVersionCode 99 then calls for an update. Deleting the
        // document lets a retry reach the login screen.
        config.set(mapOf("blockAll" to true))
        resume()
        rule.waitForText("Accès désactivé")
        config.set(mapOf("minVersionCode" to 99, "updateUrl" to "https://campus.example/campus.apk"))
        rule.onNodeWithText("Réessayer").performClick()
        rule.waitForText("Mise à jour requise")
        rule.onNodeWithText("Télécharger la nouvelle version").assertExists()
        config.delete()
        rule.onNodeWithText("Réessayer").performClick()
        rule.waitForText("Se connecter")
    }

    @Test fun blockedAccountIsStoppedAfterSignIn() {
        // The block is keyed on the same account 1201 that eleve1 signs in as.
        standIns.firestore().document("campusBlockedAccounts/1201").set(mapOf("blocked" to true))
        rule.signIn("eleve1", "motdepasse1")
        rule.waitForText("Accès désactivé")
    }

    // The test calls what the « Se déconnecter » tap calls (SettingsTest taps it).
    // The relay gets no /unregister here: without Play services FirebaseMessaging gives no token, so none was registered.
    @Test fun logoutReturnsToLoginKeepingOnlyTheLook() {
        rule.signIn("eleve1", "motdepasse1")
        rule.skipToMain()
        // Settings change and logout run together on the UI thread, so logout meets the values
        // just set.
        rule.runOnUiThread { session.setAppearance("dark"); session.setGoal(14f); session.setSubjectGoal("Mathématiques", 15f); session.logout() }
        rule.waitForText("Se connecter")
        // Chat sign-ins use Firebase apps named with the EDChat- prefix; the wait needs at least
        // one of them, and all of them signed out.
        val chat = FirebaseApp.getApps(standIns.context).filter { it.name.startsWith("EDChat-") }
        rule.waitUntil(WAIT_MS) { chat.isNotEmpty() && chat.all { FirebaseAuth.getInstance(it).currentUser == null } }
        assertFalse(session.authStore.isLoggedIn)
        // The look and the finished tour stay; the personalization is undone and both the goal and
        // the subject goal return to 18.
        assertEquals(listOf("dark", true, false, 18f, 18f), listOf(session.getAppearance(), session.tourDone.value, session.personalizationDone.value, session.goal.floatValue, session.getSubjectGoal("Mathématiques")))
    }
}
