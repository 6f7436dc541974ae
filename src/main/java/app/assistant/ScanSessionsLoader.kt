package app.assistant

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.campus.SessionContent
import app.campus.startHour
import app.navigation.SessionRepository
import app.school.api.fetchRevisionSheets
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Charge les séances des [dayCount] derniers jours par lots de quatre jours chargés en parallèle,
 *  en incrémentant [progress] à chaque jour traité. Les jours en échec sont ensuite réessayés un à un.
 *  À la fin, pré-sélectionne la matière la mieux représentée, sauf si la matière déjà choisie
 *  figure parmi les séances chargées. */
internal class ScanSessionsLoader(
    private val repository: SessionRepository,
    private val dayCount: MutableIntState,
    private val progress: MutableIntState,
    private val sessions: MutableState<List<Pair<LocalDate, SessionContent>>?>,
    private val selectedSubject: MutableState<String>,
    // Continuation que l'appelant Java (ChatCoroutine) passe en dernier ; toujours null.
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load(scope)

    suspend fun load(scope: CoroutineScope) {
        val days = (0 until dayCount.intValue).map { LocalDate.now().minusDays(it.toLong()) }
        val collected = mutableListOf<Pair<LocalDate, SessionContent>>()
        val failedAuthDays = mutableListOf<LocalDate>()

        // Each chunk starts all four fetches before awaiting any, so at most four run at once. For
        // example, 10 days give chunks of 4, 4 and 2.
        days.chunked(4).forEach { chunk ->
            val results = chunk
                .map { date: LocalDate -> date to scope.async { loadRevisionSheets(repository, date) } }
            results.forEach { (date, deferred) ->
                val items = deferred.await()
                // A null result counts as a failure and is retried below. An empty list is a
                // success with no sessions.
                if (items != null) items.forEach { collected.add(date to it) } else failedAuthDays.add(date)
                // This counts every day, failed or not, so progress reaches dayCount after this
                // first pass.
                progress.intValue += 1
            }
        }
        // Nouvel essai, un jour à la fois, pour les jours en échec ; une erreur fait ignorer le jour.
        failedAuthDays.forEach { date ->
            runCatching { fetchRevisionSheets(repository.dataSource, date) }.getOrNull()
                ?.forEach { collected.add(date to it) }
        }
        // Retried days are added last, so sorting restores date order, then start hour within a
        // day.
        collected.sortWith(compareBy({ it.first }, { it.second.startHour }))
        sessions.value = collected
        repository.trackEvent(
            "ai_scan",
            mapOf(
                "jours" to dayCount.intValue.toString(),
                "seances" to when {
                    collected.isEmpty() -> "0"
                    collected.size < 10 -> "1-9"
                    collected.size < 30 -> "10-29"
                    else -> "30+"
                },
            ),
        )
        // Pré-sélection automatique : la matière la plus représentée, si la sélection actuelle est vide ou absente.
        if (selectedSubject.value.isEmpty() || collected.none { it.second.subject == selectedSubject.value }) {
            // If no sessions were loaded, the subject becomes empty. On a tie, maxByOrNull keeps
            // the first group, which is the subject met earliest in sorted order.
            selectedSubject.value = collected.groupBy { it.second.subject }
                .maxByOrNull { it.value.size }?.key.orEmpty()
        }
    }
}
