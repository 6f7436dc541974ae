/*
 * Builds the "Devoirs" tab: a weekly pager of cached homework, with a "Séances" mode that shows
 * each day's lesson content instead. Pages are numbered around page 5000, which is the current
 * week. Each page works out its own Monday from its index and renders either HomeworkWeek or
 * SessionsWeek. HomeworkWeek filters the cached list to its week, loads the day details to get the
 * instruction text and spot tests, then lists personal homework with an inline editor. Done
 * toggles go through setHomeworkDone, which changes the shared list before the server is told. The
 * remaining composables are row, header, badge, chip and editor pieces used by these pages.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.EventAvailable
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.FilterChip as MaterialFilterChip
import app.campus.Homework
import app.campus.HomeworkDetail
import app.campus.ui.ReminderSection
import app.campus.TestDetector
import app.navigation.AccessibilityConfigurer
import app.navigation.ActionRunner
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.navigation.cache
import app.navigation.rememberCached
import app.serial.DispatchLambda
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

// « lundi 6 janvier » : titre des jours dans les listes de devoirs.
@JvmField
val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.FRANCE)

/**
 * Coche ou décoche un devoir : la liste affichée change tout de suite, puis ÉcoleDirecte reçoit le
 * nouvel état ; en cas d'échec, [SaveListJob] remet l'ancienne liste.
 */
@Suppress("UNCHECKED_CAST")
fun setHomeworkDone(app: SessionRepository, cache: CachedValue, homework: Homework, done: Boolean) {
    // A list that has not loaded is treated as empty, so the update below still runs and publishes
    // an empty list.
    val items = (cache.data.value as List<Homework>?).orEmpty()
    // Only the entry with the same id is copied with the new flag; order and every other entry
    // stay as they were.
    val updated = items.map { if (it.id == homework.id) it.copy(done = done) else it }
    // Setting both the state and subjectGoalsCache under the same key makes every reader of this
    // cache see the change before the network call.
    cache.data.value = updated
    app.subjectGoalsCache[cache.key] = updated
    // The job gets the list from before the change as items, along with the requested state, so it
    // has both the old and the new version.
    app.scope.launch(block = SaveListJob(app, homework, done, cache, items))
}

