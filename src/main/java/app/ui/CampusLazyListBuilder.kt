/*
 * Fills lazy lists for several screens and handles two UI callbacks. The LazyListScope extensions
 * read the repositories and summaries passed in and emit items in a fixed order. The caller owns
 * every MutableState they read or pass down to the composables. onNotificationPermissionResult
 * applies a toggle value that was stored before the permission request, and
 * onReminderTimeConfirmed turns the picker's time into a minute count for scheduleReminder.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import app.campus.CampusPreferences
import app.campus.CampusSettings
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationRef
import app.navigation.SessionRepository
import app.data.WorkloadRepository
import app.notifications.updateNotifications
import app.stats.dailyTotals
import app.subject.AppColors
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

internal fun LazyListScope.subjectListContent(
    subjects: List<SubjectSummary>,
    settings: CampusSettings,
    palette: AppColors,
    periods: List<Any?>,
    selection: MutableState<Any?>,
) {
    item { SubjectsHeader(settings) }
    // Only subjects whose average() is non-null count here; with three subjects and one of them
    // ungraded, graded has two entries and the comparison item appears.
    val graded = subjects.filter { it.average() != null }
    // La comparaison n'a de sens qu'avec au moins deux matières notées
    if (graded.size >= 2) {
        item { SubjectsComparison(graded) }
    }
    item { SubjectsOverview(subjects, palette) }
    item { PeriodsOverview(periods, palette) }
    // The header and both overviews are emitted even for an empty list; only the detail item needs
    // at least one subject.
    if (subjects.isNotEmpty()) {
        item { SubjectsDetail(subjects, selection, palette, periods) }
    }
}

internal fun LazyListScope.subjectChipsContent(
    subjects: ArrayList<SubjectSummary>,
    settings: CampusSettings,
    palette: AppColors,
    haptics: HapticFeedback,
    onSelect: (SubjectSummary) -> Unit,
) {
    // Items are keyed by id, so Compose keeps each chip's state when the list is reordered; ids
    // must be unique within the list, or the lazy list throws.
    items(subjects, key = { it.id }) { subject ->
        SubjectChip(subject, settings, palette, haptics, onSelect)
    }
}

internal fun onNotificationPermissionResult(
    granted: Boolean,
    pendingEnabled: MutableState<Boolean?>,
    session: SessionRepository,
    context: Context,
    preferences: CampusPreferences,
    status: MutableState<Any?>,
) {
    // A null pending value means no toggle is waiting on this permission result, so nothing is
    // updated or shown.
    val enabled = pendingEnabled.value
    if (enabled != null) {
        if (granted) {
            updateNotifications(context, preferences, session, status, enabled)
        } else {
            session.showMessage("Autorise les notifications de Campus dans les réglages du téléphone.")
        }
    }
    // The pending value is cleared on every path, so a later result cannot apply the same toggle
    // again.
    pendingEnabled.value = null
}

internal fun LazyListScope.workloadContent(
    repository: WorkloadRepository,
    today: LocalDate,
    palette: AppColors,
    weekOffset: MutableIntState,
    onDaySelected: (String) -> Unit,
) {
    // The list shows loading while neither data nor error exists, and the error card only when
    // data is absent; existing data is shown even if error() is non-null.
    if (repository.data.value == null && repository.error() == null) {
        item { LoadingTitle() }
        item { LoadingCard() }
    } else if (repository.data.value == null) {
        item { WorkloadError(repository) }
    } else {
        // The summary covers 28 days from today, and total adds each day's second value, e.g. 1.5,
        // 2 and 0.5 give 4.0.
        val days = dailyTotals(repository, today, 28L)
        var total = 0.0
        for (day in days) {
            total += (day.second as Number).toDouble()
        }
        item { WorkloadSummary(palette, days, total) }
        item { WeekSelector(weekOffset, today, palette) }
        // weekOffset shifts the window by whole weeks from today, not from the start of a calendar
        // week: an offset of -1 starts seven days earlier.
        val weekStart = today.plusWeeks(weekOffset.intValue.toLong())
        val week = dailyTotals(repository, weekStart, 7L)
        item { WeekChart(week, onDaySelected, days) }
    }
}

internal fun onReminderTimeConfirmed(
    enabled: Boolean,
    timePickerState: TimePickerState,
    session: SessionRepository,
    context: Context,
    launcher: ActivityResultLauncher<String>,
    reminderMinutes: MutableIntState,
) {
    // Minutes depuis minuit, ou -1 pour désactiver le rappel
    val minutes = if (enabled) {
        // Example: 7:30 gives 7 * 60 + 30 = 450.
        timePickerState.hour * 60 + timePickerState.minute
    } else {
        -1
    }
    scheduleReminder(session, context, launcher, reminderMinutes, minutes)
}

internal fun LazyListScope.conversationContent(
    events: ChatRepository,
    pagerState: Conversation,
    conversationEntry: String,
    itemProvider: ConversationRef,
    childKeys: MutableState<Any?>,
) {
    if (events.messages().isEmpty()) {
        item { EmptyConversationHint() }
    }
    events.messages().forEachIndexed { noteIdx, current ->
        val prev = events.messages().getOrNull(noteIdx - 1)
        // Days are taken in the device's current time zone, so headers follow the local calendar
        // day.
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(current.sentAt), ZoneId.systemDefault())
            .toLocalDate()
        val messageId = current.id
        // En-tête de date quand le jour change par rapport au message précédent
        if (prev == null || LocalDateTime.ofInstant(Instant.ofEpochMilli(prev.sentAt), ZoneId.systemDefault())
                .toLocalDate() != date
        ) {
            // The date prefix keeps the header's key apart from the message's own key below, since
            // both use messageId.
            item(key = "day-$date-$messageId") {
                DateHeader(date)
            }
        }
        item(key = messageId) {
            MessageItem(
                pagerState,
                current,
                conversationEntry,
                prev,
                events,
                itemProvider,
                childKeys
            )
        }
    }
    // The typing bubble follows the last message only when conversationEntry sent it and it is
    // either seen, or the conversation is not closed and is active.
    val appearanceSettings = events.messages().lastOrNull()
    if (appearanceSettings != null && appearanceSettings.senderId == conversationEntry &&
        (appearanceSettings.seen || (!pagerState.isClosed && pagerState.isActive))
    ) {
        item { ConversationUi.TypingBubble(appearanceSettings, itemProvider) }
    }
}
