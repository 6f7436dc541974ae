/*
 * Drives the Campus grades screen end to end under Robolectric, and checks the averaging helpers
 * directly with hand-built data. The UI tests sign in, open the Notes tab through openGrades, then
 * scroll, tap and wait for the expected text. The expected figures in the comments are traced from
 * each account's grades. Three JUnit rules run in a fixed order. The paid flag is set from the
 * test name first, then StandIns applies, then the activity launches. The last two tests need no
 * UI: they call averageOf, generalAverage, gradesOf, weightedSums, computeSlope, requiredAverage
 * and plannerPreset with Grade values built by grade().
 */
package com.zalviro.campus

import android.content.Intent
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipeRight
import androidx.core.os.bundleOf
import app.campus.Discipline
import app.campus.Grade
import app.campus.GradesData
import app.campus.Period
import app.ui.GradeComponents
import app.ui.PlannerPreset
import app.ui.averageOf
import app.ui.buildPeriodOptions
import app.ui.computeSlope
import app.ui.generalAverage
import app.ui.gradesOf
import app.ui.plannerPreset
import app.ui.requiredAverage
import app.ui.weightedSums
import com.revenuecat.purchases.StandInStore
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GradesTest {
    // Tests named "premium…" run with the billing stand-in set to paid.
    @get:Rule(order = 0) val paid = object : TestWatcher() {
        // Rules with a lower order wrap the others, so StandInStore.paid is already set when
        // StandIns and MainActivity start. A test like plannerIsPremium, without the prefix,
        // therefore runs unpaid.
        override fun starting(description: Description) { StandInStore.paid = description.methodName.startsWith("premium") }
    }
    @get:Rule(order = 1) val standIns = StandIns()
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    // eleve1, 2e trimestre : maths 17 (coef. 2), histoire-géo 13, EPS 15, français "Abs" ; matières de coefficients 3, 2 et 1.
    private fun openGrades(user: String = "eleve1", password: String = "motdepasse1") {
        rule.signIn(user, password)
        rule.skipToMain()
        // The tab role keeps the match on the bottom tab and not on any other node whose text is
        // "Notes".
        rule.onNode(hasText("Notes") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.waitForText("Moyenne générale", substring = true)
    }

    // Clic par l'action de sémantique : la barre d'onglets flottante peut couvrir le bas de la liste.
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun scrollTo(text: String) {
        // The vertical axis range picks the main list and not the horizontal period row that
        // pill() scrolls. The wait that follows lets a lazily composed item appear before it is
        // used.
        rule.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(text, substring = true))
        rule.waitForText(text, substring = true)
    }

    // La puce d'une période, amenée à l'écran dans sa rangée défilante.
    private fun pill(text: String): SemanticsNodeInteraction {
        // The horizontal axis range selects the row of period chips. The returned node is then
        // found by exact text, so the label must appear only once on screen.
        rule.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .performScrollToNode(hasText(text))
        return rule.onNodeWithText(text)
    }

    @Test fun gradesByPeriodOnDemo() {
        openGrades("test123", "test123")
        // The demo account is checked only for the year view and the ranking section, with no
        // figures.
        pill("Année").performClick()
        rule.waitForText("Moyenne générale calculée par Campus")
        scrollTo("Classement")
        rule.onNodeWithText("Classement").performClick()
        scrollTo("Mathématiques")
    }

    @Test fun gradesByPeriodOnSchoolAccount() {
        openGrades()
        rule.waitForText("15,33") // (17×3 + 13×2 + 15×1) / 6, "Abs" ne compte pas
        pill("1er trimestre").performClick()
        rule.waitForText("13,94") // (14×3 + 12,5×3 + 16×2 + 14×1) / 9, le 7/10 vaut 14/20
        pill("Année").performClick()
        rule.waitForText("14,33") // (15,5 + 12,5 + 16 + 14 + 13 + 15) / 6 matières
    }

    @Test fun chartShowsTheTouchedDay() {
        openGrades()
        val chart = rule.onNodeWithContentDescription("Graphique de la moyenne cumulée", substring = true, useUnmergedTree = true).performScrollTo()
        // A click at centerLeft hits the earliest plotted day, when only the maths 17 counts. The
        // swipe to the right edge ends on the latest day.
        chart.performTouchInput { click(centerLeft) }
        // The label is built with GradeComponents.formatDate, so it matches the screen's date
        // format for a day relative to today.
        rule.waitForText("Moyenne au " + GradeComponents.formatDate(LocalDate.now().minusDays(10)) + " : 17,00") // maths 17
        chart.performTouchInput { swipeRight(left, right) }
        rule.waitForText("Moyenne au " + GradeComponents.formatDate(LocalDate.now().minusDays(3)) + " : 15,50") // (17×2 + 13 + 15) / 4
    }

    @Test fun gradeDetailWithClassAndTarget() {
        openGrades()
        scrollTo("Dictée")
        // onFirst is used because the title can match more than one node. tap() clicks through
        // semantics, so a covered row still receives the click.
        rule.onAllNodesWithText("Dictée", substring = true).onFirst().tap()
        rule.waitForText("Absent, à rattraper.")
        rule.onAllNodesWithText("Classe").onFirst().assertExists()
        // Back returns to the grade list before the second detail is opened.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        scrollTo("Contrôle : fractions")
        rule.onAllNodesWithText("Contrôle : fractions", substring = true).onFirst().tap()
        rule.waitForText("Coefficient 2")
        scrollTo("Sur 3 contrôles")
        // Objectif 18 en maths (17 coef. 2) : 1 contrôle (54 − 34) / 1 = 20, 2 : 19, 3 : 18,7.
        listOf("20,0/20", "19,0/20", "18,7/20").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test fun goalScreenSetsGeneralAndSubjectGoals() {
        openGrades()
        // This shows the goal in effect before the settings are changed.
        rule.waitForText("Objectif 18")
        rule.onAllNodesWithText("Accueil").onFirst().performClick()
        rule.onNodeWithContentDescription("Réglages").performClick()
        scrollTo("Objectif de moyenne")
        rule.onNodeWithText("Objectif de moyenne").performClick()
        rule.waitForText("Par défaut, ton objectif général", substring = true)
        // Tapping 14 sets the general goal. The arrow then raises only maths by one 0.5 step.
        rule.onNodeWithText("14").tap()
        rule.onNodeWithContentDescription("Monter l'objectif en Mathématiques").tap()
        rule.waitForText("14,5") // 14 + 0,5 pour les maths seulement
        // Only the general goal is stored under "goal", so the maths raise leaves it at 14.
        assertEquals(14f, rule.activity.getSharedPreferences("campus.prefs", 0).getFloat("goal", 0f))
    }

    @Test fun plannerIsPremium() {
        openGrades()
        scrollTo("Simuler une note")
        rule.onNodeWithText("Simuler une note").tap()
        // Without the "premium" prefix the flag is false, so the planner shows the paywall text.
        rule.waitForText("Premium", substring = true)
    }

    @Test fun premiumPlannerSimulatesAGrade() {
        openGrades()
        scrollTo("Simuler une note")
        rule.onNodeWithText("Simuler une note").tap()
        rule.waitForText("Et si…", substring = true)
        rule.onNodeWithText("Mathématiques").performClick()
        rule.onNodeWithText("Ajouter la note").performScrollTo().performClick() // 10/20 coef. 1 : (34 + 10) / 3
        // Maths holds 34 points over weight 2. Adding 10 with weight 1 gives 44/3 = 14.67.
        rule.waitForText("17,00 → 14,67")
        rule.onNodeWithContentDescription("Retirer la note 1").performScrollTo().performClick()
        // Removing the only simulated note restores 34/2 = 17.00.
        rule.waitForText("17,00 → 17,00")
    }

    @Test fun premiumPlannerShowsWhereToGainUnderTheAverage() {
        openGrades()
        scrollTo("Simuler une note")
        rule.onNodeWithText("Simuler une note").tap()
        rule.waitForText("Générale")
        rule.onNodeWithText("Générale").performClick()
        // The general view starts from the period's current general average, as in
        // gradesByPeriodOnSchoolAccount.
        rule.waitForText("15,33")
        rule.waitForText("Où gagner le plus de points")
    }

    @Test fun premiumStatisticsOfAPeriod() {
        openGrades()
        rule.onNodeWithText("Plus de statistiques").tap()
        rule.waitForText("Toi et la classe")
        scrollTo("Où gagner le plus de points")
        rule.waitForText("+1,17 pt") // histoire-géo : (13 + 20) / 2 − 13 = 3,5, sur 3 matières
    }

    @Test fun reportIsExportedAsPdfAndShared() {
        openGrades()
        rule.onNodeWithContentDescription("Exporter le relevé").performClick()
        rule.waitForIdle()
        // The file name is built from the selected period's label. The test reads the file as text
        // and looks for the page count string.
        val file = File(rule.activity.cacheDir, "exports/Releve-2ème-trimestre.pdf")
        assertTrue(file.readText().contains("1 page(s)"))
        // The shadow application returns the last started intent, which must be the share chooser.
        val chooser = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    /**
     * Only the subject, mark, scale, coefficient and period vary. The default period A001 matches
     * the period built in averageRules.
     */
    private fun grade(subject: String, value: String, outOf: String = "20", coef: String = "1", period: String = "A001") =
        Grade(0, "", "", period, "", subject, value, outOf, coef, null, null, "", "", "", "", "", "")

    @Test fun averageRules() {
        // Coefficients, barème autre que 20, notes non chiffrées ignorées.
        val grades = listOf(grade("M", "12", coef = "2"), grade("M", "15", "30"), grade("M", "Abs", coef = "3"))
        // 15 out of 30 scales to 10 on 20 with weight 1. 12 with coefficient 2 gives 24 over
        // weight 2, and Abs adds nothing.
        assertEquals((24 + 10) / 3.0, averageOf(grades)!!, 1e-9)
        assertNull(averageOf(listOf(grade("M", "Abs"))))
        assertNull(averageOf(emptyList()))
        val period = Period("A001", "1er Trimestre", false, "13,5", "", "", "", arrayListOf(Discipline("M", "M", "11", "", "", "", emptyList()), Discipline("F", "F", "", "", "", "", emptyList())))
        val data = GradesData(arrayListOf(period), ArrayList(grades + grade("F", "16")))
        // With false, the school's figure is returned, and the comma in "13,5" is read as a
        // decimal point.
        assertEquals(13.5, generalAverage(false, data, period)!!, 1e-9) // celle de l'école
        // With true, discipline M's school value "11" is ignored. The result is the mean of
        // computed subject averages: 11.33 and 16 give 13.67.
        assertEquals((34 / 3.0 + 16) / 2, generalAverage(true, data, period)!!, 1e-9) // moyenne des matières calculées
        val empty = Period("A002", "2e Trimestre", false, "", "", "", "", arrayListOf())
        // A blank school average with no grades gives no average at all.
        assertNull(generalAverage(false, GradesData(arrayListOf(empty), arrayListOf()), empty))
        // L'année s'ajoute et prend les notes de toutes les périodes.
        assertEquals(4, gradesOf(data, buildPeriodOptions(data).last()).size)
    }

    @Test fun requiredAverageRules() {
        // weightedSums keeps the weighted points and the total weight separately, so extra grades
        // can be added later.
        val sums = weightedSums(listOf(grade("M", "12", coef = "2"))) // (24, 2)
        val goal = mutableFloatStateOf(14f)
        val coef = mutableFloatStateOf(1f)
        // In general, the slope is (goal × (weight + coef × count) − points) / (coef × count).
        assertEquals(18.0, computeSlope(sums, goal, coef, 1)!!, 1e-9) // (14×3 − 24) / 1
        assertEquals(15.0, computeSlope(sums, goal, coef, 4)!!, 1e-9) // (14×6 − 24) / 4
        goal.floatValue = 20f
        // (20 × 3 − 24) / 1 = 36, which is above the scale.
        assertTrue(computeSlope(sums, goal, coef, 1)!! > 20) // même 20/20 ne suffit pas
        goal.floatValue = 10f
        // The current 12 already meets 10, so requiredAverage returns null. computeSlope still
        // reports the grade that keeps the average at the goal.
        assertNull(requiredAverage(sums, goal, coef, 1)) // déjà atteint
        assertEquals(6.0, computeSlope(sums, goal, coef, 1)!!, 1e-9) // note pour rester au-dessus
        coef.floatValue = 0f
        // With a zero coefficient the added weight is zero, and null is returned instead of
        // dividing by it.
        assertNull(computeSlope(sums, goal, coef, 1))
        // The bundle carries only the subject and the value "v", parsed as a float. Scale 20 and
        // coefficient 1 are filled in.
        assertEquals(PlannerPreset("maths", 12.5f, 20f, 1f), plannerPreset(bundleOf("s" to "maths", "v" to "12.5")))
        // A value that does not parse yields no preset.
        assertNull(plannerPreset(bundleOf("s" to "maths", "v" to "abc")))
    }
}
