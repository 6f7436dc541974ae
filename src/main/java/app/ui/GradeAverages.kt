package app.ui

import androidx.compose.runtime.MutableFloatState
import app.campus.Discipline
import app.campus.Grade
import app.campus.GradesData
import app.campus.Period
import app.campus.cleanNumber

/*
 * Règles des moyennes : notes d'une période, moyennes pondérées, moyenne générale et note à viser.
 * Une note est ramenée sur 20 (15/30 compte 10) et pèse son coefficient ; les notes non chiffrées
 * ("Abs", "Disp", "NE") ne comptent pas.
 */

// Code de la période « année entière » ajoutée quand l'école n'en envoie pas.
const val YEAR_PERIOD_CODE = "annee"

// Notes d'une période ; la période annuelle prend toutes les notes de l'année.
fun gradesOf(data: GradesData, period: Period): List<Grade> =
    if (period.annual) data.grades else data.grades.filter { it.periodCode == period.code }

// Périodes proposées : celles de l'école, plus l'année entière quand l'école n'en envoie pas.
fun buildPeriodOptions(data: GradesData): List<Period> {
    if (data.periods.isEmpty() || data.periods.any { it.annual }) return data.periods
    // Matières de toutes les périodes, une fois chacune ; leurs moyennes seront calculées.
    val subjects = data.periods.flatMap { it.disciplines }.distinctBy { it.name }
        .mapTo(ArrayList()) { Discipline(it.code, it.name, "", "", "", "", it.teachers) }
    return data.periods + Period(YEAR_PERIOD_CODE, "Année", true, "", "", "", "", subjects)
}

// Période ouverte par défaut : la dernière période (hors année) qui a des notes, sinon la première.
fun findLastMatch(data: GradesData, periods: List<Period>): Period? =
    periods.lastOrNull { !it.annual && gradesOf(data, it).isNotEmpty() } ?: periods.firstOrNull()

fun currentPeriodId(data: GradesData): String = findLastMatch(data, buildPeriodOptions(data))?.code ?: ""

fun periodById(data: GradesData, id: String): Period? = buildPeriodOptions(data).firstOrNull { it.code == id }

// (somme des notes sur 20 × coefficient, somme des coefficients) des notes chiffrées.
fun weightedSums(grades: List<Grade>): Pair<Double, Double> {
    var sum = 0.0
    var weight = 0.0
    for (grade in grades) {
        val score = grade.normalizedScore() ?: continue
        sum += score * grade.safeCoef()
        weight += grade.safeCoef()
    }
    return sum to weight
}

// Moyenne pondérée sur 20 ; null sans note chiffrée.
fun averageOf(grades: List<Grade>): Double? {
    val (sum, weight) = weightedSums(grades)
    return if (weight > 0) sum / weight else null
}

// Date de la note la plus récente (saisie, sinon devoir) ; sert au tri « Dernières notes ».
fun lastGradeDate(grades: List<Grade>) = grades.mapNotNull { it.entered ?: it.date }.maxOrNull()

/**
 * Moyenne d'une matière : celle de l'école, sauf quand le réglage « moyenne calculée » est actif
 * ou que l'école n'en donne pas ; Campus la calcule alors à partir des notes.
 */
fun subjectAverage(computed: Boolean, discipline: Discipline, grades: List<Grade>): Double? {
    val official = if (computed) null else discipline.average.cleanNumber()
    return official ?: averageOf(grades.filter { it.subject == discipline.name })
}

// Moyennes par matière de la période, dans l'ordre des matières (matière sans moyenne : absente).
fun subjectAverages(computed: Boolean, data: GradesData, period: Period): List<Pair<String, Double>> {
    val grades = gradesOf(data, period)
    if (period.disciplines.isEmpty()) {
        // Sans matière déclarée, on regroupe les notes par nom de matière.
        return grades.groupBy { it.subject }.mapNotNull { (name, list) -> averageOf(list)?.let { name to it } }
    }
    return period.disciplines.mapNotNull { d -> subjectAverage(computed, d, grades)?.let { d.name to it } }
}

/**
 * Moyenne générale : celle de l'école, ou, quand le réglage est actif ou qu'elle manque, la
 * moyenne des moyennes des matières (chaque matière pèse autant).
 */
fun generalAverage(computed: Boolean, data: GradesData, period: Period): Double? {
    if (!computed) period.getAverage().cleanNumber()?.let { return it }
    val averages = subjectAverages(computed, data, period)
    return if (averages.isEmpty()) null else averages.sumOf { it.second } / averages.size
}

/**
 * Note sur 20 à obtenir à chacun des [tests] prochains contrôles de coefficient [coefficient]
 * pour que la moyenne atteigne [goal]. [sums] : voir [weightedSums]. Null quand aucun contrôle ne
 * compte (coefficient ou nombre nul). Peut dépasser 20 (objectif hors d'atteinte) ou être négatif.
 */
fun computeSlope(sums: Pair<Double, Double>, goal: MutableFloatState, coefficient: MutableFloatState, tests: Int): Double? {
    val added = coefficient.floatValue.toDouble() * tests
    if (added <= 0) return null
    return (goal.floatValue * (sums.second + added) - sums.first) / added
}

// Comme computeSlope, mais null quand il n'y a pas de note ou que l'objectif est déjà atteint.
fun requiredAverage(sums: Pair<Double, Double>, goal: MutableFloatState, coefficient: MutableFloatState, tests: Int): Double? {
    if (sums.second <= 0 || sums.first / sums.second >= goal.floatValue) return null
    return computeSlope(sums, goal, coefficient, tests)
}

/**
 * Moyenne de la matière après ajout des notes simulées : la note est ramenée sur 20 et pèse son
 * coefficient (ex. 12 de moyenne sur 2 de coefficients, plus 15/20 coef 1 : (24 + 15) / 3 = 13).
 */
fun simulatedAverage(sums: Pair<Double, Double>, added: List<SimulatedGrade>): Double? {
    var sum = sums.first
    var weight = sums.second
    for (grade in added) {
        if (grade.outOf <= 0f || grade.coef <= 0f) continue
        sum += grade.value / grade.outOf * 20 * grade.coef
        weight += grade.coef
    }
    return if (weight > 0) sum / weight else null
}
