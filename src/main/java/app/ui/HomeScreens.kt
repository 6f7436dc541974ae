/*
 * Builds the home tab: a lazy list with the title and a settings button, followed by the sections
 * that homeListContent returns. HomeScreen starts five cached loads (grades, homework list,
 * post-its, the day's homework and the day's timetable) under keys shared with other screens. It
 * collects the failures the sections do not report themselves, then passes loaders, their data and
 * routing callbacks to homeListContent. Each other composable draws one section from a loader or a
 * list: a gradient card comparing homeAverage for homePeriod with the goal, the ten latest grades,
 * upcoming homework, post-its, shortcut tiles, a canteen tile, warnings and a generic module
 * section. Taps leave as route strings through callbacks.
 */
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Campaign
import androidx.compose.material.icons.rounded.Grade
import androidx.compose.material.icons.rounded.Restaurant
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.campus.Course
import app.campus.Grade
import app.campus.GradesData
import app.campus.Homework
import app.campus.HomeworkDetail
import app.campus.Period
import app.campus.PostIt
import app.navigation.CachedValue
import app.navigation.cache
import app.navigation.rememberCached
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

// Dates en français (« jeu. 12 », « 3 mars »).
private val French: Locale = Locale.FRANCE

/**
 * Onglet « Accueil » : le titre et les réglages, puis la liste de [homeListContent]. Les onglets
 * s'ouvrent par [onSelectTab], les autres écrans par leur route ([onOpenMenu]).
 */
@Composable
fun HomeScreen(
    listState: LazyListState,
    onOpenMenu: (String) -> Unit,
    openWithArgument: (String, String) -> Unit,
    onSelectTab: (String) -> Unit,
) {
    // Read on each composition; the day keys below embed it in ISO form, as in "schedule-day-"
    // followed by the date, so a composition on a new day asks for new entries.
    val app = cache.current
    val colors = LocalAppColors.current
    val today = LocalDate.now()
    // Mêmes clés que les autres écrans, qui partagent ainsi les données déjà chargées ; le début
    // de la clé (« grades », « homework », « schedule ») est l'onglet que la section ouvre.
    val grades = rememberCached("grades", fetch = loadSchoolData)
    val homework = rememberCached("homework") { it.getHomeworkByDate() }
    val postIts = rememberCached("postits") { it.getPostIts() }
    val cahier = rememberCached("homework-day-$today", fetch = LoadDayScoreJob(today))
    // A timetable range that starts and ends today, one day only.
    val lessons = rememberCached("schedule-day-$today") { it.getTimetable(today, today) }
    // Saveable flag that folds or unfolds the day's list; it is handed down as a state.
    val edtExpanded = rememberSaveable { mutableStateOf(false) }
    // Les chargements en échec dont la section ne dit rien d'elle-même.
    val warnings = listOf(homework, postIts, cahier, lessons).mapNotNullTo(ArrayList()) { it.errorMessage }
    // Data lists are cast and then default to empty while nothing is loaded. The route callback
    // sends "grades" to a tab switch and anything else to onOpenMenu. The module callback keeps
    // the key up to its first dash, so "homework-day-…" opens the homework tab and "grades" stays
    // "grades". Grade taps open route "grade" with "period/id", and homework taps open
    // "homework/all/<id>", ignoring the first argument.
    val content = homeListContent(
        warnings,
        (postIts.data.value as List<*>?).orEmpty(),
        app,
        (homework.data.value as List<*>?).orEmpty(),
        grades,
        { route -> if (route == "grades") onSelectTab(route) else onOpenMenu(route) },
        { key -> onSelectTab(key.substringBefore('-')) },
        today,
        { period, id -> openWithArgument("grade", "$period/$id") },
        cahier,
        { _, id -> onOpenMenu("homework/all/$id") },
        lessons,
        edtExpanded,
    )

    // Header first, then the sections, each spaced 18 dp apart.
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
        // Adds the sections from homeListContent after the header item.
        content()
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
    // Converts a decimal comma, so "14,52" gives 14.52; a blank or non-numeric average gives null.
    val official = period.getAverage().replace(',', '.').toDoubleOrNull()
    // The school's figure wins unless computed averages are preferred.
    if (official != null && !computed) return official
    // Each subject is a weighted mean of its scored grades in the period: 12 with coefficient 2
    // and 18 with coefficient 1 give (24 + 18) / 3 = 14. Subjects then weigh equally, so subjects
    // at 14 and 10 give 12.
    val subjects = data.grades
        .filter { it.periodCode == period.code && it.normalizedScore() != null }
        .groupBy { it.subjectCode }
        .map { (_, list) -> list.sumOf { it.normalizedScore()!! * it.safeCoef() } / list.sumOf { it.safeCoef() } }
    // With no scored grades this returns the school's figure, which can be a number even when
    // computed averages are preferred, or null.
    return if (subjects.isEmpty()) official else subjects.average()
}

