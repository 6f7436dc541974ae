package app.assistant

import aider.AiAdviceCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.campus.Grade
import app.navigation.cache
import app.subject.SubjectCatalog
import kotlinx.coroutines.launch

/**
 * Carte « Conseil de Campus AI » du simulateur : des conseils de travail fondés sur les notes de [subject], adaptés à
 * l'objectif (même prompt que GradeAdviceContent, branche 1). Les notes envoyées sont coupées à la longueur que l'IA
 * utilisée accepte (AiClient.detectLevel).
 */
@Composable
fun GradeAdviceCard(subject: String, average: Double, goal: Float, grades: List<Grade>) {
    val repo = cache.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    AiAdviceCard("Conseil de Campus AI", "Des conseils de travail fondés sur tes notes", "Conseillé") { answer ->
        answer.loading.value = true
        answer.error.value = null
        val prompt: (Int) -> String = { maxLength -> gradeAdvicePrompt(subject, average, goal, grades, maxLength) }
        scope.launch(block = AiAskCoroutine(repo, context, prompt, answer.text, answer.error, answer.loading))
    }
}

fun gradeAdvicePrompt(subject: String, average: Double, goal: Float, grades: List<Grade>, maxLength: Int): String {
    // Moyenne à viser sur les prochaines évaluations, si elles comptent autant que les notes déjà eues.
    val required = (2 * goal - average).takeIf { average < goal && it <= 20 }
    val notes = grades.filter { it.subject == subject }.joinToString("; ") { "${it.title} : ${it.value}/${it.outOf} (coef ${it.coef})" }
    val requirement = if (required != null) {
        "Moyenne requise sur les prochaines évaluations : ${"%.1f".format(required)}/20."
    } else {
        "La moyenne actuelle atteint déjà l'objectif, ou les données sont insuffisantes."
    }
    return """
        Tu es l'assistant de progression scolaire d'un élève. Réponds en français avec empathie, sans culpabiliser, sans promettre un résultat et sans inventer de coefficients.
        Matière : ${SubjectCatalog.displayName(subject)}
        Moyenne actuelle calculée par l'application : ${"%.2f".format(average)}/20.
        Objectif choisi : ${"%.1f".format(goal)}/20.
        $requirement
        Notes prises en compte : ${notes.take(maxLength)}

        Donne un constat bref, puis deux conseils concrets de travail. Précise que le calcul est une estimation.
    """.trimIndent()
}