/**
 * Onglet « Devoirs » : les devoirs d'ÉcoleDirecte semaine par semaine (on glisse pour changer de
 * semaine), filtrés (tous, à faire, contrôles), avec les devoirs personnels de la semaine ; ou,
 * côté « Séances », le contenu des cours de chaque jour.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun HomeworkScreen(onOpenHomework: (String, Int) -> Unit) {
    val app = cache.current
    val scope = rememberCoroutineScope()
    // This is the single cached homework list behind every week page; the pages only filter it and
    // never load homework themselves.
    val homework = rememberCached("homework") { it.getHomeworkByDate() }
    val list = homework.data.value as List<Homework>?
    // La page 5000 est la semaine en cours.
    val thisWeek = remember { startOfWeek(LocalDate.now()) }
    // This holds the Monday that page 5000 stands for; every page converts its index into a week
    // relative to this date.
    val weekOffset = remember { mutableStateOf(thisWeek) }
    // Page 5000 is the starting point, which leaves room to swipe both back and forward through
    // weeks.
    val pagerState = rememberPagerState(initialPage = 5000, pageCount = C5.p_2(16) as () -> Int)
    val showSessions = rememberSaveable { mutableStateOf(false) }
    val filter = remember(calculation = C5.p_2(18) as () -> MutableState<HomeworkFilter>)
    val loadedForSort = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<DateRecord?>(null) }
    // The header's week comes from the settled current page. For example, page 4998 is two weeks
    // before weekOffset and page 5001 is the week after.
    val weekStart = weekOffset.value.plusWeeks((pagerState.currentPage - 5000).toLong())

    // LaunchedEffect restarts whenever a new list instance arrives. That includes the new list
    // that setHomeworkDone assigns after each toggle.
    LaunchedEffect(list) { NearestWeekJob(list, loadedForSort, thisWeek, pagerState, weekOffset) }

    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Text(
            "Devoirs",
            modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp),
            style = AppTextStyles.headline,
        )
        Box(Modifier.padding(horizontal = ScreenHorizontalPadding)) { SchoolScreenContent(6, showSessions as MutableState<Any?>).Content(this) }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            weekNavButton(false, "Semaine précédente") {
                ScrollLaunchAction(scope, pagerState, 0).invoke()
            }
            // "Cette semaine" is shown only when the current page's Monday equals today's Monday;
            // any other week is labelled by its day and month.
            Text(
                if (weekStart == thisWeek) "Cette semaine" else "Semaine du ${weekStart.format(DateTimeFormatter.ofPattern("d MMMM", Locale.FRANCE))}",
                modifier = Modifier.weight(1f),
                style = AppTextStyles.title,
            )
            weekNavButton(true, "Semaine suivante") {
                ScrollLaunchAction(scope, pagerState, 1).invoke()
            }
        }
        // The filter bar is hidden in sessions mode, because session pages do not read the filter.
        if (!showSessions.value) {
            SchoolScreenContent(3, filter as MutableState<Any?>).Content(this)
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val pageWeek = weekOffset.value.plusWeeks((page - 5000).toLong())
            if (showSessions.value) {
                SessionsWeek(pageWeek)
            } else {
                HomeworkWeek(app, homework, pageWeek, filter.value, onOpenHomework, editing)
            }
        }
    }

}

/**
 * Page [page] du pager des semaines de devoirs (ComposeBlock, mode 1 ; la page 5000 est la semaine en cours) : les
 * devoirs de [homework] selon [filter], [onOpen] reçoit (portée, id) du devoir touché. Les consignes du jour ne sont
 * pas lues dans [notes] : la semaine les charge elle-même.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SchedulePagerPage(page: Int, onOpen: Function1<*, *>, filter: MutableState<*>, notes: Map<*, *>, homework: Any?, editing: MutableState<*>) {
    // The week is worked out from today's Monday on every composition, not from a remembered
    // anchor; page 5000 is always the week that contains today.
    val weekStart = startOfWeek(LocalDate.now()).plusWeeks(page - 5000L)
    // The incoming callback takes a single Pair, so the scope and id given by HomeworkWeek are
    // packed together before it is called.
    HomeworkWeek(cache.current, homework as CachedValue, weekStart, filter.value as HomeworkFilter,
        { scope, id -> (onOpen as (Pair<String, Int>) -> Unit)(scope to id) }, editing as MutableState<DateRecord?>)
}

/**
 * Page [page] du pager de pullToRefreshContent (ScreenContent.kt), que rien n'affiche encore : l'élément [page] de
 * [items] sous son texte ; les autres états passent sans être lus.
 */
@Composable
fun PagerPage(
    page: Int,
    items: List<Any?>,
    query: MutableState<String>,
    busy: MutableState<Boolean>,
    cache: CachedValue,
    callback: (Any?, Any?) -> Any?,
    selected: MutableState<Boolean>,
    filters: Map<*, *>,
    extra: MutableState<Any?>,
) = Text(items[page].toString(), style = AppTextStyles.body)

