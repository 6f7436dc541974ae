/*
 * Serves the conversation screens from a ChatRepository and the session: its getters read the
 * repository's current state on each access, and its suspend actions forward to repository calls
 * or chat2 helpers. send and edit check profanity first; a profane text records a strike and
 * returns false. openConversation must run in a coroutine that lives as long as the screen shows
 * the conversation: it observes, waits for cancellation, then clears the subscriptions and the
 * active conversation. openDirect and createGroup only resolve profiles that an earlier search
 * stored in known.
 */
package app.messaging

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import app.chat2.AudioPlayerHolder
import app.chat2.ChatMessage
import app.chat2.ChatProfile
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationObserver
import app.chat2.PhotoUploadCoroutine
import app.chat2.isProfane
import app.chat2.saveChatBackground
import app.chat2.sendVoiceMessage
import app.navigation.SessionRepository
import app.screen.UiActionHandler
import app.serial.DispatchLambda
import app.ui.ConversationAction
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.tasks.await

typealias ChatBackground = app.chat2.ChatBackground
typealias ReportReason = app.chat2.ReportReason
typealias ReplyPreview = app.chat2.ChatReply

/**
 * La messagerie telle que la lisent les écrans de conversation (app/chat/ChatScreens.kt), sur le
 * [ChatRepository] qui la tient.
 */
class ChatViewModel(private val repository: ChatRepository, private val session: SessionRepository) {
    // Les réactions de la conversation ouverte accompagnent chaque message.
    val messages: List<ChatMessage> get() = repository.messages.value.map { it.copy(reactions = repository.reactions[it.id].orEmpty()) }
    val conversations: List<Conversation> get() = repository.conversations.value
    val myId: String? get() = repository.uid
    val isBlocked: Boolean get() = repository.banned.value
    val lastError: String? get() = repository.errorState.value
    val moderationNotice = "Ce message contient des mots inappropriés. Après plusieurs avertissements, ta messagerie est bloquée."
    /**
     * Bumped by setBackground and setBackgroundPhoto; because it is snapshot state, anything
     * reading it is invalidated when a background changes, even though the background itself lives
     * in the repository.
     */
    val backgroundVersion = mutableIntStateOf(0)
    // Photos de profil partagées, par élève.
    val avatars = mutableStateMapOf<String, ByteArray>()
    val photos get() = avatars
    // Les élèves dont le profil dit « premium ».
    val premiumUsers = mutableStateMapOf<String, Boolean>()
    // En ligne : vu il y a moins de deux minutes.
    val online: Map<String, Boolean> get() = repository.presence.value.mapValues { System.currentTimeMillis() - it.value < 120_000L }
    private val results = mutableStateOf<List<ChatProfile>>(emptyList())
    val searchResults: List<ChatProfile> get() = results.value
    /**
     * Plain map, not snapshot state: every profile a search returns is added by id and none is
     * removed, and openDirect and createGroup can resolve only ids stored here.
     */
    private val known = mutableMapOf<String, ChatProfile>()

    /**
     * Each conversation has its own preference key, e.g. id abc uses chat.draft.abc; a missing key
     * or a null value yields an empty string.
     */
    fun draft(conversationId: String): String = repository.app.preferences.prefs.getString("chat.draft.$conversationId", "") ?: ""

    fun saveDraft(conversationId: String, text: String) = repository.app.preferences.putString2("chat.draft.$conversationId", text)

    fun background(conversationId: String): ChatBackground = repository.backgroundOf(conversationId)

    // La conversation reste ouverte tant que l'écran l'affiche : messages en direct.
    suspend fun openConversation(conversation: Conversation) {
        repository.activeConversation.value = conversation
        try {
            ConversationObserver(conversation, repository).observe()
            // Only a one-to-one conversation with a non-empty other user id gets a profile fetch;
            // groups skip it.
            val other = conversation.otherUserId.takeIf { !conversation.isGroup && it.isNotEmpty() }
            // Any failure, including a null firestore whose !! throws inside runCatching, becomes
            // null and the handler is not called; otherwise the snapshot goes to UiActionHandler
            // kind 17.
            other?.let { runCatching { repository.firestore!!.collection("profiles").document(it).get().await() }.getOrNull()?.let(UiActionHandler(17, this, it)::invoke) }
            // Suspends until the calling coroutine is cancelled, which is what runs the finally
            // block's cleanup.
            awaitCancellation()
        } finally {
            repository.resetSubscriptions()
            repository.activeConversationId = null
            repository.activeConversation.value = null
        }
    }

