/*
 * Holds the grade detail screen and small helpers for class statistics. GradeDetail loads the
 * cached grades, finds the grade by id and period, and shows a spinner, the grade or a not-found
 * state. GradeDetailContent then lays out the grade card, the comment, the file buttons and a goal
 * card. The goal card is fed by the weighted sums and average of the grade's subject in its own
 * period, together with the goal and coefficient states kept here.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.campus.Discipline
import app.campus.Grade
import app.campus.GradesData
import app.navigation.SessionRepository
import app.navigation.cache
import app.navigation.rememberCached
import app.navigation.showToolbarTitle
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog

/** Détail d'une note et petits éléments des statistiques de classe. */
object ClassStatsUi {
    // Coefficients proposés pour les prochains contrôles.
    @JvmField
    val coefficients = listOf(0.5f, 1f, 2f, 3f, 4f)

    // Une note simulée de [value] sur 20, coefficient 1.
    fun defaultGradeItem(value: Double) = SimulatedGrade("", value.toFloat(), 20f, 1f)

    // "1er Trimestre" devient "1er trimestre" ; les espaces en trop sont retirés.
    fun cleanTitle(name: String): String {
        // Splitting on runs of whitespace merges repeated spaces, so "  1er   Trimestre " gives
        // "1er" and "Trimestre". The filter drops the empty piece left by a blank name, so a blank
        // name returns "".
        val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        // Only the words after the first are lowercased. The first word is kept as written, not
        // capitalised.
        return words.mapIndexed { i, w -> if (i == 0) w else w.lowercase() }.joinToString(" ")
    }

    // Moyenne d'une matière selon le réglage « moyenne calculée » de l'élève.
    fun resolveValue(session: SessionRepository, discipline: Discipline, grades: List<Grade>): Double? =
        subjectAverage(session.getComputedAverage(), discipline, grades)

