@file:JvmName("HomeScreens")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Campaign
import androidx.compose.material.icons.rounded.Grade
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.campus.Course
import app.campus.Grade
import app.campus.GradesData
import app.campus.Homework
import app.campus.Mail
import app.campus.Period
import app.campus.PostIt
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.navigation.cache
import app.navigation.rememberCached
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Dates en français (« jeu. 12 », « 3 mars »).
private val French: Locale = Locale.FRANCE

/**
 * Onglet « Accueil » : moyenne face à l'objectif, cours du moment, notes récentes, devoirs à venir,
 * derniers messages, post-it de l'établissement et raccourcis. Chaque bloc n'apparaît que si son
 * module est actif.
 */
@Composable
fun HomeScreen(
    listState: LazyListState,
    onOpenMenu: (String) -> Unit,
    openWithArgument: (String, String) -> Unit,
    onOpenMail: (String, String, String) -> Unit,
    onSelectTab: (String) -> Unit,
) {
    val app = cache.current
    val colors = LocalAppColors.current
    val today = LocalDate.now()
    val year = schoolYearLabel()
    // Mêmes clés que les autres écrans, qui partagent ainsi les données déjà chargées.
    val grades = rememberCached("grades") { it.getGrades() }
    val homework = rememberCached("homework") { it.getHomeworkByDate() }
    val mails = rememberCached("mails-received-$year") { it.getMessages("received", year) }
    val postIts = rememberCached("postits") { it.getPostIts() }
    val lessons = rememberCached("edt-day-$today") { it.getTimetable(today, today) }

    LazyColumn(
        state = listState,
        modifier = Modifier.statusBarsPadding(),
        // The bottom space keeps the last block clear of the floating tab bar.
        contentPadding = PaddingValues(top = 8.dp, bottom = 110.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = ScreenHorizontalPadding, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Accueil", modifier = Modifier.weight(1f), style = AppTextStyles.headline)
                IconButton(onClick = { onOpenMenu("settings") }) {
                    Icon(Icons.Rounded.Settings, contentDescription = "Réglages", tint = colors.secondaryText)
                }
            }
        }
        if (app.hasModule("NOTES")) {
            item { AverageCard(app, grades.data.value as GradesData?) { onSelectTab("grades") } }
        }
        if (app.hasModule("EDT")) {
            val lesson = currentLesson(lessons.data.value as List<Course>?, LocalDateTime.now())
            if (lesson != null) {
                item { LessonCard(lesson) { onSelectTab("schedule") } }
            }
        }
        if (app.hasModule("NOTES")) {
            item {
                RecentGrades(grades, today, { onSelectTab("grades") }) { grade ->
                    openWithArgument("grade", "${grade.periodCode}/${grade.id}")
                }
            }
        }
        if (app.hasModule("CAHIER_DE_TEXTES")) {
            item { UpcomingHomework(homework.data.value as List<Homework>?, today) { onSelectTab("homework") } }
        }
        val received = mails.data.value as List<Mail>?
        if (app.hasModule("MESSAGERIE") && !received.isNullOrEmpty()) {
            item {
                LatestMails(received.take(3), received.count { !it.read }) { mail ->
                    onOpenMail(mail.id.toString(), year, "false")
                }
            }
        }
        val notes = postIts.data.value as List<PostIt>?
        if (!notes.isNullOrEmpty()) {
            item { PostItSection(notes) }
        }
        item { Shortcuts(app, onOpenMenu) }
    }
}

// La période affichée : la dernière période non annuelle qui a des notes, sinon la première.
internal fun homePeriod(data: GradesData): Period? =
    data.periods.lastOrNull { period -> !period.annual && data.grades.any { it.periodCode == period.code } }
        ?: data.periods.firstOrNull()

/**
 * Moyenne générale de [period] : celle de l'établissement, ou, quand elle manque ou que l'élève
 * préfère les moyennes calculées, la moyenne des matières, chacune pondérée par les coefficients
 * de ses notes. Null sans aucune note chiffrée.
 */
internal fun homeAverage(data: GradesData, period: Period, computed: Boolean): Double? {
    val official = period.getAverage().replace(',', '.').toDoubleOrNull()
    if (official != null && !computed) return official
    val subjects = data.grades
        .filter { it.periodCode == period.code && it.normalizedScore() != null }
        .groupBy { it.subjectCode }
        .map { (_, list) -> list.sumOf { it.normalizedScore()!! * it.safeCoef() } / list.sumOf { it.safeCoef() } }
    return if (subjects.isEmpty()) official else subjects.average()
}

