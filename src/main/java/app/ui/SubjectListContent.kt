/*
 * Builds the grades list for loaded GradesData. The active period is the one matching the selected
 * code, otherwise the result of findLastMatch. With no period, a placeholder follows the header.
 * Otherwise the period's selector, summary, recent grades and actions are followed by subject
 * sections. Grades are grouped by subject name and matched to the period's declared disciplines;
 * if none match, one section is made per subject name. Sections are then ordered by the current
 * ViewMode and passed to SubjectListScreen with the shared expandedSubject state.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.campus.Discipline
import app.campus.Grade
import app.campus.GradesData
import app.campus.Period
import app.navigation.CachedValue
import app.navigation.SessionRepository

/**
 * Contenu de la liste des notes : en-tête, puis, pour la période choisie,
 * ses blocs de synthèse et les matières triées selon le mode d'affichage.
 */
internal fun subjectListContent(
    selectedPeriodCode: MutableState<String>,
    gradesLoader: CachedValue,
    repository: SessionRepository,
    onPeriodDetails: (Period) -> Unit,
    onGradeClick: (Grade, Period) -> Unit,
    onPeriodAction: (Period) -> Unit,
    viewMode: MutableState<ViewMode>,
    expandedSubject: MutableState<String?>,
): LazyListScope.(GradesData) -> Unit =
    { data ->
        val periods = buildPeriodOptions(data)
        val activePeriod =
            periods.firstOrNull { it.code == selectedPeriodCode.value }
                ?: findLastMatch(data, periods)

        item { GradesHeader(data, gradesLoader, activePeriod, repository) }
        if (activePeriod == null) {
            item { NoPeriodPlaceholder() }
        } else {
            // periodGrades feeds the summary, the recent list and the subject grouping, so all
            // three show the same period's grades.
            val periodGrades = gradesOf(data, activePeriod)
            item { PeriodSelector(periods, activePeriod, selectedPeriodCode) }
            item { PeriodSummary(data, activePeriod, periodGrades, onPeriodDetails) }
            item { RecentGrades(periodGrades, onGradeClick, activePeriod) }
            item { PeriodActions(onPeriodAction, activePeriod) }
            val gradesBySubject = periodGrades.groupBy { it.subject }

            val sections = mutableListOf<Pair<Discipline, List<Grade>>>()
            // Sections follow the period's declared discipline order. Disciplines with no grades
            // are dropped, and grades whose subject matches no discipline name are left out.
            activePeriod.disciplines.forEach { discipline ->
                val gradesForDiscipline = gradesBySubject[discipline.name]
                if (gradesForDiscipline != null) {
                    sections.add(discipline to gradesForDiscipline.sortedWith(SubjectListViewModel.subjectOrder))
                }
            }
            // Sans matière déclarée pour la période, on regroupe par nom de matière.
            if (sections.isEmpty()) {
                // Only the name in these disciplines comes from the data; code, averages and
                // teachers are blank.
                gradesBySubject.forEach { (subjectName, list) ->
                    sections.add(
                        Discipline(
                            code = "",
                            name = subjectName,
                            average = "",
                            classAverage = "",
                            minAverage = "",
                            maxAverage = "",
                            teachers = emptyList(),
                        ) to list,
                    )
                }
            }
            val orderedSections: List<Pair<Discipline, List<Grade>>> = when (viewMode.value) {
                // Sections with the highest averageOf result come first.
                ViewMode.Classement ->
                    sections.sortedWith(
                        compareByDescending<Pair<Discipline, List<Grade>>> { (_, gradeList) ->
                            averageOf(gradeList)
                        },
                    )
                // The section whose latest grade date is most recent comes first.
                ViewMode.DernieresNotes ->
                    sections.sortedWith(
                        compareByDescending<Pair<Discipline, List<Grade>>> { (_, gradeList) ->
                            lastGradeDate(gradeList)
                        },
                    )
                // Lowercasing makes the order case-insensitive, so "anglais" sorts before "Maths".
                ViewMode.Alphabetique ->
                    sections.sortedWith(compareBy { it.first.name.lowercase() })
                // Keeps the discipline order built above, or, for generated sections, the order in
                // which subjects first appear in periodGrades.
                ViewMode.Classe -> sections
            }

            item { ViewModeSelector(viewMode) }
            if (orderedSections.isEmpty()) {
                item(content = emptyMessageItem("Aucune note."))
            } else {
                // The key contains the period code, so switching period gives this item a new
                // identity instead of reusing the previous period's item state.
                item(key = "subjects-${activePeriod.code}") {
                    SubjectListScreen(
                        subjects = orderedSections,
                        expanded = expandedSubject,
                        onGradeClick = onGradeClick,
                        period = activePeriod,
                        repository = repository,
                    )
                }
            }
        }
    }
