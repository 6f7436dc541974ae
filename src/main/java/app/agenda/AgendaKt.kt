/*
 * Shows a day-by-day agenda: a horizontal pager where each page lists one day's courses, with a
 * header for moving between days and a date picker. The page number maps to a date by its offset
 * from the saved base date, with page 5000 as day zero; scrollToDate does the reverse calculation.
 * Course data comes from one CachedValue per week, created on demand by obtainCachedState and kept
 * in a map the screen remembers, so the header and every pager page in the same week share one
 * cache and one fetch. Each consumer filters the week's courses by start date and sorts them by
 * start time before drawing them.
 */
@file:JvmName("AgendaKt")

package app.agenda

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.collection.ArrayMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Coffee
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.navigation.AppNavGraph
import app.navigation.CachedValue
import app.navigation.cache as LocalSessionRepository
import app.navigation.SessionRepository
import app.campus.Course
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import app.ui.GradeComponents.frenchLocale as AppLocale
import app.ui.CourseProgress
import app.ui.GradeComponents.TagChip as InfoChip
import app.ui.Pause
import app.ui.WeekLoader
import android.net.Uri
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.Restaurant
import app.ui.EmptyState
import app.ui.GradeComponents.listBottomPadding as ScreenBottomPadding
import app.ui.ScreenHorizontalPadding
import app.ui.GradeComponents.SubjectBadge as SubjectIcon
import app.ui.surfaceCard
import app.ui.GradeComponents.formatDayOfWeek as dayOfWeekName
import app.ui.formatDayTitle
import app.ui.GradeComponents.formatTime
import app.ui.startOfWeek
import app.ui.GradeComponents.subjectColor
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.FirebaseMessaging
import java.io.UnsupportedEncodingException
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Applies horizontal scrolling with default fling and direction; the caller owns the ScrollState
 * and decides how long it lives.
 */
fun horizontalScrollModifier(state: ScrollState): Modifier =
    Modifier.horizontalScroll(state)

/**
 * Uses ScrollState.Saver so the offset survives activity recreation and process death; a fresh
 * state starts at offset 0.
 */
@Composable
fun rememberScrollPosition(): ScrollState =
    rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }

/**
 * Draws one course as a tappable card: subject icon, name, teacher and room, status markers,
 * progress, and start and end times. A course whose end is before `time` is drawn at 60% opacity,
 * so the value of `time` decides which cards look finished.
 */
@Composable
fun EventCard(
    event: Course,
    time: LocalDateTime,
    onTap: () -> Unit,
) {
    val appColors = LocalAppColors.current
    // This single subject colour drives the gradient, the border and the progress bar, so every
    // course of one subject looks the same.
    val accentColor = subjectColor(event.subject)
    val cardShape = RoundedCornerShape(20.dp)

    // Modifier order matters here: clip comes before background and clickable so the fill and the
    // ripple stay inside the rounded shape. Padding comes last so the padded area is still
    // tappable. Each accent tint is composited over the surface colour, which makes the gradient
    // opaque whatever sits behind the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Courses that are already over are dimmed
                alpha = if (event.end.isBefore(time)) 0.6f else 1f
            }
            .clip(cardShape)
            .background(
                Brush.linearGradient(
                    listOf(
                        accentColor.copy(alpha = 0.23f).compositeOver(appColors.surface),
                        accentColor.copy(alpha = 0.08f).compositeOver(appColors.surface),
                    )
                )
            )
            .border(0.9.dp, accentColor.copy(alpha = 0.32f), cardShape)
            .clickable(onClick = onTap)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SubjectIcon(event.subject, 46)
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A cancelled course keeps its name but is struck through, and the label next to
                // it marks it as cancelled.
                Text(
                    text = SubjectCatalog.displayName(event.subject),
                    modifier = Modifier.weight(1f),
                    textDecoration = if (event.isCancelled) TextDecoration.LineThrough else null,
                    style = AppTextStyles.title,
                )
                if (event.isCancelled) {
                    Icon(
                        imageVector = Icons.Rounded.Cancel,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFFFF3B30),
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    Text(
                        text = "Annul\u00e9",
                        color = Color(0xFFFF3B30),
                        fontWeight = FontWeight.SemiBold,
                        style = AppTextStyles.caption,
                    )
                }
            }

            // Blank teacher or room values are dropped before joining. For example, teacher "T"
            // and room "B12" give "T · Salle B12", room "B12" alone gives "Salle B12", and two
            // blanks give an empty string, which skips the line below.
            val details = listOfNotNull(
                event.teacher.takeUnless { it.isBlank() },
                event.room.takeUnless { it.isBlank() }?.let { "Salle $it" },
            ).joinToString(" \u00b7 ")
            if (details.isNotEmpty()) {
                Text(
                    text = details,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    style = AppTextStyles.body,
                )
            }

            // Cancellation takes precedence, so a course that is both modified and cancelled shows
            // only the cancelled marker.
            if (event.isModified && !event.isCancelled) {
                InfoChip("Modifi\u00e9", appColors.warning, icon = Icons.Rounded.ErrorOutline)
            }

            // The progress indicator is left out for cancelled courses; for the others it gets the
            // same `time` that controls dimming.
            if (!event.isCancelled) {
                CourseProgress(event, accentColor, time)
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // A right-aligned column with the start time over the end time; the end time is muted.
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(
                text = formatTime(event.start),
                fontWeight = FontWeight.SemiBold,
                style = AppTextStyles.caption,
            )
            Text(
                text = formatTime(event.end),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = AppTextStyles.caption,
            )
        }
    }
}