// Carte en dégradé : moyenne générale et écart à l'objectif. Un toucher ouvre l'onglet des notes.
@Composable
private fun AverageCard(app: SessionRepository, data: GradesData?, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val period = data?.let { homePeriod(it) }
    val average = if (data != null && period != null) homeAverage(data, period, app.getComputedAverage()) else null
    val goal = app.goal.floatValue.toDouble()
    Column(
        modifier = Modifier
            .padding(horizontal = ScreenHorizontalPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd)))
            .clickable(onClick = onClick)
            .padding(20.dp),
    ) {
        Text(
            "MOYENNE GÉNÉRALE",
            color = Color.White.copy(alpha = 0.75f),
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.sp,
            style = AppTextStyles.label,
        )
        Text(average?.let { formatNumber(2, it) } ?: "–", color = Color.White, style = AppTextStyles.display(44))
        // The goal line needs an average to compare with.
        if (average != null) {
            val message = if (average >= goal) {
                "Objectif de ${formatNumber(1, goal)} atteint"
            } else {
                "Encore ${formatNumber(2, goal - average)} pt pour ton objectif de ${formatNumber(1, goal)}"
            }
            Text(
                message,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.18f))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = Color.White,
                fontWeight = FontWeight.Medium,
                style = AppTextStyles.body,
            )
        }
    }
}

// Le cours en ce moment, sinon le prochain de la journée ; les cours annulés sont ignorés.
internal fun currentLesson(lessons: List<Course>?, now: LocalDateTime): Course? =
    lessons?.filter { !it.isCancelled && it.end.isAfter(now) && it.start.toLocalDate() == now.toLocalDate() }
        ?.minByOrNull { it.start }

@Composable
private fun LessonCard(lesson: Course, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val now = LocalDateTime.now()
    val time = DateTimeFormatter.ofPattern("HH:mm")
    CampusCard(Modifier.padding(horizontal = ScreenHorizontalPadding).fillMaxWidth(), onClick) {
        Text(
            if (lesson.start.isAfter(now)) "Prochain cours" else "En cours",
            color = colors.accent,
            style = AppTextStyles.label,
        )
        Spacer(Modifier.height(4.dp))
        Text(SubjectCatalog.displayName(lesson.subject), style = AppTextStyles.title)
        Text(
            listOfNotNull(
                lesson.start.format(time) + " – " + lesson.end.format(time),
                lesson.room.takeIf { it.isNotBlank() }?.let { "Salle $it" },
                lesson.teacher.takeIf { it.isNotBlank() },
            ).joinToString(" · "),
            color = colors.secondaryText,
            style = AppTextStyles.caption,
        )
    }
}

/**
 * Les dix notes les plus récentes (saisie, sinon date du devoir), en rangée. Pendant le premier
 * chargement, des cartes vides ; en cas d'échec sans données, le message et « Réessayer ».
 */
@Composable
private fun RecentGrades(loader: CachedValue, today: LocalDate, onSeeAll: () -> Unit, onOpenGrade: (Grade) -> Unit) {
    val report = loader.data.value as GradesData?
    val recent = report?.grades
        ?.sortedByDescending { it.entered ?: it.date ?: LocalDate.MIN }
        ?.take(10)
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionHeader("Notes récentes", Modifier.padding(horizontal = ScreenHorizontalPadding), "Tout voir", onSeeAll)
        val error = loader.errorMessage
        when {
            recent == null && error == null -> LazyRow(
                contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(3) { Box(Modifier.size(150.dp, 104.dp).cardStyle()) }
            }
            recent == null -> Box(Modifier.padding(horizontal = ScreenHorizontalPadding)) {
                EmptyState(Icons.Rounded.Grade, "Notes indisponibles", error!!, "Réessayer") { loader.refresh(true) }
            }
            recent.isEmpty() -> Box(Modifier.padding(horizontal = ScreenHorizontalPadding)) {
                EmptyState(Icons.Rounded.Grade, "Aucune note récente", "Tes prochaines notes apparaîtront ici.")
            }
            else -> LazyRow(
                contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(recent, key = { "grade-${it.id}" }) { grade -> RecentGradeCard(grade, today) { onOpenGrade(grade) } }
            }
        }
    }
}

// Carte d'une note récente : valeur sur son barème, matière et jour (« Aujourd'hui » le jour même).
@Composable
private fun RecentGradeCard(grade: Grade, today: LocalDate, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val subjectColor = SubjectCatalog.colorFor(colors.accent, grade.subject)
    Column(
        modifier = Modifier
            .width(150.dp)
            .cardStyle()
            .clickable(onClick = onClick)
            .padding(14.dp),
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(subjectColor))
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            Text(grade.value.ifBlank { "–" }, style = AppTextStyles.value, fontWeight = FontWeight.Bold)
            if (grade.outOf.isNotBlank()) {
                Text("/" + grade.outOf, color = colors.secondaryText, style = AppTextStyles.caption)
            }
        }
        Text(
            SubjectCatalog.displayName(grade.subject),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTextStyles.label,
        )
        val day = grade.date
        if (day != null) {
            Text(
                if (day == today) "Aujourd'hui" else day.format(DateTimeFormatter.ofPattern("d MMM", French)),
                color = colors.secondaryText,
                style = AppTextStyles.caption,
            )
        }
    }
}

