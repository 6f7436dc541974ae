package app.stats

import app.agenda.summarizeHoursByName
import app.data.WorkloadRepository
import java.time.LocalDate

// Heures de cours par matière sur [days] jours à partir de [anchor] : (matière, heures, séances).
fun dailyTotals(repository: WorkloadRepository, anchor: LocalDate, days: Long) = repository.summarizeHoursByName(anchor, days)
