package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.campus.Grade
import app.subject.SubjectCatalog

/**
 * Demande du « Conseil de Campus AI » (ComposeBlock, mode 0) : pour la matière choisie, la moyenne, l'objectif et la
 * moyenne à viser sur les prochaines évaluations de coefficient [weight], tirée des sommes [planning].
 */
@Suppress("UNCHECKED_CAST")
fun AskAdvice(planning: Any?, subject: MutableState<*>, goal: Any?, weight: Any?, average: Double?, grades: List<*>): (Int) -> String = { maxLength ->
    val goalState = goal as MutableFloatState
    val required = requiredAverage(planning as Pair<Double, Double>, goalState, weight as MutableFloatState, 1)
    val notes = (grades as List<Grade>).filter { it.subject == subject.value }
        .joinToString("; ") { "${it.title} : ${it.value}/${it.outOf} (coef ${it.coef})" }
    val requirement = if (required != null) {
        "Moyenne requise sur les prochaines évaluations : ${"%.1f".format(required)}/20."
    } else {
        "La moyenne actuelle atteint déjà l'objectif, ou les données sont insuffisantes."
    }
    """
        Tu es l'assistant de progression scolaire d'un élève. Réponds en français avec empathie, sans culpabiliser, sans promettre un résultat et sans inventer de coefficients.
        Matière : ${SubjectCatalog.displayName(subject.value as String)}
        Moyenne actuelle calculée par l'application : ${"%.2f".format(average)}/20.
        Objectif choisi : ${"%.1f".format(goalState.floatValue)}/20.
        $requirement
        Notes prises en compte : ${notes.take(maxLength)}

        Donne un constat bref, puis deux conseils concrets de travail. Précise que le calcul est une estimation.
    """.trimIndent()
}