/**
 * « À faire » : devoirs non faits à partir d'aujourd'hui, triés par date ou par matière, avec leur
 * nombre et un bouton vers l'onglet des devoirs.
 */
@Composable
private fun UpcomingHomework(list: List<Homework>?, today: LocalDate, onOpenHomework: () -> Unit) {
    val colors = LocalAppColors.current
    var bySubject by rememberSaveable { mutableStateOf(false) }
    val upcoming = list.orEmpty().filter { !it.done && !it.date.isBefore(today) }
    val sorted = if (bySubject) upcoming.sortedBy { SubjectCatalog.displayName(it.subject) } else upcoming.sortedBy { it.date }
    Column(
        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionTitle("À faire", Modifier.weight(1f), upcoming.size.toString())
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(colors.accentSoft)
                    .clickable(role = Role.Button, onClick = onOpenHomework),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Rounded.CalendarMonth, contentDescription = "Devoirs", tint = colors.accent, modifier = Modifier.size(20.dp))
            }
        }
        if (sorted.isEmpty()) {
            EmptyState(Icons.Rounded.CalendarMonth, "Rien à faire", "Aucun devoir prévu pour l'instant.")
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = !bySubject, onClick = { bySubject = false }, label = { Text("Par date") })
                FilterChip(selected = bySubject, onClick = { bySubject = true }, label = { Text("Par matière") })
            }
            Column(Modifier.fillMaxWidth().cardStyle()) {
                sorted.take(5).forEach { item -> HomeworkLine(item, today, onOpenHomework) }
            }
        }
    }
}

@Composable
private fun HomeworkLine(homework: Homework, today: LocalDate, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(SubjectCatalog.colorFor(colors.accent, homework.subject)))
        Spacer(Modifier.width(12.dp))
        Text(
            SubjectCatalog.displayName(homework.subject),
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTextStyles.body,
        )
        if (homework.isTest) {
            Text(
                "Contrôle",
                modifier = Modifier.padding(end = 8.dp).clip(CircleShape).background(colors.warning.copy(alpha = 0.15f))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = colors.warning,
                style = AppTextStyles.caption,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Text(dueLabel(homework.date, today), color = colors.secondaryText, style = AppTextStyles.caption)
    }
}

// « Aujourd'hui », « Demain », sinon le jour de la semaine et sa date (« jeu. 12 »).
private fun dueLabel(date: LocalDate, today: LocalDate): String = when (date) {
    today -> "Aujourd'hui"
    today.plusDays(1) -> "Demain"
    else -> date.format(DateTimeFormatter.ofPattern("EEE d", French))
}

// Les derniers messages reçus ; le compteur donne les non lus, en gras dans la liste.
@Composable
private fun LatestMails(mails: List<Mail>, unread: Int, onOpenMail: (Mail) -> Unit) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        SectionTitle("Messages", count = if (unread > 0) unread.toString() else null)
        Column(Modifier.fillMaxWidth().cardStyle()) {
            mails.forEach { mail ->
                Column(Modifier.fillMaxWidth().clickable { onOpenMail(mail) }.padding(horizontal = 14.dp, vertical = 12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            mail.from,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = if (mail.read) FontWeight.Normal else FontWeight.Bold,
                            style = AppTextStyles.label,
                        )
                        mail.date?.let {
                            Text(it.format(DateTimeFormatter.ofPattern("d MMM", French)), color = colors.secondaryText, style = AppTextStyles.caption)
                        }
                    }
                    Text(
                        mail.subject,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = if (mail.read) FontWeight.Normal else FontWeight.SemiBold,
                        style = AppTextStyles.body,
                    )
                }
            }
        }
    }
}

// Post-it de l'établissement : le texte, puis l'auteur et la date.
@Composable
private fun PostItSection(notes: List<PostIt>) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        SectionTitle("Informations de l'établissement")
        notes.forEach { note ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(colors.warning.copy(alpha = 0.12f))
                    .padding(14.dp),
            ) {
                Icon(Icons.Rounded.Campaign, contentDescription = null, tint = colors.warning)
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(note.text, style = AppTextStyles.body)
                    val byline = listOfNotNull(
                        note.author.takeIf { it.isNotBlank() },
                        note.created?.format(DateTimeFormatter.ofPattern("d MMMM", French)),
                    ).joinToString(" · ")
                    if (byline.isNotEmpty()) {
                        Text(byline, color = colors.secondaryText, style = AppTextStyles.caption)
                    }
                }
            }
        }
    }
}

// Raccourcis : la grille de tuiles de ProfileScreenContent (Cloud et Documents selon les modules).
@Composable
private fun Shortcuts(app: SessionRepository, onOpenMenu: (String) -> Unit) {
    val colors = LocalAppColors.current
    Box(Modifier.padding(horizontal = ScreenHorizontalPadding)) {
        ProfileScreenContent(onOpenMenu, app, colors, 2)()
    }
}