/**
 * Lists one day's courses as EventCards with nothing between them. When the cache holds no data
 * yet, the list is simply empty.
 */
@Composable
fun DayCourseList(
    date: LocalDate,
    cache: CachedValue,
    now: LocalDateTime,
    onCourseClick: (Course) -> Unit,
) {
    // The cache value is null until something has loaded. A course is matched on its start date
    // only, so a course running past midnight shows up on its first day alone.
    val dayCourses = (cache.data.value as List<Course>?)
        ?.filter { it.start.toLocalDate() == date }
        ?.sortedWith(compareBy { it.start })

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = ScreenHorizontalPadding,
            top = 12.dp,
            end = ScreenHorizontalPadding,
            bottom = ScreenBottomPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        items(dayCourses.orEmpty()) { course ->
            EventCard(course, now) { onCourseClick(course) }
        }
    }
}

/**
 * Circular 44 dp tap target for previous/next day. The icon has no description of its own, so
 * `description` supplies what accessibility services announce. The auto-mirrored arrows flip in
 * right-to-left layouts.
 */
@Composable
fun DayNavButton(
    isNext: Boolean,
    description: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = if (isNext) Icons.AutoMirrored.Rounded.KeyboardArrowRight else Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
            contentDescription = null,
        )
    }
}

/**
 * One row for a break between courses: icon, label, time range and length in minutes.
 */
@Composable
fun TimeSlotItem(
    pause: Pause,
) {
    val colors = LocalAppColors.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(colors.iconBackground.copy(alpha = 0.7f)),
            contentAlignment = Alignment.Center,
        ) {
            // The restaurant icon is chosen by exact label equality; any other label, including a
            // different spelling, gets the coffee icon.
            val icon = if (pause.label == "Pause d\u00e9jeuner") Icons.Rounded.Restaurant else Icons.Rounded.Coffee
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = Color(0xFF142344),
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = pause.label,
                fontWeight = FontWeight.SemiBold,
                style = AppTextStyles.body,
            )
            Text(
                text = formatTime(pause.start) + " \u2013 " + formatTime(pause.end),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.caption,
            )
        }
        // ChronoUnit.MINUTES.between counts whole minutes and truncates any remainder. For
        // example, 12:00 to 13:30 gives "90 min", and an end before the start gives a negative
        // number.
        Text(
            text = "${ChronoUnit.MINUTES.between(pause.start, pause.end)} min",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.caption,
        )
    }
}