// Carte en dégradé : moyenne générale et écart à l'objectif. Un toucher ouvre l'onglet des notes.
@Composable
fun CampusCardSection(notesLoader: CachedValue, onAction: (String) -> Unit) {
    // The repository comes from the loader itself, not from the composition.
    val app = notesLoader.app
    val colors = LocalAppColors.current
    val data = notesLoader.data.value as GradesData?
    val period = data?.let { homePeriod(it) }
    // No average until grades are loaded and homePeriod finds a period.
    val average = if (data != null && period != null) homeAverage(data, period, app.getComputedAverage()) else null
    val goal = app.goal.floatValue.toDouble()
    Column(
        modifier = Modifier
            .padding(horizontal = ScreenHorizontalPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd)))
            .clickable { onAction("grades") }
            .padding(20.dp),
    ) {
        Text(
            "MOYENNE GÉNÉRALE",
            color = Color.White.copy(alpha = 0.75f),
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.sp,
            style = AppTextStyles.label,
        )
        // A dash stands in when there is no average.
        Text(average?.let { formatNumber(2, it) } ?: "–", color = Color.White, style = AppTextStyles.display(44))
        // The goal line needs an average to compare with.
        if (average != null) {
            // An average equal to the goal counts as reached. With a goal of 14 and an average of
            // 12.75, the gap is 1.25, shown with two decimals.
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

/**
 * Les dix notes les plus récentes (saisie, sinon date du devoir), en rangée ; « Tout voir » ouvre
 * l'onglet des notes, une carte le détail de la note ([onDateSelected] : période, identifiant).
 * Pendant le premier chargement, des cartes vides ; en cas d'échec sans données, le message et
 * « Réessayer ».
 */
@Composable
fun TodaysNotesSection(
    title: String,
    onOpenModule: (String) -> Unit,
    loader: CachedValue,
    today: LocalDate,
    onDateSelected: (Any?, Any?) -> Unit,
) {
    val report = loader.data.value as GradesData?
    val recent = report?.grades
        ?.sortedByDescending { it.entered ?: it.date ?: LocalDate.MIN }
        ?.take(10)
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // "Tout voir" passes the loader's key, which is "grades" for the loader built by
        // HomeScreen.
        SectionHeader(title, Modifier.padding(horizontal = ScreenHorizontalPadding), "Tout voir", { onOpenModule(loader.key) })
        val error = loader.errorMessage
        // The branches are ordered: no data and no error means a first load, which gets
        // placeholder cards. No data with an error gets the retry, so error!! there is never null.
        when {
            recent == null && error == null -> LazyRow(
                contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                TextLambda2(9)(this)
            }
            recent == null -> Box(Modifier.padding(horizontal = ScreenHorizontalPadding)) {
                // Retry asks the loader to refresh with true.
                EmptyState(Icons.Rounded.Grade, "Notes indisponibles", error!!, "Réessayer") { loader.refresh(true) }
            }
            recent.isEmpty() -> Box(Modifier.padding(horizontal = ScreenHorizontalPadding)) {
                EmptyState(Icons.Rounded.Grade, "Aucune note récente", "Tes prochaines notes apparaîtront ici.")
            }
            else -> LazyRow(
                contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The filled row gets the sorted grades, the tap callback and today.
                ScreenLambda2(recent, onDateSelected, today, 3)(this)
            }
        }
    }
}

// Carte d'une note récente : valeur sur son barème, matière et jour (« Aujourd'hui » le jour même) ; un appui passe sa période et son identifiant à [onSelect].
@Composable
fun DateEntry(entry: Any?, onSelect: (Any?, Any?) -> Unit, today: LocalDate) {
    // Entries must be Grade; any other type throws ClassCastException.
    val grade = entry as Grade
    // StateSetterAction is built from onSelect and the grade, and the card click calls it.
    val onClick = StateSetterAction(1, onSelect, grade)
    val colors = LocalAppColors.current
    // The dot colour depends on the subject, with the theme accent passed to colorFor.
    val subjectColor = SubjectCatalog.colorFor(colors.accent, grade.subject)
    Column(
        modifier = Modifier
            .width(150.dp)
            .cardStyle()
            .clickable { onClick() }
            .padding(14.dp),
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(subjectColor))
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            // A blank value shows a dash, and the scale appears only when it is not blank.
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
        // The day shown is the grade date only, even though the row was sorted by entered date
        // first; grades without a date show no day line.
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
 * [title] : devoirs non faits à partir d'aujourd'hui, triés par date ou par matière, avec leur
 * nombre ; [emptyText] quand il n'en reste aucun.
 */
@Composable
fun HomeworkSection(title: String, emptyText: String, homework: List<*>) {
    val today = LocalDate.now()
    var bySubject by rememberSaveable { mutableStateOf(false) }
    // Anything that is not Homework is dropped, along with homework already done and homework due
    // before today.
    val upcoming = homework.filterIsInstance<Homework>().filter { !it.done && !it.date.isBefore(today) }
    // sortedBy is stable, so homework in the same subject keeps its list order.
    val sorted = if (bySubject) upcoming.sortedBy { SubjectCatalog.displayName(it.subject) } else upcoming.sortedBy { it.date }
    Column(
        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The count covers every upcoming homework, not only the five shown.
        SectionTitle(title, count = upcoming.size.toString())
        // The sort chips appear only when there is something to sort.
        if (sorted.isEmpty()) {
            EmptyState(Icons.Rounded.CalendarMonth, "Rien à faire", emptyText)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = !bySubject, onClick = { bySubject = false }, label = { Text("Par date") })
                FilterChip(selected = bySubject, onClick = { bySubject = true }, label = { Text("Par matière") })
            }
            Column(Modifier.fillMaxWidth().cardStyle()) {
                // At most five lines, in the chosen order.
                sorted.take(5).forEach { item -> HomeworkLine(item, today) }
            }
        }
    }
}

