/*
 * Provides Compose helpers and utilities for an agenda timesheet: an animated content switcher
 * driven by a Transition, image composables, pin support for lazy lists, and screens that load
 * course entries through a keyed cache and total their hours. There are also helpers for
 * serializers, view models, stream reading and unsigned parsing. AnimatedStateContent drives
 * TransitionStateContent, which keeps a list of visible states and a map of per-state content that
 * are rebuilt together. MonthPicker and EditEntryScreen both key their cache on a week-start date
 * and hand rendering to list-item builders. entryHours and summarizeHoursByName turn loaded
 * courses into per-subject totals, and readAllBytes fills chunks that combineChunks then joins.
 */
package app.agenda

import androidx.collection.MutableScatterMap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createDeferredAnimation
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.campus.Course
import app.navigation.CachedValue
import app.navigation.rememberCached
import app.campus.SchoolService
import app.subject.LocalAppColors
import app.ui.ScreenHorizontalPadding
import app.ui.LazyContentBuilder
import app.ui.DateRangeLoader
import app.ui.GradeComponents.subjectColor as rememberSubjectColor
import app.ui.startOfWeek
import app.ui.subjectHoursItems
import java.io.IOException
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.ArrayDeque
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer

/**
 * Volatile makes a write from one thread visible to reads on other threads; JvmField exposes this
 * as a plain static field with no getter or setter.
 */
@Volatile
@JvmField
var sharedText: String? = null

@Composable
fun MonthPicker(onSubject: (String) -> Unit) {
    val colors = LocalAppColors.current
    // Takes its anchor date from startOfWeek on today; both the cache key and the loader derive
    // from it, so a new anchor gives a new key and a new fetch lambda.
    val startOfMonth = startOfWeek(LocalDate.now())
    val cacheKey = "edt-month-${startOfMonth}"
    val loader = remember<suspend (SchoolService) -> Any?>(startOfMonth) {
        DateRangeLoader(startOfMonth)
    }
    val cache = rememberCached(cacheKey, fetch = loader)
    // The selected period index starts at 0, and rememberSaveable keeps it through configuration
    // changes and process recreation.
    val selectedPeriod = rememberSaveable { mutableIntStateOf(0) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(colors.background),
        contentPadding = PaddingValues(
            start = ScreenHorizontalPadding,
            top = 8.dp,
            end = ScreenHorizontalPadding,
            bottom = 40.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        subjectHoursItems(cache, startOfMonth, colors, selectedPeriod, onSubject)
    }
}

/**
 * Keeps courses whose start date lies in [anchor, anchor + days) and that count for more than zero
 * hours, then groups them by subject and returns the subject, summed hours and entry count, sorted
 * by lower-cased subject. Example: anchor a Monday and days 7, with two 90-minute Math courses
 * that week and one cancelled, gives ("Math", 3.0, 2). With no data the result is an empty list.
 */
fun CachedValue.summarizeHoursByName(
    anchor: LocalDate,
    days: Long,
): List<Triple<String, Double, Int>> {
    val rangeStart = anchor
    val rangeEnd = anchor.plusDays(days)
    val inRange = (data.value as List<Course>?).orEmpty().filter { course ->
        !course.start.toLocalDate().isBefore(rangeStart) &&
            course.start.toLocalDate().isBefore(rangeEnd) &&
            course.entryHours() > 0.0
    }
    return inRange.groupBy { it.subject }
        .map { (subject, entries) ->
            Triple(
                subject,
                entries.sumOf { it.entryHours() },
                entries.size,
            )
        }
        .sortedBy { it.first.lowercase() }
}

@Composable
fun EditEntryScreen(subject: String, start: LocalDateTime?) {
    val colors = LocalAppColors.current
    // With no start the anchor comes from today; the key and loader are built as in MonthPicker,
    // so the same anchor date gives the same cache key.
    val initialMonth = startOfWeek(start?.toLocalDate() ?: LocalDate.now())
    val cacheKey = "edt-month-${initialMonth}"
    val loader = remember<suspend (SchoolService) -> Any?>(initialMonth) {
        DateRangeLoader(initialMonth)
    }
    val cache = rememberCached(cacheKey, fetch = loader)
    val entries = cache.data.value as List<Course>?
    // An entry must match both subject and start exactly; while data is not loaded, or when start
    // is null, entry is null and LazyContentBuilder receives null.
    val entry = entries?.firstOrNull { it.subject == subject && it.start == start }
    val subjectColor = rememberSubjectColor(subject)
    // Read again on every recomposition, not remembered.
    val now = LocalDateTime.now()
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(colors.background),
        contentPadding = PaddingValues(
            start = ScreenHorizontalPadding,
            top = 8.dp,
            end = ScreenHorizontalPadding,
            bottom = 40.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = LazyContentBuilder(subjectColor.value.toLong(), entry, now, start, entries, subject, cache, colors),
    )
}

/**
 * Rounds to whole minutes and splits the total into hours and minutes: 1.5 gives "1 h 30", 1.05
 * gives 63 minutes and "1 h 03", and 2.0 gives "2 h".
 */
fun Double.formatHours(): String {
    val total = Math.round(this * 60).toInt()
    val hours = total / 60
    val minutes = total % 60
    return if (minutes == 0) "$hours h" else "$hours h ${"%02d".format(minutes)}"
}

fun Course.entryHours(): Double {
    // Measures from start to end in whole minutes; cancelled entries, non-positive spans and spans
    // over 240 minutes count as 0.0, and 90 minutes gives 1.5.
    val minutes = Duration.between(start, end).toMinutes()
    return if (isCancelled || minutes <= 0 || minutes > 240) 0.0 else minutes / 60.0
}
