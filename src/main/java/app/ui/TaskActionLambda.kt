/*
 * Runs one of several UI callbacks, picked by kind, from five untyped slots whose meaning differs
 * per branch. Each branch casts its slots when the callback runs, so a slot of the wrong type
 * throws ClassCastException then, not at construction. The secondary constructors take typed
 * arguments and reorder them into the slots that kinds 5, 6 and 7 read. Branches either write
 * Compose state holders directly or launch coroutines on a passed scope without waiting for them.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.agenda.scrollToDate
import app.campus.Grade
import app.campus.Homework
import app.chat2.AccountPrefs
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationRef
import app.chat2.LoadRoutine
import app.chat2.OpenConversationCoroutine
import app.subject.SubjectCatalog
import app.chat.stopRecordingAndSend
import app.chat2.ChatReply
import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Kinds 0 to 8 each have a case; any other value runs the final case, which launches LoadRoutine.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TaskActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : () -> Unit {

    /**
     * Puts repository in the first slot and timeState in the second, the order kind 5 reads.
     */
    constructor(timeState: TimePickerState, repository: SessionRepository, context: Context, launcher: ActivityResultLauncher<String>, reminderState: MutableIntState) : this(repository, timeState, context, launcher, reminderState, 5)

    /**
     * Slot order becomes ref, localId, chatRepository, scope, visible, matching kind 7.
     */
    constructor(ref: ConversationRef, chatRepository: ChatRepository, localId: String, scope: CoroutineScope, visible: MutableState<Boolean>) : this(ref, localId, chatRepository, scope, visible, 7)

    constructor(conversation: Conversation, scope: CoroutineScope, repository: SessionRepository, draft: MutableState<Any?>, chatRepository: ChatRepository) : this(repository, conversation, scope, draft, chatRepository, 6)

    override fun invoke() {
        when (kind) {
            0 -> {
                // substringBefore returns the whole string when there is no space. For example,
                // "Contrôle continu" with subject name "Maths" gives "Contrôle Maths.pdf".
                val prefix = (fourth as String).substringBefore(' ')
                val subjects = SubjectCatalog
                val grade = fifth as Grade
                val fileName = prefix + " " + SubjectCatalog.displayName(grade.subject) + ".pdf"
                val homeworkId = grade.id
                val arguments = mapOf(Pair("idDevoir", homeworkId.toString()))
                (first as SessionRepository).startFileDownload(second as String, third as String, "NODEVOIR", fileName, arguments)
            }
            1 -> {
                val list = first as ArrayList<Homework>
                val dates = ArrayList<LocalDate>(list.size)
                for (homework in list) {
                    dates.add(homework.date)
                }
                // The tab index is the date's position among the distinct homework dates in
                // ascending order. For example, dates [Mar 5, Mar 3, Mar 5] become [Mar 3, Mar 5],
                // so Mar 5 gives 1; a date with no homework gives -1 and nothing scrolls.
                val index = dates.distinct().sorted().indexOf(second as LocalDate)
                if (index >= 0) {
                    val listState = fifth as PagerState
                    val tabIndexes = fourth as Map<Any?, Any?>
                    val scrollToTabSuspend = ScrollToTabSuspend(tabIndexes, listState, index, null)
                    (third as CoroutineScope).launch(block = scrollToTabSuspend)
                }
            }
            2 -> {
                val repository = first as SessionRepository
                val prefs = second as AccountPrefs
                // The profile update runs first; then the name holders take the prefs values and
                // the fifth holder is cleared.
                repository.applyProfileUpdate(prefs, false)
                val firstName = prefs.firstName
                (third as MutableState<String?>).value = firstName
                val lastName = prefs.lastName
                (fourth as MutableState<String?>).value = lastName
                (fifth as MutableState<String?>).value = null
            }
            3 -> {
                val number = (first as DatePickerState).selectedDateMillis
                // With no selected date the agenda does not move, but the flag below is cleared in
                // both cases.
                if (number != null) {
                    // Material3 date pickers report UTC midnight, so converting in UTC keeps the
                    // chosen day in any device time zone.
                    val date = Instant.ofEpochMilli(number.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
                    val agendaScroll = third as MutableState<LocalDate>
                    val listState = fourth as PagerState
                    scrollToDate(second as CoroutineScope, agendaScroll, listState, date)
                }
                (fifth as MutableState<Boolean>).value = false
            }
            4 -> {
                val themes = SettingsComponents.themes
                // Maps the on-screen crop frame back to a square region of the bitmap
                val frameSize = third as MutableFloatState
                val h = frameSize.floatValue
                val bitmap = first as Bitmap
                // scale is screen pixels per bitmap pixel at zoom 1, with the shorter side filling
                // the frame; a 2000x1000 bitmap in a 500 frame gives 0.5.
                val scale = h / Math.min(bitmap.width, bitmap.height)
                val h2 = frameSize.floatValue
                val zoom = fourth as MutableFloatState
                // This is the frame side in bitmap pixels; with frame 500, zoom 2 and scale 0.5,
                // cropSize is 500.
                val cropSize = h2 / (zoom.floatValue * scale)
                val centerX = bitmap.width / 2.0f
                val cropPanOffset = fifth as MutableState<Offset>
                // The screen-space pan is divided by zoom*scale and subtracted from the bitmap
                // center, so a pan x of 100 in the example gives a crop center x of 1000 - 100 =
                // 900.
                val cropLeft = centerX - cropPanOffset.value.x / (zoom.floatValue * scale)
                val cropTop = bitmap.height / 2.0f - cropPanOffset.value.y / (zoom.floatValue * scale)
                val halfSize = cropSize / 2
                // The rounded corner is clamped into the bitmap; in the example left is 900 - 250
                // = 650 and top is 500 - 250 = 250.
                val left = (cropLeft - halfSize).roundToInt().coerceIn(0, bitmap.width - 1)
                val top = (cropTop - halfSize).roundToInt().coerceIn(0, bitmap.height - 1)
                var cropPixels = cropSize.roundToInt()
                // The square shrinks to fit from the clamped corner, and is kept at 1 or more
                // because createBitmap rejects zero sizes. In the example maxSize is min(1350,
                // 750) = 750, so 500 stays.
                val maxSize = Math.min(bitmap.width - left, bitmap.height - top)
                if (cropPixels > maxSize) {
                    cropPixels = maxSize
                }
                if (cropPixels < 1) {
                    cropPixels = 1
                }
                var crop = Bitmap.createBitmap(bitmap, left, top, cropPixels, cropPixels)
                // Crops larger than 640 are scaled to exactly 640x640; smaller ones keep their
                // size.
                if (cropPixels > 640) {
                    crop = Bitmap.createScaledBitmap(crop, 640, 640, true)
                }
                val onDone = second as (Bitmap) -> Unit
                onDone.invoke(crop)
            }
            5 -> {
                val timeState = second as TimePickerState
                val launcher = fourth as ActivityResultLauncher<String>
                val reminderState = fifth as MutableIntState
                // The time is passed as minutes after midnight, so 7:30 becomes 450.
                SettingsComponents.saveReminderTime(first as SessionRepository, third as Context, launcher, reminderState, timeState.hour * 60 + timeState.minute)
            }
            6 -> {
                val sessionRepository = first as SessionRepository
                val conversation = second as Conversation
                val coroutineScope = third as CoroutineScope
                val holderDraft = fourth as MutableState<Any?>
                val chatRepository = fifth as ChatRepository
                stopRecordingAndSend(conversation, coroutineScope, sessionRepository, holderDraft as MutableState<ChatReply?>, sessionRepository.chat)
            }
            7 -> {
                val chatRepository = third as ChatRepository
                val localId = second as String
                val ref = first as ConversationRef
                // The theme is set before the personal-theme check, and the conversation is opened
                // only when that check is false; the visibility flag is cleared either way.
                chatRepository.setTheme(localId, ref)
                if (!chatRepository.isPersonalTheme(localId)) {
                    val openConversationCoroutine = OpenConversationCoroutine(chatRepository, ref, localId)
                    (fourth as CoroutineScope).launch { openConversationCoroutine() }
                }
                (fifth as MutableState<Boolean>).value = false
            }
            8 -> {
                val holderReply = second as MutableState<ChatMessage?>
                val message = first as ChatMessage
                val holderReplyDraft = fourth as MutableState<Any?>
                val clearPicked = fifth as MutableState<Any?>
                // Makes message the reply target and copies its body into the text holder, then
                // clears the other two holders.
                holderReply.value = message
                val bodyDraft = message.body
                (third as MutableState<String?>).value = bodyDraft
                holderReplyDraft.value = null
                clearPicked.value = null
            }
            else -> {
                val chatRepository = second as ChatRepository
                val message = third as ChatMessage
                val conversation = fourth as Conversation
                val sendMessageCoroutine = LoadRoutine(chatRepository, message, conversation, null)
                (first as CoroutineScope).launch(block = sendMessageCoroutine)
                val clearReply = fifth as MutableState<Any?>
                clearReply.value = null
            }
        }
    }
}