@Composable
private fun HomeworkLine(homework: Homework, today: LocalDate) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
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
        // Tests get a warning-coloured badge before the due label.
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
    // Compared by equality with today and the day after, so only those two get words.
    today -> "Aujourd'hui"
    today.plusDays(1) -> "Demain"
    else -> date.format(DateTimeFormatter.ofPattern("EEE d", French))
}

// Post-it de l'établissement sous [title] : le texte, puis l'auteur et la date.
@Composable
fun AnnouncementsSection(title: String, announcements: List<*>, onAction: (String) -> Unit) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        SectionTitle(title)
        // Items that are not PostIt are skipped, and there is no empty state, so an empty list
        // leaves the title alone.
        announcements.filterIsInstance<PostIt>().forEach { note ->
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
                    // A blank author and a missing date are both dropped; with neither, the byline
                    // is empty and its line is omitted.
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
fun QuickLinksRow(onAction: (String) -> Unit) {
    val colors = LocalAppColors.current
    Box(Modifier.padding(horizontal = ScreenHorizontalPadding)) {
        // ProfileScreenContent is built from the callback, the session repository, the colours and
        // 2, and it is called at once inside the padded box.
        ProfileScreenContent(onAction, cache.current, colors, 2)()
    }
}

// Tuile « Menus de la cantine » : ouvre le service des repas de la semaine.
@Composable
fun CanteenTile(onAction: (String) -> Unit) {
    val colors = LocalAppColors.current
    // The tap passes "module/cantine" to onAction.
    CampusCard(Modifier.padding(horizontal = ScreenHorizontalPadding).fillMaxWidth(), { onAction("module/cantine") }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A fixed icon colour that does not come from the theme colours.
            Icon(Icons.Rounded.Restaurant, contentDescription = null, tint = Color(0xFF34C759))
            Spacer(Modifier.width(12.dp))
            Column {
                Text("Menus de la cantine", style = AppTextStyles.title)
                Text("Les repas de la semaine", color = colors.secondaryText, style = AppTextStyles.caption)
            }
        }
    }
}