// Une semaine de devoirs : chaque jour avec ses devoirs, puis les devoirs personnels de la semaine.
@Suppress("UNCHECKED_CAST")
@Composable
private fun HomeworkWeek(
    app: SessionRepository,
    homework: CachedValue,
    weekStart: LocalDate,
    filter: HomeworkFilter,
    onOpenHomework: (String, Int) -> Unit,
    editing: MutableState<DateRecord?>,
) {
    // Every list below is derived again from the shared cache on each composition; this composable
    // keeps no state of its own beyond the cached day details.
    val colors = LocalAppColors.current
    val list = homework.data.value as List<Homework>?
    val week = list.orEmpty().filter { !it.date.isBefore(weekStart) && it.date.isBefore(weekStart.plusDays(7)) }
    // Le texte des consignes vient du détail de chaque jour ; il sert aussi à repérer les contrôles.
    val days = week.map { it.date }.distinct()
    // The key holds the Monday and the number of distinct due days. For example, three days give
    // "cdt-week-<monday>-3", so a week that gains a due day gets a new key and a new load. One
    // request covers every day of the week.
    val details = rememberCached("cdt-week-$weekStart-${days.size}") { service ->
        days.associateWith { loadHomeworkForDate(service, it) as List<HomeworkDetail> }
    }
    // This stays null until all day details of the week have loaded; until then detailOf returns
    // null for every homework.
    val byDay = details.data.value as Map<LocalDate, List<HomeworkDetail>>?
    fun detailOf(h: Homework) = byDay?.get(h.date)?.firstOrNull { it.id == h.id }
    // While details are missing, the text is "". Only flagged tests then pass the TESTS filter or
    // get the chip, and more may appear once the text loads.
    fun isTest(h: Homework) = h.isTest || TestDetector.isGradedTest(detailOf(h)?.text ?: "")
    val shown = week.filter {
        when (filter) {
            HomeworkFilter.ALL -> true
            HomeworkFilter.TODO -> !it.done
            HomeworkFilter.TESTS -> isTest(it)
        }
    }
    // Personal homework keeps its date as a string. It is kept only if it parses and falls in the
    // same half-open week as the school homework, and entries that cannot be parsed are dropped.
    val personal = HomeworkRepository.getHomework(app).filter {
        val date = runCatching { LocalDate.parse(it.date) }.getOrNull()
        date != null && !date.isBefore(weekStart) && date.isBefore(weekStart.plusDays(7))
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = ScreenHorizontalPadding, end = ScreenHorizontalPadding, top = 8.dp, bottom = 110.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A list that has not loaded shows a spinner, or the error if one is set. The personal
        // section below is still added either way.
        if (list == null) {
            item {
                val error = homework.errorMessage
                if (error != null) {
                    EmptyState(Icons.Rounded.EventAvailable, "Devoirs indisponibles", error)
                } else {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
            }
        } else if (shown.isEmpty()) {
            item {
                val status = when {
                    week.isEmpty() -> HomeworkWeekStatus.EMPTY
                    filter == HomeworkFilter.TESTS -> HomeworkWeekStatus.NO_TESTS
                    else -> HomeworkWeekStatus.ALL_DONE
                }
                SchoolScreenContent(7, remember(status) { mutableStateOf<Any?>(status) }).Content(this)
            }
        } else {
            // groupBy keeps dates in the order they first appear in the list, so days follow the
            // cache's order. Item keys built from date and id must be unique in the LazyColumn.
            for ((date, dayItems) in shown.groupBy { it.date }) {
                item(key = "d$date") { dayHeader(date, dayItems.size) }
                items(dayItems, key = { "h${it.id}" }) { h ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .cardStyle()
                            .clickable(onClick = ActionRunner(onOpenHomework, weekStart, h, 11)::invoke)
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The row text is the detail's instruction, or empty until details load,
                        // and homeworkRow hides the text line when it is blank.
                        Box(Modifier.weight(1f)) { homeworkRow(h, detailOf(h)?.text ?: "", isTest(h)) }
                        ReminderSection(h)
                        DoneToggle(h.done, ActionRunner(app, homework, h, 10)::invoke)
                    }
                }
            }
        }
        // The personal section is always added, even while school homework is loading or has
        // failed.
        item(key = "personal") {
            HomeworkList(personal, DispatchLambda(14, weekStart, editing)::invoke)
        }
        // Le formulaire d'un nouveau devoir personnel, sur la page de sa semaine.
        val record = editing.value
        // The editor is placed only on the page whose Monday equals the Monday of the record's
        // date, so it appears in one week of the pager.
        if (record != null && startOfWeek(LocalDate.parse(record.date)) == weekStart) {
            item(key = "editor") {
                PersonalHomeworkEditor(app, record) { editing.value = null }
            }
        }
        // The error line appears only when there are due days and the week's details failed; the
        // homework rows are still shown, without their text.
        if (byDay == null && days.isNotEmpty() && details.errorMessage != null) {
            item { Text(details.errorMessage ?: "", color = colors.secondaryText, style = AppTextStyles.caption) }
        }
    }
}