/**
 * Root agenda screen. The day pager, the header, the insights card and the date picker all read
 * and move the same pager state. Navigation goes out through `onNavigate` as route strings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgendaScreen(
    onNavigate: (String) -> Unit,
) {
    val colors = LocalAppColors.current
    val repository = LocalSessionRepository.current
    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()

    // Page 5000 is the day the screen was first opened
    val baseDate = rememberSaveable { mutableStateOf(LocalDate.now()) }
    // 10000 pages starting at 5000 allow up to 5000 days before and 4999 days after the base date.
    val pagerState = rememberPagerState(initialPage = 5000) { 10000 }
    // Displayed day = base date + (page − 5000). For example, page 5003 is three days after the
    // base date and page 4999 is the day before it.
    val date = baseDate.value.plusDays((pagerState.currentPage - 5000).toLong())
    // Plain remember is used, unlike baseDate, so an open picker is closed again after recreation.
    val showDatePicker = remember { mutableStateOf(false) }
    // A plain map rather than snapshot state, so adding an entry does not trigger recomposition.
    // It gains one entry per distinct week start visited and is dropped when the screen leaves
    // composition.
    val caches = remember { LinkedHashMap<LocalDate, CachedValue>() }

    val weekStart = startOfWeek(date)
    // This is the cache for the currently displayed week; it feeds the Saturday check and the
    // pull-to-refresh state.
    val cache = obtainCachedState(caches, repository, weekStart)

    // Starts at the time of first composition and then updates once a minute until the screen
    // leaves composition. Card dimming and progress can therefore lag real time by up to a minute.
    val now = produceState(LocalDateTime.now()) {
        while (true) {
            delay(60_000)
            value = LocalDateTime.now()
        }
    }

    // settledPage emits its current value as soon as collection starts; drop(1) skips that value
    // so haptics fire only on later settles.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }
            .drop(1)
            .collect { haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(vertical = 4.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Moves relative to the displayed date rather than the base date; scrollToDate
                // turns that into a page number.
                DayNavButton(false, "Jour pr\u00e9c\u00e9dent") {
                    scrollToDate(scope, baseDate, pagerState, date.minusDays(1))
                }
                Text(
                    text = formatDayTitle(date),
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable { showDatePicker.value = true }
                        .padding(horizontal = 4.dp, vertical = 12.dp),
                    maxLines = 1,
                    style = AppTextStyles.title,
                )
                // LocalDate.now() is read on every recomposition, so the shortcut also reappears
                // after midnight on the next recomposition.
                if (date != LocalDate.now()) {
                    Text(
                        text = "Aujourd'hui",
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { scrollToDate(scope, baseDate, pagerState, LocalDate.now()) }
                            .padding(horizontal = 8.dp, vertical = 12.dp),
                        color = colors.primary,
                        fontWeight = FontWeight.SemiBold,
                        style = AppTextStyles.body,
                    )
                }
                DayNavButton(true, "Jour suivant") {
                    scrollToDate(scope, baseDate, pagerState, date.plusDays(1))
                }
            }

            // Monday to Saturday; Saturday only shows up when it has courses
            val weekDays = (0..5).map { weekStart.plusDays(it.toLong()) }
            // Saturday is kept only if the loaded week has a course starting that day. While data
            // is still null Saturday is hidden, and the row gains a sixth cell once data arrives.
            val visibleDays = weekDays.filter { day ->
                day.dayOfWeek != DayOfWeek.SATURDAY ||
                    (cache.data.value as List<Course>? ?: emptyList()).any { it.start.toLocalDate() == day }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Background priority: the selected day uses the primary colour, then today uses
                // its highlight, and any other day is transparent. The text colour below follows
                // the same order so it contrasts with the fill.
                for (day in visibleDays) {
                    val isSelected = day == date
                    val isToday = day == LocalDate.now()
                    val background = if (isSelected) {
                        colors.primary
                    } else if (isToday) {
                        colors.todayHighlight
                    } else {
                        Color.Transparent
                    }
                    // Role.Tab together with the `selected` semantics lets accessibility services
                    // announce the strip as tabs and identify the current day.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(46.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(background)
                            .clickable(role = Role.Tab) { scrollToDate(scope, baseDate, pagerState, day) }
                            .semantics { selected = isSelected },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                    ) {
                        val textColor = if (isSelected) {
                            colors.onPrimary
                        } else if (!isToday) {
                            MaterialTheme.colorScheme.onSurface
                        } else {
                            colors.primary
                        }
                        // Takes the first three characters of the weekday name and title-cases the
                        // first one with the app locale; for a name such as "lundi" this gives
                        // "Lun". The emptiness check avoids indexing an empty string.
                        var dayLabel = dayOfWeekName(day).take(3)
                        if (dayLabel.isNotEmpty()) {
                            dayLabel = dayLabel[0].titlecase(AppLocale) + dayLabel.substring(1)
                        }
                        Text(
                            text = dayLabel,
                            color = textColor,
                            fontWeight = FontWeight.SemiBold,
                            style = AppTextStyles.label,
                        )
                        Text(
                            text = day.dayOfMonth.toString(),
                            color = textColor,
                            fontWeight = FontWeight.SemiBold,
                            style = AppTextStyles.body,
                        )
                    }
                }
            }
        }

        // Card that opens the "scheduleinsights" route. The outer padding comes before surfaceCard
        // so the margin stays outside the card and outside the tap area.
        Row(
            modifier = Modifier
                .padding(start = ScreenHorizontalPadding, top = 12.dp, end = ScreenHorizontalPadding)
                .fillMaxWidth()
                .surfaceCard(18.dp)
                .clickable { onNavigate("scheduleinsights") }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd))),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Insights,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Mon mois de cours",
                    style = AppTextStyles.headline,
                )
                Text(
                    text = "Heures par mati\u00e8re, semaine par semaine",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = AppTextStyles.caption,
                )
            }
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // The refresh indicator shows only while a load runs over data that is already present, so
        // the very first load does not show up as a pull-to-refresh.
        val refreshing = cache.isLoading && cache.data.value != null
        // Pulling forces a refresh of the displayed week's cache only; other cached weeks are left
        // untouched.
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = { cache.refresh(true) },
            modifier = Modifier.fillMaxSize(),
        ) {
            // Each page computes its own date and fetches its week cache from the shared map, so
            // neighbouring pages in the same week reuse one CachedValue. A page in a new week
            // creates and starts loading its cache as soon as the pager composes it.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val pageDate = baseDate.value.plusDays((page - 5000).toLong())
                DayEvents(
                    pageDate,
                    obtainCachedState(caches, repository, startOfWeek(pageDate)),
                    now.value,
                ) { course ->
                    onNavigate("course/${Uri.encode(course.subject)}/${course.start}")
                }
            }
        }
    }

    if (showDatePicker.value) {
        // The picker works in UTC epoch milliseconds, so the displayed date is converted at UTC
        // midnight. The reverse conversion below also uses UTC, so the day round-trips unchanged
        // in any device time zone.
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        )
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        pickerState.selectedDateMillis?.let { millis ->
                            val picked = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                            scrollToDate(scope, baseDate, pagerState, picked)
                        }
                        showDatePicker.value = false
                    }
                ) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker.value = false }) {
                    Text("Annuler")
                }
            },
        ) {
            DatePicker(state = pickerState)
        }
    }
}

/**
 * Returns the week's cache, creating it if it is missing; repeated calls with the same week start
 * return the same instance. A new cache is stored under a key such as "edt-" followed by the ISO
 * date, and is refreshed once without forcing when it is created. Later refreshes only happen when
 * a caller asks for them.
 */
