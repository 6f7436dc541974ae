/*
 * Bundles a deferred UI action as a no-argument function. A constructor stores up to three untyped
 * arguments plus a kind, and invoke casts them back and runs the branch for that kind. The four
 * constructors differ only in parameter order and in which slot must be a MutableState, and the
 * three-state one always sets kind 17. Branches update Compose state, write preferences, launch
 * coroutines on a passed scope or call a passed callback. Kind 3 returns a new MutableState and
 * every other branch returns Unit. Arguments must match the kind's casts, or invoke throws.
 */
package app.navigation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.agenda.scrollToDate
import app.assistant.AiModel
import app.assistant.initModelCoroutine
import app.assistant.SavedSheet
import app.campus.AiConnector
import app.campus.Grade
import app.campus.GradesData
import app.campus.Homework
import app.campus.JsonHelpers
import app.campus.Period
import app.campus.TabItemHolder
import app.chat2.CampusSite
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ResetRoutine
import app.ui.AppIcon
import app.ui.DateRecord
import app.ui.HomeworkRepository
import app.ui.nextPageCoroutine
import app.ui.PlannerPreset
import app.ui.SettingsComponents
import app.ui.SimulatedGrade
import app.ui.SyncCoroutine
import app.chat.GradeViews
import app.ui.findOption
import app.ui.pages
import app.ui.setHomeworkDone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class ActionRunner : () -> Any? {
    /**
     * Selects the branch in invoke, and the meaning of state, target and payload depends entirely
     * on it.
     */
    val kind: Int
    val state: Any?
    val target: Any?
    val payload: Any?

    constructor(state: MutableState<*>, target: MutableState<*>, payload: MutableState<*>) {
        // This is the fixed kind for the three-state constructor. Its branch clears the first
        // state and ends any message edit.
        kind = 17
        this.state = state
        this.target = target
        this.payload = payload
    }

    constructor(target: Any?, state: MutableState<*>, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.state = state
        this.payload = payload
    }

    constructor(payload: Any?, target: Any?, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
        this.state = state
    }

    constructor(target: Any?, payload: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.state = state
    }

    override fun invoke(): Any? {
        when (kind) {
            // Hides the prompt, records in preferences that the connector notice was seen, then
            // hands the aiconnector route to the callback.
            0 -> {
                (state as MutableState<Boolean>).value = false
                (target as SessionRepository).prefs.putJson("whatsNew.aiConnector", "1")
                (payload as (String) -> Unit).invoke("aiconnector")
            }
            1 -> {
                // Copies payload as plain text, then sets the state to true once the clip is
                // placed.
                val cm = (target as Context).getSystemService("clipboard") as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("Campus", payload as String?))
                (state as MutableState<Boolean>).value = true
            }
            2 -> {
                (state as MutableState<Boolean>).value = false
                (target as CoroutineScope).launch(block = SyncCoroutine(payload as AiConnector))
            }
            3 -> {
                // Initial choice: the preset's match, else the latest grade's label, else from the options
                val options = state as List<String>
                val held = target as PlannerPreset?
                val selected = held?.let { findOption(it.subject, options) } ?: run {
                    // Undated grades sort as LocalDate.MIN, so any dated grade wins. For example,
                    // one dated and one undated grade give the dated one's subject. A preset with
                    // no matching option also falls through to here, and with no grades the first
                    // option is used, or null if options is empty.
                    val latest = (payload as List<Grade>).maxByOrNull { it.date ?: LocalDate.MIN }
                    if (latest != null) latest.subject else options.firstOrNull()
                }
                // This is the only branch whose result is not Unit, and it gives the caller a
                // state holding the initial choice.
                return mutableStateOf(selected)
            }
            4 -> {
                (state as MutableState<String?>).value = target as String?
                (payload as MutableIntState).intValue = 0
            }
            5 -> {
                val repo = target as SessionRepository; val grades = payload as GradesData; val period = state as Period
                // Any failure while building or sharing the transcript, including an Error, is
                // caught and shown as a message instead of propagating.
                try { repo.sharePdf(GradeViews.createTranscript(repo, grades, period)) } catch (e: Throwable) { repo.showMessage("Le relevé n'a pas pu être créé.") }
            }
            // Forwards the value only when it is non-null, then always runs the closing callback.
            6 -> {
                (target as Float?)?.let { (payload as (Float) -> Unit).invoke(it) }
                (state as () -> Unit).invoke()
            }
            7 -> {
                (payload as (SimulatedGrade) -> Unit).invoke(target as SimulatedGrade)
                (state as MutableState<Boolean>).value = false
            }
            8 -> {
                (target as DatePickerState).selectedDateMillis?.let { (state as MutableState<LocalDate?>).value = Instant.ofEpochMilli(it.toLong()).atZone(ZoneOffset.UTC).toLocalDate() }
                (payload as MutableState<Boolean>).value = false
            }
            9 -> {
                (state as MutableState<Boolean>).value = false
                val repo = target as SessionRepository; val id = (payload as DateRecord).id
                // Deletes by saving the whole list without the matching id. If no homework has
                // that id, the same entries are saved again.
                HomeworkRepository.saveHomework(repo, HomeworkRepository.getHomework(repo).filter { it.id != id })
            }
            10 -> {
                val h = state as Homework
                // Toggles the item, with the new done value being the inverse of the current one.
                val newDone = !h.done
                setHomeworkDone(target as SessionRepository, payload as CachedValue, h, newDone)
            }
            11 -> {
                val date = payload as LocalDate?
                val h = state as Homework
                (target as (String, Int?) -> Unit).invoke("week:$date", h.id)
            }
            12 -> {
                val pager = target as PagerState
                // On or past the last page the finish callback runs, and otherwise a coroutine
                // advances the pager.
                val onboardDone = pager.currentPage >= pages.lastIndex
                if (onboardDone) (state as () -> Unit).invoke() else (payload as CoroutineScope).launch(block = nextPageCoroutine(pager))
            }
            13 -> scrollToDate(target as CoroutineScope, state as MutableState<LocalDate>, payload as PagerState, LocalDate.now())
            14 -> {
                // Enable only the launcher alias of the chosen icon
                val app2 = target as SessionRepository
                val pm = app2.application.packageManager
                // Each icon option has its alias enabled if its id matches the chosen icon and
                // disabled otherwise, and the chosen id is stored afterwards.
                SettingsComponents.pages.forEach {
                    val cn = ComponentName(app2.application, "com.zalviro.campus.Icon_${it.id}")
                    pm.setComponentEnabledSetting(cn, if (it.id == (payload as AppIcon).id) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1)
                }
                (state as MutableState<String>).value = (payload as AppIcon).id
            }
            15 -> {
                (target as SessionRepository).saveSubject(payload as String, null)
                (state as MutableState<String?>).value = null
            }
            16 -> {
                val conversation = payload as Conversation
                val chats = state as ChatRepository
                (target as CoroutineScope).launch(block = ResetRoutine(null, conversation, chats))
            }
            17 -> {
                (state as MutableState<Any?>).value = null
                val editing = target as MutableState<ChatMessage?>
                if (editing.value != null) { editing.value = null; (payload as MutableState<String>).value = "" }
            }
            18 -> {
                val msg = payload as ChatMessage
                (target as androidx.compose.ui.platform.ClipboardManager).setText(androidx.compose.ui.text.AnnotatedString(msg.text))
                (state as MutableState<Any?>).value = null
            }
            19 -> {
                // Both states are read at invoke time, not at construction, so the callback
                // receives their current values.
                val site = (state as MutableState<CampusSite?>).value
                val id = (payload as MutableState<String?>).value
                (target as (CampusSite?, String?) -> Unit).invoke(site, id)
            }
            20 -> {
                val m = state as AiModel; val context = payload as Context
                (target as CoroutineScope).launch { initModelCoroutine(context, m) }
            }
            21 -> {
                // Update the sheet list and persist it as JSON
                val sheets = state as MutableState<List<SavedSheet>>
                // Appending builds a new list, so the state sees a changed value, and the JSON
                // stored afterwards is the full list including the new sheet.
                sheets.value = sheets.value + (payload as SavedSheet)
                (target as SessionRepository).prefs.putJson("aiSheets", JsonHelpers.json.encodeToString(ListSerializer(SavedSheet.serializer()), sheets.value))
            }
            else -> {
                // The preset is force-unwrapped, so invoking with a holder whose preset is null
                // throws.
                val preset = (target as TabItemHolder).preset!!
                // Only the subject is URI-encoded. The other values go in as they are, e.g. period 3
                // with s "a b" gives "planner/3?s=a%20b&v=…".
                val route = "planner/${(state as Period).code}?s=${Uri.encode(preset.subject)}&v=${preset.value}&o=${preset.outOf}&c=${preset.coef}"
                (payload as (String) -> Unit).invoke(route)
            }
        }
        // Every branch except kind 3 reaches this return.
        return Unit
    }
}