    fun setTyping(conversation: Conversation, typing: Boolean) {
        val me = repository.uid ?: return
        // The dotted field path updates only this user's entry in the typingBy map; a null
        // firestore skips the write.
        repository.firestore?.collection("conversations")?.document(conversation.id)?.update("typingBy.$me", typing)
    }

    fun markRead(conversation: Conversation) = ConversationAction(repository, conversation, mutableStateOf(true), 1)()

    // Un message grossier n'est pas envoyé : il compte un avertissement et la réponse est false.
    suspend fun send(conversation: Conversation, text: String, reply: ReplyPreview?): Boolean {
        // Checked before anything else, so a profane text never reaches the repository.
        if (isProfane(text)) return false.also { repository.recordModerationStrike() }
        // Empty text returns false with no repository call; the body is cut to 4000 characters
        // while the full text is passed separately, e.g. 5000 characters give a 4000-character
        // body.
        return text.isNotEmpty() && repository.sendMessage(mapOf("body" to text.take(4000)), text, reply, conversation)
    }

    suspend fun edit(conversation: Conversation, message: ChatMessage, text: String): Boolean {
        if (isProfane(text)) return false.also { repository.recordModerationStrike() }
        return repository.editMessage(text, message, conversation)
    }

    suspend fun delete(conversation: Conversation, message: ChatMessage) = repository.deleteMessage(message, conversation)

    suspend fun sendPhoto(context: Context, conversation: Conversation, uri: Uri) =
        PhotoUploadCoroutine(context, uri, repository, conversation, session, mutableStateOf(false))()

    suspend fun sendVoice(conversation: Conversation, audio: ByteArray, seconds: Double, reply: ReplyPreview?) =
        sendVoiceMessage(repository, audio to seconds, reply, conversation)

    suspend fun unpin(conversation: Conversation) = repository.setPinnedMessage("", conversation.id)

    suspend fun leave(conversation: Conversation) = repository.leaveGroup(conversation)

    // Un fond choisi reste sur ce téléphone, et il est partagé avec les membres sauf s'il est personnel.
    suspend fun setBackground(conversationId: String, background: ChatBackground) {
        repository.setTheme(conversationId, background)
        // Bumped right after the local theme is set, before the shared update runs.
        backgroundVersion.intValue++
        if (!repository.isPersonalTheme(conversationId)) repository.updateBackground(background, null, conversationId)
    }

    suspend fun setBackgroundPhoto(context: Context, conversationId: String, uri: Uri) {
        saveChatBackground(context, uri, conversationId, repository)
        // Unlike setBackground, nothing here shares the photo with the members.
        backgroundVersion.intValue++
    }

    suspend fun loadContacts() = repository.load()

    // Sans recherche, les élèves de sa classe.
    suspend fun search(query: String) {
        repository.load()
        results.value = repository.searchProfiles(query, session.authStore.schoolClassId)
        results.value.forEach { known[it.id] = it }
    }

    /**
     * An id never seen in a search returns null without calling the repository.
     */
    suspend fun openDirect(contactId: String): String? = known[contactId]?.let { repository.createConversation(it) }

    /**
     * Unknown ids are dropped, e.g. three ids with one never searched create a group of two
     * profiles.
     */
    suspend fun createGroup(name: String, memberIds: List<String>): String? = repository.createGroup(name, memberIds.mapNotNull { known[it] })
}

/** Lecture des messages vocaux : un seul à la fois ; un second appui l'arrête. */
object AudioPlayer {
    val playingId get() = AudioPlayerHolder.playbackState
    val progress get() = AudioPlayerHolder.volumeLevel

    fun toggle(context: Context, message: ChatMessage) { DispatchLambda(26, context, message).invoke() }
}