    // Petit libellé gris au-dessus d'une valeur ; une valeur vide s'affiche « — ».
    @Composable
    fun LabeledValue(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
            // Blank means empty or whitespace only, so "  " also shows the dash.
            Text(value.ifBlank { "—" }, color = color, style = AppTextStyles.label)
        }
    }

    /** Écran d'une note (route grade/{p}/{id}) : valeur, classe, commentaire, fichiers et note à viser. */
    @Composable
    fun GradeDetail(periodCode: String, id: Int, onBack: () -> Unit) {
        val repository = cache.current
        val loader = rememberCached("grades", false, loadSchoolData)
        // The value stays null until the first load finishes. The lookup below first wants the
        // grade with this id in the asked period, or in any period when the asked period is
        // annual. Failing that, it takes the first grade with the id, whatever its period.
        val data = loader.data.value as GradesData?
        val grade = data?.grades?.firstOrNull { it.id == id && (it.periodCode == periodCode || periodById(data, periodCode)?.annual == true) }
            ?: data?.grades?.firstOrNull { it.id == id }
        // The toolbar shows the subject's display name once the grade is found, and "Note" until
        // then.
        showToolbarTitle(grade?.let { SubjectCatalog.displayName(it.subject) } ?: "Note", onBack) {
            // A found grade stays on screen even while a reload runs. The spinner appears only
            // when nothing matched and data is loading or absent. The not-found state shows the
            // loader's error message, or nothing.
            when {
                // grade can only be non-null when data was non-null.
                grade != null -> GradeDetailContent(repository, data!!, grade)
                loader.isLoading || data == null -> Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                }
                else -> EmptyState(Layouts.grade(), "Note introuvable", loader.errorMessage ?: "")
            }
        }
    }

    @Composable
    private fun GradeDetailContent(repository: SessionRepository, data: GradesData, grade: Grade) {
        val colors = LocalAppColors.current
        // score may be null. In that case the value keeps the plain text color and no /20 line
        // appears.
        val score = grade.normalizedScore()
        // Moyenne actuelle de la matière dans la période de la note, et note à viser pour son objectif.
        val periodGrades = data.grades.filter { it.periodCode == grade.periodCode && it.subject == grade.subject }
        // The sums and the average come only from grades of the same subject in the grade's own
        // period.
        val sums = weightedSums(periodGrades)
        // This is keyed on the subject, so the saved goal is read once per subject, not on every
        // recomposition.
        val goal = remember(grade.subject) { mutableFloatStateOf(repository.getSubjectGoal(grade.subject)) }
        // The coefficient starts at 1 and keeps its value across recompositions.
        val coefficient = remember { mutableFloatStateOf(1f) }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(ScreenHorizontalPadding),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                CampusCard(Modifier.fillMaxWidth()) {
                    Text(grade.title.ifBlank { grade.kind }, style = AppTextStyles.title)
                    // The kind and the formatted date are joined by " · ". A blank kind or a
                    // missing date is left out, and with neither the line is empty.
                    Text(
                        listOfNotNull(grade.kind.ifBlank { null }, grade.date?.let { GradeComponents.formatDate(it) }).joinToString(" · "),
                        color = colors.secondaryText,
                        style = AppTextStyles.caption,
                    )
                    Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.Bottom) {
                        // A blank value shows "—". When there is a score, the color follows it.
                        Text(
                            grade.value.ifBlank { "—" },
                            color = score?.let { GradeComponents.scoreColor(it) } ?: colors.text,
                            style = AppTextStyles.display(44),
                        )
                        // A blank scale is shown as /20.
                        Text("/" + grade.outOf.ifBlank { "20" }, modifier = Modifier.padding(bottom = 8.dp), style = AppTextStyles.title)
                    }
                    // Une note sur un autre barème est aussi donnée sur 20.
                    if (score != null && grade.outOf.cleanOutOf() != 20.0) {
                        // For example, a grade on a scale of 10 shows this line and a scale of
                        // "20" does not. An unparsable scale gives null, which differs from 20.0,
                        // so the line also shows there when a score exists.
                        Text("soit " + GradeComponents.formatNumber(2, score) + "/20", color = colors.secondaryText, style = AppTextStyles.caption)
                    }
                    Text("Coefficient " + grade.coef, style = AppTextStyles.body)
                    Row(Modifier.fillMaxWidth().padding(top = 12.dp)) {
                        LabeledValue("Classe", grade.classAverage, colors.text, Modifier.weight(1f))
                        LabeledValue("Min.", grade.classMin, colors.secondaryText, Modifier.weight(1f))
                        LabeledValue("Max.", grade.classMax, colors.secondaryText, Modifier.weight(1f))
                    }
                }
            }
            if (grade.comment.isNotBlank()) {
                item {
                    CampusCard(Modifier.fillMaxWidth()) {
                        Text("Commentaire", style = AppTextStyles.title)
                        Text(grade.comment, style = AppTextStyles.body)
                    }
                }
            }
            // Sujet et corrigé : téléchargés puis ouverts avec l'application du téléphone.
            if (grade.subjectFile.isNotBlank() || grade.correctionFile.isNotBlank()) {
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for ((label, file) in listOf("Sujet" to grade.subjectFile, "Corrigé" to grade.correctionFile)) {
                            // A blank file gets no button, so only one of Sujet and Corrigé may
                            // appear.
                            if (file.isBlank()) continue
                            // The download id joins the label and the grade id, for example
                            // "grade-Sujet-42". The saved file is named the label, then the
                            // subject's display name, then ".pdf". The grade id is also sent as
                            // idDevoir.
                            OutlinedButton(onClick = {
                                val name = label + " " + SubjectCatalog.displayName(grade.subject) + ".pdf"
                                repository.startFileDownload("grade-$label-${grade.id}", file, "NODEVOIR", name, mapOf("idDevoir" to grade.id.toString()))
                            }) { Text(label, fontWeight = FontWeight.SemiBold) }
                        }
                    }
                }
            }
            item {
                GradeCoefficientItem(coefficient, goal, sums, averageOf(periodGrades), colors)
            }
        }
    }

    /**
     * Parses the scale through JsonHelpers.parseDouble, so the result may be null.
     */
    private fun String.cleanOutOf(): Double? = app.campus.JsonHelpers.parseDouble(this)
}
