/*
 * A no-argument callback whose action depends on which of its four constructors built it. Each
 * constructor sets kind and fills the shared untyped fields (target, state, first to fourth) with
 * different objects, and invoke casts them back by kind. Kind 0 saves an edited homework record,
 * kind 1 saves a subject's label, note and color, kind 2 launches a save routine, and kind 3
 * launches an event routine. The field contents must match the kind, or the casts in invoke throw.
 */
package app.ui

import java.time.LocalDate
import androidx.compose.runtime.MutableState
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ChatMessage
import app.chat2.EventRoutine
import app.chat2.SaveRoutine
import app.navigation.SessionRepository
import app.subject.SubjectCatalog
import app.subject.SubjectColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionCallback : () -> Unit {
    /**
     * Set only by a constructor. Values 0 to 2 pick their own branches in invoke, and 3 falls to
     * the else branch.
     */
    val kind: Int
    val target: Any
    /**
     * Holds the date (kind 0) or the label text (kind 1) that invoke reads. In kinds 2 and 3 it is
     * a state that invoke resets.
     */
    val state: MutableState<*>
    val third: Any?
    val fourth: Any?
    val first: Any?
    val second: Any?

    constructor(
        scope: CoroutineScope,
        repository: ChatRepository,
        name: String,
        message: ChatMessage,
        conversation: Conversation,
        state: MutableState<*>,
    ) {
        kind = 2
        target = scope
        first = repository
        second = name
        third = message
        fourth = conversation
        this.state = state
    }

    constructor(
        repository: SessionRepository,
        name: String,
        state: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        second: MutableState<*>,
    ) {
        kind = 1
        target = repository
        first = name
        this.state = state
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    constructor(
        repository: SessionRepository,
        record: DateRecord,
        onDone: () -> Unit,
        state: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
    ) {
        kind = 0
        target = repository
        first = record
        second = onDone
        this.state = state
        this.third = third
        this.fourth = fourth
    }

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        repository: ChatRepository,
        second: Any,
        third: MutableState<*>,
        fourth: Function1<*, *>,
    ) {
        kind = 3
        target = scope
        this.state = state
        first = repository
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // The date is saved in LocalDate's ISO text form, e.g. 2024-03-05.
                val date = (state.value as LocalDate).toString()
                val title = ((third as MutableState<*>).value as String).trim()
                val description = ((fourth as MutableState<*>).value as String).trim()
                // copy keeps every other field of the record and replaces only the date, subject
                // and content.
                val updated = (first as DateRecord).copy(date = date, subject = title, content = description)
                // The record is handed to HomeworkRepository first, and only then does onDone run.
                HomeworkRepository.addHomework(target as SessionRepository, updated)
                (second as () -> Unit).invoke()
                return
            }
            1 -> {
                val value = state.value as String
                // The raw subject name serves both as the key for saveSubject and as the source of
                // the default label compared above.
                val name = first as String
                // A label equal to the default name is stored empty.
                val label = if (value == SubjectCatalog.capitalize(name)) "" else (state.value as String).trim()
                val note = ((third as MutableState<*>).value as String).trim()
                // The color state may hold any Number. An Int widens by sign, so a negative Int
                // stays negative as a Long.
                val color = ((fourth as MutableState<*>).value as Number).toLong()
                val subject = SubjectColor(label, color, note)
                (target as SessionRepository).saveSubject(name, subject)
                (second as MutableState<Any?>).value = null
                // second is cleared to null only after saveSubject returns.
                return
            }
            2 -> {
                // The routine gets the repository, name, message and conversation in that order
                // and runs as the body of the launched coroutine.
                val routine = SaveRoutine(first as ChatRepository, second as String, third as ChatMessage, fourth as Conversation)
                (target as CoroutineScope).launch(block = routine)
                (state as MutableState<Any?>).value = null
                // state is cleared right after launch returns, without waiting for the routine to
                // finish.
                return
            }
            else -> {
                (state as MutableState<Boolean>).value = false
                // The Boolean state is set to false before the routine is launched.
                val pending = third as MutableState<Any?>
                val callback = fourth as Function1<*, *>
                val repository = first as ChatRepository
                val items = second as Any
                // The routine gets the pending state and the callback, so it can report its result
                // once it runs.
                val routine = EventRoutine(repository, items, pending, callback)
                (target as CoroutineScope).launch(block = routine)
                return
            }
        }
    }
}