// Côté « Séances » : le contenu des cours de chaque jour passé ou présent de la semaine.
@Composable
private fun SessionsWeek(weekStart: LocalDate) {
    val today = LocalDate.now()
    // Only Monday to Saturday are considered, and future days are dropped. Midweek in the current
    // week this gives Monday up to today, and every later week gives an empty list.
    val days = (0..5).map { weekStart.plusDays(it.toLong()) }.filter { !it.isAfter(today) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = ScreenHorizontalPadding, end = ScreenHorizontalPadding, top = 8.dp, bottom = 110.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (days.isEmpty()) {
            item { EmptyState(Icons.Rounded.EventAvailable, "Semaine à venir", "Le contenu des séances apparaîtra après les cours.") }
        }
        items(days, key = { it.toString() }) { sessionsDay(it) }
    }
}

// Contenu des séances d'un jour, chargé à la demande.
@Suppress("UNCHECKED_CAST")
@Composable
fun sessionsDay(date: LocalDate) {
    val colors = LocalAppColors.current
    // It uses the same "cdt-<date>" key and loader as the homework detail page, so both screens
    // read a day through one cache entry.
    val day = rememberCached("cdt-$date") { loadHomeworkForDate(it, date) }
    // Entries without lesson content are removed, so a day with only homework falls into the
    // "Aucun contenu de séance" case.
    val sessions = (day.data.value as List<HomeworkDetail>?)?.filter { it.sessionText.isNotBlank() }
    Column(Modifier.fillMaxWidth().cardStyle().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            dayBadge(date)
            Spacer(Modifier.width(10.dp))
            Text(dateFormatter.format(date).replaceFirstChar { it.titlecase(Locale.FRANCE) }, style = AppTextStyles.title)
        }
        when {
            // An error is shown only while there are no sessions. A loaded list wins over an
            // error, and with neither, a small spinner is shown.
            sessions == null && day.errorMessage != null -> Text(day.errorMessage ?: "", color = colors.secondaryText, style = AppTextStyles.caption)
            sessions == null -> CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            sessions.isEmpty() -> Text("Aucun contenu de séance", color = colors.secondaryText, style = AppTextStyles.caption)
            else -> sessions.forEach {
                Text(SubjectCatalog.displayName(it.subject), fontWeight = FontWeight.SemiBold, style = AppTextStyles.body)
                Text(it.sessionText, color = colors.secondaryText, style = AppTextStyles.subtitle)
            }
        }
    }
}

// Pastille du jour : abréviation et numéro (« lun. 6 »).
@Composable
fun dayBadge(date: LocalDate) {
    val colors = LocalAppColors.current
    // Today is compared with the real current date on each composition; its badge swaps to the
    // filled accent colours.
    val today = date == LocalDate.now()
    Column(
        modifier = Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (today) colors.accent else colors.accentSoft),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        val content = if (today) colors.onAccent else colors.accent
        Text(date.format(DateTimeFormatter.ofPattern("EEE", Locale.FRANCE)), color = content, style = AppTextStyles.caption)
        Text(date.dayOfMonth.toString(), color = content, fontWeight = FontWeight.Bold, style = AppTextStyles.label)
    }
}

// En-tête d'un jour de la liste : pastille, date et nombre de devoirs.
@Composable
fun dayHeader(date: LocalDate, count: Int) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        dayBadge(date)
        Spacer(Modifier.width(10.dp))
        Text(
            dateFormatter.format(date).replaceFirstChar { it.titlecase(Locale.FRANCE) },
            modifier = Modifier.weight(1f),
            style = AppTextStyles.title,
        )
        // The plural "s" is added only above 1, so 1 gives "1 devoir" and 2 gives "2 devoirs".
        Text(if (count > 1) "$count devoirs" else "$count devoir", color = colors.secondaryText, style = AppTextStyles.caption)
    }
}

