/*
 * Keeps one grade as raw strings and derives numbers from them with JsonHelpers.parseDouble,
 * treating unparsable text as absent rather than failing.
 */
package app.campus

import java.time.LocalDate
import kotlin.math.abs

data class Grade(
    val id: Int, val title: String, val kind: String, val periodCode: String, val subjectCode: String,
    val subject: String, val value: String, val outOf: String, val coef: String,
    val date: LocalDate?, val entered: LocalDate?, val classAverage: String, val classMin: String,
    val classMax: String, val comment: String, val subjectFile: String, val correctionFile: String,
) {
    fun normalizedScore(): Double? {
        val v = JsonHelpers.parseDouble(value) ?: return null
        val o = JsonHelpers.parseDouble(outOf) ?: return null
        // The negated test also rejects NaN. For example, 15 out of 30 gives 10.0, and results are
        // clamped to 0..20.
        if (!(o > 0)) return null
        return (v / o * 20).coerceIn(0.0, 20.0)
    }

    fun safeCoef(): Double {
        val c = JsonHelpers.parseDouble(coef) ?: 1.0
        // A missing coefficient counts as 1, and tiny or negative ones become 0.01.
        return if (c < 0.01) 0.01 else c
    }

    fun isMaxScore(): Boolean {
        val v = JsonHelpers.parseDouble(value) ?: return false
        val m = JsonHelpers.parseDouble(classMax) ?: return false
        // True when the value is within 0.01 of a positive class maximum.
        return m > 0 && abs(v - m) < 0.01
    }
}