// Les avertissements du moment (une donnée qui n'a pas pu être chargée…), un par ligne.
@Composable
fun AdviceCard(warnings: ArrayList<*>) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .padding(horizontal = ScreenHorizontalPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.danger.copy(alpha = 0.1f))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Each warning is shown through toString, one Text per entry.
        warnings.forEach { Text(it.toString(), color = colors.danger, style = AppTextStyles.body) }
    }
}

/**
 * Section d'un module : titre, sous-titre et « Tout voir » vers son onglet, puis les éléments du
 * jour chargés par [loader] : séances du cahier de textes, ou cours annulés ou modifiés. [state]
 * déplie la liste au-delà de trois lignes ; un toucher sur une séance appelle [onItemClick] avec
 * sa matière et son identifiant.
 */
@Composable
fun CampusSection(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onOpenModule: (String) -> Unit,
    loader: CachedValue,
    onItemClick: (Any?, Any?) -> Unit = { _, _ -> },
    state: MutableState<Boolean>? = null,
) {
    val colors = LocalAppColors.current
    val time = DateTimeFormatter.ofPattern("HH:mm")
    // Rows are subject, text and id. Homework details with blank session text are dropped. Courses
    // appear only when cancelled or modified, with no id, so they are not clickable; a cancelled
    // course at 08:30 reads "Annulé · 08:30", and cancellation wins over modification.
    val rows = (loader.data.value as List<*>?).orEmpty().mapNotNull { item ->
        when {
            item is HomeworkDetail && item.sessionText.isNotBlank() -> Triple(item.subject, item.sessionText, item.id)
            item is Course && (item.isCancelled || item.isModified) ->
                Triple(item.subject, (if (item.isCancelled) "Annulé · " else "Modifié · ") + item.start.format(time), null)
            else -> null
        }
    }
    // Without a state the list is always fully shown and has no toggle.
    val expanded = state?.value ?: true
    Column(
        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = colors.accent)
            Spacer(Modifier.width(8.dp))
            SectionHeader(title, Modifier.weight(1f), "Tout voir", { onOpenModule(loader.key) })
        }
        Text(subtitle, color = colors.secondaryText, style = AppTextStyles.caption)
        if (rows.isNotEmpty()) {
            Column(Modifier.fillMaxWidth().cardStyle()) {
                // When folded, only the first three rows are shown.
                rows.take(if (expanded) rows.size else 3).forEach { (subject, text, id) ->
                    Column(Modifier.fillMaxWidth().clickable(enabled = id != null) { onItemClick(subject, id) }.padding(14.dp)) {
                        Text(SubjectCatalog.displayName(subject), style = AppTextStyles.label)
                        Text(text, color = colors.secondaryText, maxLines = 3, overflow = TextOverflow.Ellipsis, style = AppTextStyles.body)
                    }
                }
            }
            // The toggle appears only when a state was given and there are more than three rows.
            if (state != null && rows.size > 3) {
                TextButton(onClick = { state.value = !expanded }) { Text(if (expanded) "Voir moins" else "Voir tout", color = colors.accent) }
            }
        }
    }
}