// Une ligne de devoir : matière, consigne, marque « Contrôle » et pièce jointe.
@Composable
fun homeworkRow(homework: Homework, text: String, isTest: Boolean) {
    val colors = LocalAppColors.current
    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The dot's colour comes from the subject, with the accent colour also passed in to
            // colorFor.
            Box(Modifier.size(10.dp).clip(CircleShape).background(SubjectCatalog.colorFor(colors.accent, homework.subject)))
            Spacer(Modifier.width(8.dp))
            Text(
                SubjectCatalog.displayName(homework.subject),
                modifier = Modifier.weight(1f, fill = false),
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyles.body,
            )
            if (isTest) {
                Spacer(Modifier.width(8.dp))
                GradeComponents.TagChip("Contrôle", colors.warning, filled = true)
            }
        }
        if (text.isNotBlank()) {
            Text(
                text,
                color = colors.secondaryText,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                textDecoration = if (homework.done) TextDecoration.LineThrough else null,
                style = AppTextStyles.subtitle,
            )
        }
        // This only says that documents exist; the files themselves are listed on the detail page.
        if (homework.hasDocuments) {
            Text("Pièce jointe", color = colors.accent, style = AppTextStyles.caption)
        }
    }
}

// Case ronde « fait / à faire » ; le lecteur d'écran annonce l'action et l'état.
@Composable
fun DoneToggle(done: Boolean, onToggle: () -> Unit) {
    val colors = LocalAppColors.current
    IconButton(onClick = onToggle, modifier = Modifier.semantics(properties = AccessibilityConfigurer(4, done))) {
        Icon(
            if (done) Icons.Rounded.CheckCircle else Icons.Rounded.RadioButtonUnchecked,
            contentDescription = null,
            tint = if (done) colors.accent else colors.secondaryText,
        )
    }
}

// Flèche pour changer de semaine.
@Composable
fun weekNavButton(isNext: Boolean, label: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            if (isNext) Icons.AutoMirrored.Rounded.KeyboardArrowRight else Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
            contentDescription = label,
        )
    }
}

// Barre des filtres : une puce par filtre, celle du filtre actif cochée.
@Composable
fun FilterSelector(filter: HomeworkFilter, onSelect: (HomeworkFilter) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // One chip is drawn for each enum entry in declaration order, so a new HomeworkFilter
        // value appears here without changes.
        HomeworkFilter.entries.forEach {
            MaterialFilterChip(selected = it == filter, onClick = DispatchLambda(12, onSelect, it)::invoke, label = { Text(it.label) })
        }
    }
}

// Puce d'action avec un compteur (« Ajouter », nombre de devoirs personnels).
@Composable
fun FilterChip(label: String, count: Int, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(colors.accentSoft)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.Add, contentDescription = null, tint = colors.accent, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(label, color = colors.accent, style = AppTextStyles.label)
        // The count is hidden at 0; HomeworkList always passes 0, so its "Ajouter" chip shows no
        // number.
        if (count > 0) {
            Spacer(Modifier.width(6.dp))
            Text(count.toString(), color = colors.accent, fontWeight = FontWeight.Bold, style = AppTextStyles.caption)
        }
    }
}

