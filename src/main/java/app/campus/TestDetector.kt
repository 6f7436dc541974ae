/*
 * Tells whether a text announces a graded test. The text is stripped of accents and lower-cased,
 * then it must match a test keyword in one of several languages and no keyword for a postponement,
 * a cancellation or a correction.
 */
package app.campus

import java.text.Normalizer

object TestDetector {
    private val testPattern = Regex("\\b(ds|dst|devoirs? (surveilles?|sur table)|controles?|interros?|interrogations?|evaluations?|examens?|exams?|bac blanc|brevet blanc|partiels?|klausur(en)?|klassenarbeit(en)?|pruebas?|verifica|compito in classe|tests? (de|d'|du|sur)|(vocabulary|vocab|grammar|spelling|unit|reading|listening|writing|irregular verbs) tests?)\\b")
    private val cancelPattern = Regex("\\b(report(e|es|ee|ees)?|repouss(e|es|ee|ees)|decal(e|es|ee|ees)|deplac(e|es|ee|ees)|annul(e|es|ee|ees|ation)|ajourn(e|es|ee|ees)|supprim(e|es|ee|ees)|rendus?|rendues?|corrig(e|es|ee|ees)|corrections?|pas de|aucun|auto[- ]?evaluations?|postponed|cancel+ed|rescheduled|moved|no test|verschoben|abgesagt|aplazad[oa]s?|cancelad[oa]s?|rinviat[oa])\\b")

    fun isGradedTest(text: String): Boolean {
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace("\\p{M}+".toRegex(), "")
            .lowercase()
        // For example, "Contrôle reporté" becomes "controle reporte", which matches both patterns,
        // so the result is false.
        return testPattern.containsMatchIn(normalized) && !cancelPattern.containsMatchIn(normalized)
    }
}
