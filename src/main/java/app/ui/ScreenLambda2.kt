/*
 * One callback class whose kind picks the behaviour: toggling an AI scope, filling lazy lists,
 * storing chat and AI-style preferences, marking a Firestore message read, or tracking the open
 * conversation. Each instance holds three untyped slots that each branch casts to the types it
 * needs. The constructor arguments must therefore match the kind, or the casts throw
 * ClassCastException. The secondary constructor builds kind 6. Only kind 8 returns something other
 * than Unit.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.agenda.sharedText
import app.campus.AiConnector
import app.campus.AiScope
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.navigation.SessionRepository
import app.subject.AppColors
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenLambda2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?) -> Any {
    /**
     * Puts sharePhoto in the second slot and scope in the third, which is the order kind 6 reads
     * them in.
     */
    constructor(viewModel: SessionRepository, scope: CoroutineScope, sharePhoto: MutableState<Boolean>) :
        this(viewModel, sharePhoto, scope, 6)

    /**
     * The type of value depends on kind: a Boolean for 0 and 6, a LazyListScope for the list
     * kinds, a DocumentSnapshot for 7, a DisposableEffectScope for 8 and an Int index for any
     * other kind.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val shared = value as Boolean
                val settings = first as AiConnector
                val scope = second as AiScope
                // A true value adds the scope and false removes it; with scopes [A], turning B on
                // gives [A, B].
                val next = if (shared) settings.getScopes() + scope else settings.getScopes() - scope
                // The new scopes are published first; the lines below then store them under
                // ai.scopes and launch EnableScopesJob in the third slot's scope.
                settings.scopesState.value = next
                // The setting stores scope keys joined by commas, e.g. two scopes A and B give
                // "A,B".
                settings.settings.putJson("ai.scopes", settings.getScopes().joinToString(",") { it.key })
                (third as CoroutineScope).launch(block = EnableScopesJob(settings))
            }
            1 -> {
                // Entries render in reverse input order, so [a, b, c] shows c, b, a. Item keys are
                // hash codes, and Compose needs each key in a list to be unique.
                val entries = (first as List<Any?>).reversed()
                val onSelect = second as (Any?, Any?) -> Unit
                val selection = third
                (value as LazyListScope).items(entries, key = { it.hashCode() }) { entry ->
                    RowEntry(entry, onSelect, selection)
                }
            }
            2 -> {
                val options = first as List<Any?>
                val onSelect = second as (Any?) -> Unit
                val colors = third as AppColors
                (value as LazyListScope).items(options, key = { it.hashCode() }) { option ->
                    OptionChip(option, onSelect, colors)
                }
            }
            3 -> {
                val entries = first as List<Any?>
                val onSelect = second as (Any?, Any?) -> Unit
                val date = third as LocalDate
                (value as LazyListScope).items(entries, key = { it.hashCode() }) { entry ->
                    DateEntry(entry, onSelect, date)
                }
            }
            4 -> {
                // One column per day from start: offsets 0 to 3 give start through start plus
                // three days.
                val offsets = (0 until 4).toList()
                val start = first as LocalDate
                val colors = second as AppColors
                val selection = third as MutableIntState
                (value as LazyListScope).items(offsets) { offset ->
                    DayAgendaColumn(
                        date = start.plusDays(offset.toLong()),
                        colors = colors,
                        selection = selection,
                    )
                }
            }
            5 -> {
                val palette = third as AppColors
                val handler = first as SessionRepository
                val loginFailed = second as MutableState<String?>
                (value as LazyListScope).item {
                    SettingsContent(handler, loginFailed, palette)
                }
            }
            6 -> {
                // The UI state is updated, the choice is stored under chat.sharePhoto, and
                // FetchBytesSuspendLambda is launched with the same value.
                val shareImages = value as Boolean
                (second as MutableState<Boolean>).value = shareImages
                val viewModel = first as SessionRepository
                viewModel.prefs.putBoolean2("chat.sharePhoto", shareImages)
                (third as CoroutineScope).launch(block = FetchBytesSuspendLambda(viewModel, shareImages))
            }
            7 -> {
                val snapshot = value as DocumentSnapshot
                val userId = first as String
                // True only when the unreadBy map holds true for this user; a missing map or entry
                // counts as already read.
                val unreadByOthers = (snapshot.get("unreadBy") as? Map<*, *>)?.get(userId) == true
                // This user's readAt in milliseconds, or null when absent or not a Timestamp.
                val readAt = ((snapshot.get("readAt") as? Map<*, *>)?.get(userId) as? Timestamp)?.toDate()?.time
                val message = second as ChatMessage
                // The user's own messages never count as unread. Others' messages count when
                // readAt is missing or earlier than sentAt; for example, readAt 1000 with sentAt
                // 1500 is unread.
                val unreadByMe = message.senderId != userId && (readAt == null || readAt < message.sentAt)
                // The document is written only when one of the two conditions holds, so a snapshot
                // that is already read causes no update.
                if (unreadByOthers || unreadByMe) {
                    // Dotted field paths update only this user's entry inside the unreadBy and
                    // readAt maps. unreadBy is cleared only when it was set, but readAt is always
                    // set to the server's timestamp.
                    val updates = LinkedHashMap<String, Any>()
                    if (unreadByOthers) {
                        updates["unreadBy.$userId"] = false
                    }
                    updates["readAt.$userId"] = FieldValue.serverTimestamp()
                    (third as DocumentReference).update(updates)
                }
            }
            8 -> {
                val conversationId = first as String
                val scope = value as DisposableEffectScope
                // sharedText holds the open conversation id while the effect is active and is
                // cleared on dispose. The disposable result is returned directly.
                sharedText = conversationId
                return scope.onDispose {
                    sharedText = null
                }
            }
            9 -> {
                val conversation = first as Conversation
                val participants = conversation.participants
                val repository = second as ChatRepository
                // One ParticipantLine per participant id, with no explicit item keys.
                val picturePath = third as String
                (value as LazyListScope).items(participants) { participantId ->
                    ParticipantLine(
                        conversation = conversation,
                        participantId = participantId,
                        repository = repository,
                        picturePath = picturePath,
                    )
                }
            }
            10 -> {
                val messages = first as ArrayList<ChatMessage>
                val lightboxUrl = third as MutableState<String?>
                // Message ids key the items, and a blank id falls back to the message's hash code
                // as text.
                val pendingDelete = second as MutableState<ChatMessage?>
                (value as LazyListScope).items(
                    messages,
                    key = { it.id.ifBlank { it.hashCode().toString() } },
                ) { message ->
                    MessageBubble(
                        message = message,
                        pendingDelete = pendingDelete,
                        lightboxUrl = lightboxUrl,
                    )
                }
            }
            else -> {
                // Stores the style chosen by index: index 1 in [(a, x), (b, y)] saves b under
                // ai.style. An index outside the list throws.
                val selectedIndex = value as Int
                val startStyles = first as List<Pair<String, *>>
                val startStyle = third as MutableState<String>
                startStyle.value = startStyles[selectedIndex].first
                (second as SessionRepository).prefs.putString2(key = "ai.style", value = startStyle.value)
            }
        }
        return Unit
    }
}

// Le nom sous lequel la messagerie la construit (kind 7, lecture de la conversation ouverte).
typealias DocumentCallback = ScreenLambda2