// Devoirs personnels de la semaine, gardés sur le téléphone : cocher, modifier, supprimer, ajouter.
@Composable
fun HomeworkList(items: List<DateRecord>, onAdd: () -> Unit) {
    val app = cache.current
    val colors = LocalAppColors.current
    // Le devoir dont le formulaire est ouvert par « Modifier ».
    val editing = remember { mutableStateOf<DateRecord?>(null) }
    Column(Modifier.fillMaxWidth().padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // An empty list passes a null count, so the header is drawn without a number.
        SectionHeader("Mes devoirs personnels", count = if (items.isEmpty()) null else items.size.toString())
        items.forEach { record ->
            Row(Modifier.fillMaxWidth().cardStyle().padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f).padding(vertical = 10.dp)) {
                    // A record with a blank subject is labelled "Perso".
                    Text(record.subject.ifBlank { "Perso" }, fontWeight = FontWeight.SemiBold, style = AppTextStyles.body)
                    if (record.content.isNotBlank()) {
                        Text(
                            record.content,
                            color = colors.secondaryText,
                            textDecoration = if (record.done) TextDecoration.LineThrough else null,
                            style = AppTextStyles.subtitle,
                        )
                    }
                    // A date that fails to parse hides the "Pour" line instead of failing.
                    runCatching { LocalDate.parse(record.date) }.getOrNull()?.let {
                        Text("Pour " + dateFormatter.format(it), color = colors.secondaryText, style = AppTextStyles.caption)
                    }
                }
                DoneToggle(record.done, DispatchLambda(11, app, record)::invoke)
                /**
                 * The menu state is keyed by record id, so each record keeps its own open or
                 * closed flag even when the list order changes.
                 */
                val menuState = remember(record.id) { mutableStateOf(false) }
                Box {
                    IconButton(onClick = { menuState.value = true }, Modifier.semantics { TextLambda2(11)(this) }) {
                        Icon(Icons.Rounded.MoreVert, contentDescription = null, tint = colors.secondaryText)
                    }
                    // « Modifier » et « Supprimer » : ComposeScreenLambda, genre 2.
                    DropdownMenu(menuState.value, { menuState.value = false }) {
                        ComposeScreenLambda(DispatchLambda(13, record, editing), app, record, menuState, colors, 2).invoke(null)
                    }
                }
            }
            // The inline editor opens under the record whose id matches the one chosen by
            // "Modifier", and closing it resets editing to null.
            if (editing.value?.id == record.id) {
                PersonalHomeworkEditor(app, record) { editing.value = null }
            }
        }
        FilterChip("Ajouter un devoir personnel", 0, onAdd)
    }
}

// Saisie d'un devoir personnel : matière, jour de la semaine et consigne.
@Composable
internal fun PersonalHomeworkEditor(app: SessionRepository, record: DateRecord, onDone: () -> Unit) {
    // The fields are keyed by record, so opening a different record resets them. A date that
    // cannot be parsed starts on today.
    val date = remember(record) { mutableStateOf(runCatching { LocalDate.parse(record.date) }.getOrDefault(LocalDate.now())) }
    val subject = remember(record) { mutableStateOf(record.subject) }
    val content = remember(record) { mutableStateOf(record.content) }
    Column(Modifier.fillMaxWidth().cardStyle().padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Ajouter un devoir personnel", style = AppTextStyles.title)
        OutlinedTextField(subject.value, { subject.value = it }, Modifier.fillMaxWidth(), label = { Text("Matière") }, singleLine = true)
        // Les jours de la semaine du devoir, du lundi au samedi.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The chips cover Monday to Saturday of the selected date's week. Picking one of them
            // stays in that week, so the row does not shift; a Sunday start date shows no selected
            // chip.
            val monday = startOfWeek(date.value)
            (0..5).map { monday.plusDays(it.toLong()) }.forEach { day ->
                MaterialFilterChip(
                    selected = day == date.value,
                    onClick = { date.value = day },
                    label = { Text(day.format(DateTimeFormatter.ofPattern("EEE d", Locale.FRANCE))) },
                )
            }
        }
        OutlinedTextField(content.value, { content.value = it }, Modifier.fillMaxWidth(), label = { Text("Consigne") })
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDone) { Text("Annuler") }
            // Saving is allowed only when the instruction is non-blank; the subject may be left
            // empty, and the list then shows "Perso".
            TextButton(onClick = ActionCallback(app, record, onDone, date, subject, content), enabled = content.value.isNotBlank()) { Text("Enregistrer") }
        }
    }
}
