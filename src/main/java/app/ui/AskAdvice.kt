package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.campus.Grade

/**
 * Demande du « Conseil de Campus AI » (ComposeBlock, mode 0) : le prompt de GradeAdviceContent (branche 1) pour la
 * longueur de notes que l'IA accepte.
 */
@Suppress("UNCHECKED_CAST")
fun AskAdvice(planning: Any?, subject: MutableState<*>, goal: Any?, weight: Any?, average: Double?, grades: List<*>): (Int) -> String {
    val content = GradeAdviceContent(
        planning as Pair<Double, Double>, subject as MutableState<String>, goal as MutableFloatState,
        weight as MutableFloatState, average!!, grades as List<Grade>,
    )
    return { maxLength -> content(maxLength) as String }
}

// Une note dans le prompt du conseil : « intitulé : note/barème (coef n) ».
fun gradeSummary(grade: Grade) = "${grade.title} : ${grade.value}/${grade.outOf} (coef ${grade.coef})"