fun obtainCachedState(
    caches: MutableMap<LocalDate, CachedValue>,
    repository: SessionRepository,
    weekStart: LocalDate,
): CachedValue {
    var cache = caches[weekStart]
    if (cache == null) {
        // The fetch lambda captures this week start, so each cache always reloads its own week.
        cache = CachedValue(repository, "edt-$weekStart") { repository.fetchWeek(weekStart) }
        cache.refresh(false)
        caches[weekStart] = cache
    }
    return cache
}

/**
 * Inverse of the page-to-date mapping. The page is the day difference from the base date plus
 * 5000; with the base date on a Monday, the following Thursday is page 5003. The base date is only
 * read here, so the page numbering stays fixed for the life of the state.
 */
fun scrollToDate(
    scope: CoroutineScope,
    baseDate: MutableState<LocalDate>,
    pagerState: PagerState,
    date: LocalDate,
) {
    val page = ChronoUnit.DAYS.between(baseDate.value, date).toInt() + 5000
    // The scroll is launched in the screen's scope and animates through every page in between, so
    // a far jump briefly composes each of those pages and can create their week caches.
    scope.launch { pagerState.animateScrollToPage(page) }
}

// Les cours de la semaine qui commence le lundi [weekStart].
suspend fun SessionRepository.fetchWeek(weekStart: LocalDate): List<Course> = WeekLoader(dataSource, weekStart)

/**
 * Les cours d'un jour avec, entre deux cours, la pause déjeuner ou la récréation ; un appui sur un
 * cours l'ouvre. Sans données encore : un indicateur, ou le message d'erreur.
 */
@Composable
fun DayEvents(
    date: LocalDate,
    cache: CachedValue,
    now: LocalDateTime,
    onCourseClick: (Course) -> Unit,
) {
    // Same selection as DayCourseList: null until the week loads, otherwise only courses starting
    // on `date`, sorted by start time. That null is passed on as is, together with the cache.
    val courses = (cache.data.value as List<Course>?)?.filter { it.start.toLocalDate() == date }?.sortedBy { it.start }
    // The content lambda calls the function returned by AppNavGraph on this list scope. The click
    // callback casts its argument back to Course before calling onCourseClick.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = ScreenHorizontalPadding, top = 12.dp, end = ScreenHorizontalPadding, bottom = ScreenBottomPadding),
        verticalArrangement = Arrangement.spacedBy(9.dp),
        content = { AppNavGraph(courses, cache, now, { course: Any? -> onCourseClick(course as Course) }, 2)(this) },
    )
}
