package app.chat2

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import app.campus.CampusPrefs
import app.campus.FirestoreHolder
import app.campus.PushClient
import app.campus.SessionStore
import app.firestore.SnapshotListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Blob
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

/** Contexte, réglages et portée des coroutines de la messagerie. */
class ChatHost(@JvmField val context: Context) {
    @JvmField
    internal val preferences = CampusPrefs(context)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}

/** Fonds de conversation : des dégradés prédéfinis, ou une photo. */
enum class ChatBackground(val label: String, val colors: List<Long>) {
    DEFAULT("Par défaut", emptyList()),
    OCEAN("Océan", listOf(0xFF0F4C75, 0xFF3282B8)),
    SUNSET("Coucher de soleil", listOf(0xFFFF7E5F, 0xFFFEB47B)),
    FOREST("Forêt", listOf(0xFF134E5E, 0xFF71B280)),
    LAVENDER("Lavande", listOf(0xFF8E78C8, 0xFFD3C4F2)),
    NIGHT("Nuit", listOf(0xFF141E30, 0xFF243B55)),
    PHOTO("Photo", emptyList());

    val gradient: List<Long> get() = colors
    // Aucun fond n'a sa propre couleur de bulles : celles du thème restent.
    val bubbleColor: Color? get() = null
}

typealias ConversationRef = ChatBackground

/** Le motif choisi dans la fenêtre « Signaler » (ActionRunner 19, DispatchLambda) : un [ReportReason]. */
typealias CampusSite = ReportReason

/** La messagerie que lisent les écrans (ListContent la passe aux puces du simulateur). */
typealias ChatViewModel = app.messaging.ChatViewModel

/** Motifs de signalement proposés dans la fenêtre « Signaler ». */
enum class ReportReason(val label: String) {
    HARASSMENT("Harcèlement"),
    INSULTS("Insultes ou propos haineux"),
    INAPPROPRIATE("Contenu inapproprié"),
    SPAM("Spam"),
    OTHER("Autre"),
}

/**
 * Messagerie entre élèves sur Firestore. Chaque compte ÉcoleDirecte a sa propre application
 * Firebase ("EDChat-" + empreinte de son identifiant), connectée avec le jeton du relais.
 */
class ChatRepository(private val authStore: SessionStore, private val photoVersion: MutableIntState) {
    @JvmField
    val app = ChatHost(authStore.context.applicationContext)
    val host: ChatHost get() = app

    var auth: FirebaseAuth? = null
    var firestore: FirebaseFirestore? = null
    var uid: String? by mutableStateOf(null)
    var idToken: String? = null

    val profile = mutableStateOf<ChatProfile?>(null)
    val conversations = mutableStateOf<List<Conversation>>(emptyList())
    val messages = mutableStateOf<List<ChatMessage>>(emptyList())
    fun messages(): List<ChatMessage> = messages.value
    val contacts = mutableStateOf<List<ChatProfile>>(emptyList())
    // Le texte gardé pour chaque conversation, par id.
    val drafts = mutableStateOf<Map<String, String>>(emptyMap())
    // Les élèves bloqués, lus par la liste : un état, pour qu'elle se redessine dès un blocage.
    var blocked: List<String> by mutableStateOf(emptyList())
    val activeConversation = mutableStateOf<Conversation?>(null)
    val unreadCounts = mutableStateOf<Map<String, Int>>(emptyMap())
    val unreadTotal = mutableIntStateOf(0)
    val loading = mutableStateOf(false)
    // Dernière présence connue (lastSeenAt en ms) par élève.
    val presence = mutableStateOf<Map<String, Long>>(emptyMap())
    val errorState = mutableStateOf<String?>(null)
    // Les conversations de la liste ; l'écran qu'une ligne ou un bouton demande d'ouvrir, jusqu'à son ouverture.
    val backgroundState get() = conversations
    val openRoute = mutableStateOf(NavDeepNullable<String>())
    // Modération : avertissements reçus et blocage de la messagerie.
    val strikes = mutableIntStateOf(0)
    val banned = mutableStateOf(false)
    // Élèves bloqués, avec le nom gardé au moment du blocage.
    val blockedNames = mutableStateOf<Map<String, String>>(emptyMap())
    // Réactions de la conversation ouverte : id du message → (élève → emoji).
    val reactions = mutableStateMapOf<String, Map<String, String>>()
    val messagesByConversation = mutableMapOf<String, List<ChatMessage>>()
    var activeConversationId: String? = null
    var messagesListener: ListenerRegistration? = null
    var reactionsListener: ListenerRegistration? = null
    val pinnedState = mutableStateOf(app.preferences.getStringSet("chat.pinned"))
    val pinnedIds: Set<String> get() = pinnedState.value

    private var listening = false
    private var pushRegistered = false
    private val listeners = mutableListOf<ListenerRegistration>()
    private val signInLock = Mutex()

    /** The demo account has no chat account: everything stays on the device. */
    fun isDisabled(): Boolean = authStore.isDemo || !authStore.isLoggedIn

    /** True while the live listeners are off: screens then show what is cached and mark nothing read. */
    fun isNotListening(): Boolean = !listening

    fun getCurrentTitle(): String? = uid
    // L'élève connecté à la messagerie, en état : la liste le suit.
    @get:JvmName("currentTitleState") val currentTitle: State<String?> = derivedStateOf { uid }

    /** Private account preferences of one chat user (name, goal, look, photo, last device). */
    fun getAccountRef(title: String): DocumentReference = firestore!!.collection("accounts").document(title)

    fun getConversationList(): List<Conversation> = conversations.value

    // Conversations en sourdine : pas de notification, pas comptées dans les non lus.
    private val mutedState = mutableStateOf(app.preferences.getStringSet("chat.muted"))

    fun getMutedSet(): Set<String> = mutedState.value

    fun setMuted(conversationId: String, muted: Boolean) {
        mutedState.value = if (muted) mutedState.value + conversationId else mutedState.value - conversationId
        app.preferences.putStringSet2("chat.muted", mutedState.value)
        refreshFilteredLists()
        // Le relais reçoit la nouvelle liste avec le jeton de l'appareil.
        if (pushRegistered) registerPush()
    }

    fun isPersonalTheme(chatId: String): Boolean = app.preferences.prefs.getString("chat.themePersonal.$chatId", "") == "1"

    fun isPushRegistered(): Boolean = pushRegistered

    fun currentConversation(): Conversation? = activeConversation.value ?: conversations.value.firstOrNull()

    fun setError(message: String?) {
        errorState.value = message
    }

    /** Fin du chargement des conversations (SnapshotListener l'appelle avec true, erreur comprise). */
    fun setSending(loaded: Boolean) {
        loading.value = !loaded
    }

    fun setListening(value: Boolean) {
        listening = value
    }

    /** Stops the listeners of the open conversation (messages and reactions). */
    fun resetSubscriptions() {
        messagesListener?.remove()
        messagesListener = null
        reactionsListener?.remove()
        reactionsListener = null
    }

    fun stopListeners() {
        resetSubscriptions()
        activeConversationId = null
        listeners.forEach { it.remove() }
        listeners.clear()
        listening = false
    }

    /** Back to the foreground: listeners restart for a connected account, nothing happens otherwise. */
    fun refresh() {
        if (isDisabled() || auth?.currentUser == null || listening) return
        startListeners()
    }

    /** Loads the chat (sign-in, profile, listeners) when it is not loaded yet. */
    suspend fun load() {
        if (uid == null || !listening) syncProfile()
    }

    fun registerPush() {
        host.scope.launch { registerFcmToken() }
    }

    /** Connects the chat account if needed, then publishes this student's profile and joins the class group. */
    suspend fun syncProfile() {
        if (isDisabled()) return
        if (!signIn(null)) return
        val userId = uid ?: return
        val me = ChatProfile(userId, authStore.firstName, authStore.lastName, authStore.className)
        val documentRef = firestore!!.collection("profiles").document(userId)
        runCatching {
            documentRef.set(
                mapOf(
                    "firstName" to me.firstName,
                    "lastName" to me.lastName,
                    "className" to me.className,
                    "classKey" to authStore.schoolClassId,
                    "lastSeenAt" to FieldValue.serverTimestamp(),
                ),
                SetOptions.merge(),
            ).await()
        }.onFailure { Log.w("CampusChat", "Profil de messagerie non publié", it) }
        profile.value = me
        if (authStore.schoolClassId.isNotEmpty()) createClass(authStore.schoolClassId, me.className, me)
        if (!listening) startListeners()
        refreshCurrentUser()
    }

    /** Reads this student's own profile back from Firestore. */
    suspend fun refreshCurrentUser() {
        val userId = uid ?: return
        val snapshot = runCatching { firestore!!.collection("profiles").document(userId).get().await() }.getOrNull() ?: return
        toProfile(snapshot)?.let { profile.value = it }
    }

    /**
     * The preferences saved by [saveAccountPreferences] for this account, with the phone that last
     * used it when that was another one; null when nothing was saved.
     */
    suspend fun loadProfile(): AccountPrefs? {
        if (isDisabled() || !signIn(null)) return null
        val d = getAccountRef(getCurrentTitle() ?: return null).get().await()
        val firstName = d.getString("firstName") ?: return null
        val elsewhere = d.getString("installId").let { it != null && it != authStore.deviceUuid }
        return AccountPrefs(
            firstName,
            d.getString("lastName") ?: "",
            d.get("goal", Number::class.java)?.toFloat() ?: 18f,
            d.getString("accent"),
            d.getString("appearance"),
            d.get("photo", Blob::class.java)?.toBytes(),
            if (elsewhere) d.getString("device") else null,
            if (elsewhere) d.getTimestamp("deviceSeenAt")?.toDate()?.time else null,
        )
    }

    /** Loads one student's profile into the contacts, replacing an older copy. */
    fun loadProfile(chatId: String) {
        val db = firestore ?: return
        host.scope.launch {
            val loaded = runCatching { db.collection("profiles").document(chatId).get().await() }.getOrNull()?.let(::toProfile) ?: return@launch
            contacts.value = contacts.value.filter { it.id != chatId } + loaded
        }
    }

    /**
     * Fetches a chat token from the relay with the ÉcoleDirecte session, then signs in; returns
     * whether a chat user is connected.
     */
    suspend fun signIn(login: String?): Boolean = signInLock.withLock {
        val edId = login ?: authStore.userId
        if (edId.isEmpty()) return false
        if (auth?.currentUser != null && uid != null) return true
        var token: String? = null
        if (FirebaseAuth.getInstance(chatApp(edId)).currentUser == null) {
            try {
                token = PushClient.fetchChatToken(
                    authStore.token ?: "", edId, authStore.twoFactorToken,
                    authStore.firstName, authStore.lastName, authStore.schoolClassId,
                )
            } catch (error: IOException) {
                Log.w("CampusChat", "Jeton de messagerie refusé", error)
                setError("Connexion à la messagerie impossible. Réessaie plus tard.")
                return false
            }
        }
        signInChatAccount(edId, token)
    }

    /** Signs in to the account's own Firebase app (with [token] when no user is kept there). */
    suspend fun signInChatAccount(userId: String, token: String?): Boolean {
        val firebaseApp = chatApp(userId)
        val chatAuth = FirebaseAuth.getInstance(firebaseApp)
        return try {
            if (chatAuth.currentUser == null && token != null) chatAuth.signInWithCustomToken(token).await()
            val user = chatAuth.currentUser ?: return false
            auth = chatAuth
            firestore = FirebaseFirestore.getInstance(firebaseApp)
            uid = user.uid
            fetchIdToken()
            setError(null)
            true
        } catch (e: Exception) {
            Log.w("CampusChat", "Connexion à la messagerie impossible", e)
            setError("Connexion à la messagerie impossible. Réessaie plus tard.")
            false
        }
    }

    suspend fun fetchIdToken(): String? {
        val user = auth?.currentUser ?: return null
        idToken = runCatching { user.getIdToken(false).await().token }.getOrNull()
        return idToken
    }

    /** Registers this device's FCM token with the relay, with the muted conversations. */
    suspend fun registerFcmToken() {
        val token = fetchIdToken() ?: return
        runCatching {
            FirestoreHolder.ensureInitialized(app.context, "[DEFAULT]")
            val url = FirebaseMessaging.getInstance().token.await()
            PushClient.registerDevice(token, url, getMutedSet())
            pushRegistered = true
        }.onFailure { Log.w("CampusPush", "Enregistrement du jeton FCM impossible", it) }
    }

    /** Notes the device in the private account document, so another phone can see it. */
    suspend fun uploadDeviceInfo(userId: String) {
        val values = mapOf(
            "device" to (Build.MANUFACTURER + " " + Build.MODEL).take(80),
            "installId" to authStore.deviceUuid,
            "deviceSeenAt" to FieldValue.serverTimestamp(),
        )
        runCatching { getAccountRef(userId).set(values, SetOptions.merge()).await() }
            .onFailure { Log.w("CampusChat", "Appareil non enregistré", it) }
    }

    private fun startListeners() {
        val db = firestore ?: return
        val userId = uid ?: return
        stopListeners()
        listening = true
        loading.value = conversations.value.isEmpty()
        listeners += db.collection("conversations").whereArrayContains("participants", userId)
            .addSnapshotListener(SnapshotListener(2, this, userId))
        listeners += db.collection("moderation").document(userId).addSnapshotListener(ModerationListener(this, 0))
        listeners += db.collection("blocks").document(userId).addSnapshotListener(ModerationListener(this, 1))
        // Présence : lastSeenAt de chaque profil.
        listeners += db.collection("profiles").addSnapshotListener { value, _ ->
            if (value != null) presence.value = value.documents.mapNotNull { d -> d.getTimestamp("lastSeenAt")?.let { d.id to it.toDate().time } }.toMap()
        }
        host.scope.launch { UpdateLastSeenCoroutine(this@ChatRepository, userId).invoke() }
    }

    /** Recomputes what depends on the conversations and the block list: the unread total, shared themes. */
    fun refreshFilteredLists() {
        blocked = blockedNames.value.keys.toList()
        val visible = conversations.value.filter { it.isGroup || it.otherUserId !in blocked }
        val muted = getMutedSet()
        unreadTotal.intValue = visible.count { it.isUnread && it.id !in muted }
        visible.filter { (it.sharedBackgroundAt ?: 0L) > app.preferences.prefs.getLong("chat.themeAt.${it.id}", 0L) }
            .forEach { host.scope.launch { applyChatTheme(it) } }
    }

    /** Sends one message (text, photo or voice fields in [values]); false when it was not sent. */
    suspend fun sendMessage(values: Map<String, Any?>, previewText: String, replyTo: ChatReply?, target: Conversation): Boolean {
        val senderId = uid
        val db = firestore
        if (senderId == null || db == null) {
            setError("La messagerie n'est pas connectée.")
            return false
        }
        if (banned.value) {
            setError("Ta messagerie est bloquée après plusieurs messages inappropriés.")
            return false
        }
        val documentRef = db.collection("conversations").document(target.id).collection("messages").document()
        val body = mutableMapOf<String, Any?>("senderId" to senderId, "createdAt" to FieldValue.serverTimestamp())
        body.putAll(values)
        if (replyTo != null) {
            body["replyToId"] = replyTo.messageId
            body["replyToSenderId"] = replyTo.senderId
            body["replyToText"] = replyTo.text.take(200)
        }
        // The message shows at once as pending until the snapshot brings it back.
        val pending = ChatMessage(
            documentRef.id, senderId, values["body"] as? String ?: "", (values["imageData"] as? Blob)?.toBytes(), System.currentTimeMillis(), replyTo,
            (values["audioData"] as? Blob)?.toBytes(), values["audioDuration"] as? Double ?: 0.0, isPending = true,
        )
        if (activeConversationId == target.id) messages.value = messages.value + pending
        return try {
            documentRef.set(body).await()
            updateConversationLastMessage(target, previewText)
            true
        } catch (e: Exception) {
            messages.value = messages.value.filter { it.id != pending.id }
            setError(errorMessage("envoi du message", e))
            false
        }
    }

    /** Updates the conversation row after a message: preview, time, and unread for the others. */
    suspend fun updateConversationLastMessage(conversation: Conversation, previewText: String) {
        val senderId = uid ?: return
        val updates = mutableMapOf<String, Any?>(
            "lastMessage" to previewText.take(200),
            "lastMessageSenderId" to senderId,
            "updatedAt" to FieldValue.serverTimestamp(),
            "typingBy.$senderId" to false,
        )
        conversation.participantIds.filter { it != senderId }.forEach { updates["unreadBy.$it"] = true }
        runCatching { firestore!!.collection("conversations").document(conversation.id).update(updates).await() }
            .onFailure { Log.w("CampusChat", "Conversation non mise à jour", it) }
    }

    suspend fun editMessage(text: String, message: ChatMessage, conversation: Conversation): Boolean {
        val body = text.trim()
        if (body.isEmpty() || !message.isEditable) return false
        return try {
            firestore!!.collection("conversations").document(conversation.id).collection("messages").document(message.id)
                .update(mapOf("body" to body.take(4000), "editedAt" to FieldValue.serverTimestamp())).await()
            true
        } catch (e: Exception) {
            setError(errorMessage("modification du message", e))
            false
        }
    }

    /** Deletes a message for everyone: its content goes, a "deleted" trace stays. */
    suspend fun deleteMessage(message: ChatMessage, conversation: Conversation): Boolean = try {
        firestore!!.collection("conversations").document(conversation.id).collection("messages").document(message.id)
            .update(
                mapOf(
                    "body" to "",
                    "imageData" to FieldValue.delete(),
                    "audioData" to FieldValue.delete(),
                    "deletedAt" to FieldValue.serverTimestamp(),
                ),
            ).await()
        true
    } catch (e: Exception) {
        setError(errorMessage("suppression du message", e))
        false
    }

    /** Adds this student's reaction, replaces it, or removes it when it is the same emoji. */
    suspend fun toggleReaction(messageId: String, emoji: String, conversationId: String) {
        val userId = uid ?: return
        val documentRef = firestore!!.collection("conversations").document(conversationId).collection("reactions").document("${messageId}_$userId")
        runCatching {
            if (reactions[messageId]?.get(userId) == emoji) documentRef.delete().await()
            else documentRef.set(mapOf("messageId" to messageId, "userId" to userId, "emoji" to emoji)).await()
        }.onFailure { setError(errorMessage("réaction", it)) }
    }

    /** Pins a message of the open conversation, or unpins with an empty id. */
    fun setPinnedMessage(messageId: String, conversationId: String) {
        val db = firestore ?: return
        val conversation = conversations.value.firstOrNull { it.id == conversationId }
        if (messageId.isEmpty() && conversation?.pinned == null) return
        val message = messages.value.firstOrNull { it.id == messageId }
        val pin: Any = if (message == null) FieldValue.delete() else mapOf("id" to message.id, "text" to message.body.take(200), "senderId" to message.senderId)
        host.scope.launch { runCatching { db.collection("conversations").document(conversationId).update("pinned", pin).await() } }
    }

    /** Hides a conversation for this student ("Supprimer pour moi"); it comes back with a new message. */
    fun deleteConversation(conversationId: String) {
        host.scope.launch { hideConversation(conversationId) }
    }

    suspend fun hideConversation(conversationId: String): Boolean {
        val userId = uid ?: return false
        return try {
            firestore!!.collection("conversations").document(conversationId)
                .update("clearedAt.$userId", FieldValue.serverTimestamp(), "unreadBy.$userId", false).await()
            true
        } catch (e: Exception) {
            setError(errorMessage("suppression de la conversation", e))
            false
        }
    }

    suspend fun leaveGroup(conversation: Conversation): Boolean {
        val userId = uid ?: return false
        return try {
            firestore!!.collection("conversations").document(conversation.id).update(
                mapOf(
                    "participants" to FieldValue.arrayRemove(userId),
                    "participantNames.$userId" to FieldValue.delete(),
                    "participantClasses.$userId" to FieldValue.delete(),
                ),
            ).await()
            true
        } catch (e: Exception) {
            setError(errorMessage("sortie du groupe", e))
            false
        }
    }

    /** The members of a group, in the order of its participant list. */
    suspend fun loadGroupMembers(groupId: String): List<ChatProfile> {
        val db = firestore ?: return emptyList()
        val group = runCatching { db.collection("conversations").document(groupId).get().await() }.getOrNull() ?: return emptyList()
        val members = LinkedHashMap<String, ChatProfile>()
        val iterator = (group.get("participants") as? List<*>).orEmpty().filterIsInstance<String>().iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()
            val snapshot = runCatching { db.collection("profiles").document(id).get().await() }.getOrNull()
            members[id] = snapshot?.let(::toProfile) ?: ChatProfile(id, "Élève", "", "")
        }
        return members.values.toList()
    }

    /** Opens (creating it the first time) the one-to-one conversation with [other]; returns its id. */
    suspend fun createConversation(other: ChatProfile): String? {
        val me = profile.value ?: return null
        val participants = listOf(me.id, other.id).sorted()
        val conversationId = participants.joinToString("_")
        val documentRef = firestore!!.collection("conversations").document(conversationId)
        return try {
            val created = documentRef.get().await().exists()
            if (!created) {
                documentRef.set(
                    mapOf(
                        "participants" to participants,
                        "participantNames" to mapOf(me.id to me.fullName.trim(), other.id to other.fullName.trim()),
                        "participantClasses" to mapOf(me.id to me.className, other.id to other.className),
                        "isGroup" to false,
                        "createdBy" to me.id,
                        "lastMessage" to "",
                        "updatedAt" to FieldValue.serverTimestamp(),
                    ),
                ).await()
            } else {
                // A conversation hidden earlier comes back when it is opened again.
                documentRef.update("clearedAt.${me.id}", FieldValue.delete()).await()
            }
            conversationId
        } catch (e: Exception) {
            setError(errorMessage("création de la conversation", e))
            null
        }
    }

    suspend fun createGroup(title: String, members: List<ChatProfile>): String? {
        val me = profile.value ?: return null
        val participants = ArrayList((listOf(me) + members).distinctBy { it.id })
        val output = firestore!!.collection("conversations").document()
        return try {
            output.set(
                mapOf(
                    "participants" to participants.map { it.id },
                    "participantNames" to participants.associate { it.id to it.fullName.trim() },
                    "participantClasses" to participants.associate { it.id to it.className },
                    "isGroup" to true,
                    "groupName" to title.trim().take(60),
                    "createdBy" to me.id,
                    "lastMessage" to "",
                    "updatedAt" to FieldValue.serverTimestamp(),
                ),
            ).await()
            output.id
        } catch (e: Exception) {
            setError(errorMessage("création du groupe", e))
            null
        }
    }

    /** Joins the class group (created by the first student of the class to connect). */
    suspend fun createClass(key: String, className: String, value: ChatProfile): String? {
        val request = firestore!!.collection("conversations").document("class-$key")
        return try {
            val exists = request.get().await().exists()
            val fields = mapOf(
                "participants" to FieldValue.arrayUnion(value.id),
                "participantNames" to mapOf(value.id to value.fullName.trim()),
                "participantClasses" to mapOf(value.id to value.className),
                "isGroup" to true,
                "classKey" to key,
                "groupName" to className.ifEmpty { "Ma classe" },
            )
            request.set(if (exists) fields else fields + mapOf("createdBy" to value.id, "lastMessage" to "", "updatedAt" to FieldValue.serverTimestamp()), SetOptions.merge()).await()
            request.id
        } catch (e: Exception) {
            Log.w("CampusChat", "Groupe de classe indisponible", e)
            null
        }
    }

    /**
     * Students whose name or class contains [name] (accents and case ignored); with a blank
     * [name], the students of [query]'s class key. Blocked students and oneself are left out.
     */
    suspend fun searchProfiles(name: String, query: String?): List<ChatProfile> {
        val db = firestore ?: return emptyList()
        val snapshot = runCatching { db.collection("profiles").get().await() }.getOrNull() ?: return emptyList()
        val wanted = normalize(name.trim())
        val found = snapshot.documents.filter { d ->
            if (wanted.isEmpty()) d.getString("classKey") == query
            else normalize("${d.getString("firstName")} ${d.getString("lastName")} ${d.getString("className")}").contains(wanted)
        }
        return found.mapNotNull(::toProfile).filter { it.id != uid && it.id !in blocked }.sortedWith(KeyComparator(1))
    }

    suspend fun blockUser(userId: String, name: String): Boolean {
        val me = uid ?: return false
        return try {
            firestore!!.collection("blocks").document(me)
                .set(mapOf("blocked" to FieldValue.arrayUnion(userId), "names" to mapOf(userId to name)), SetOptions.merge()).await()
            true
        } catch (e: Exception) {
            setError(errorMessage("blocage", e))
            false
        }
    }

    /** Sends a report about [userId] (and the message, when there is one) to the moderators. */
    suspend fun reportUser(userId: String, reason: ReportReason, details: String, message: ChatMessage?, conversation: Conversation?): Boolean {
        val me = uid ?: return false
        return runCatching {
            firestore!!.collection("reports").document().set(
                mapOf(
                    "reporterId" to me,
                    "reportedId" to userId,
                    "reason" to reason.name,
                    "details" to details.trim().take(1000),
                    "conversationId" to conversation?.id,
                    "messageId" to message?.id,
                    "messageText" to message?.body?.take(1000),
                    "createdAt" to FieldValue.serverTimestamp(),
                ),
            ).await()
        }.isSuccess
    }

    /** Counts one refused message; after three the messaging is blocked. */
    suspend fun recordModerationStrike() {
        val me = uid ?: return
        val documentRef = firestore!!.collection("moderation").document(me)
        runCatching {
            documentRef.set(mapOf("strikes" to FieldValue.increment(1), "lastStrikeAt" to FieldValue.serverTimestamp()), SetOptions.merge()).await()
            val count = documentRef.get().await().getLong("strikes") ?: 0L
            if (count >= 3) documentRef.update("banned", true).await()
        }.onFailure { Log.w("CampusChat", "Avertissement non enregistré", it) }
    }

    /** Sends the feedback form, with the student's name, class, device and app version. */
    suspend fun sendFeedback(type: String, message: String, screenshot: ByteArray?): Boolean {
        if (uid == null && !signIn(null)) return false
        return try {
            firestore!!.collection("feedback").document().set(
                mapOf(
                    "type" to type,
                    "message" to message.trim().take(4000),
                    "screenshot" to screenshot?.let(Blob::fromBytes),
                    "uid" to uid,
                    "name" to "${authStore.firstName} ${authStore.lastName}".trim(),
                    "className" to authStore.className,
                    "device" to Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")",
                    "appVersion" to "2.1",
                    "createdAt" to FieldValue.serverTimestamp(),
                ),
            ).await()
            true
        } catch (e: Exception) {
            setError(errorMessage("envoi du retour", e))
            false
        }
    }

    /** Publishes (or, with null, removes) the profile photo that other students see. */
    suspend fun updateProfilePhoto(photo: ByteArray?) {
        val me = uid ?: return
        runCatching {
            firestore!!.collection("profiles").document(me)
                .set(mapOf("photo" to (photo?.let(Blob::fromBytes) ?: FieldValue.delete()), "photoVersion" to photoVersion.intValue), SetOptions.merge()).await()
        }.onFailure { Log.w("CampusChat", "Photo de profil non publiée", it) }
    }

    /** The background this phone shows for a conversation. */
    fun backgroundOf(chatId: String): ChatBackground =
        app.preferences.prefs.getString("chat.theme.$chatId", null)?.let { name -> ChatBackground.entries.firstOrNull { it.name == name } } ?: ChatBackground.DEFAULT

    /** A personal background stays on this phone; otherwise it is shared with the members. */
    fun setPersonalTheme(chatId: String, personal: Boolean) {
        app.preferences.putString2("chat.themePersonal.$chatId", if (personal) "1" else "")
    }

    /** Keeps the chosen background on this phone. */
    fun setTheme(chatId: String, background: ChatBackground) {
        app.preferences.putString2("chat.theme.$chatId", background.name)
    }

    /** Shares a background with the members; a photo goes with its image. */
    suspend fun updateBackground(background: ChatBackground, image: ByteArray?, conversationId: String) {
        val me = uid ?: return
        val documentRef = firestore!!.collection("conversations").document(conversationId)
        runCatching {
            if (background == ChatBackground.PHOTO && image != null) {
                documentRef.collection("background").document("photo").set(mapOf("image" to Blob.fromBytes(image))).await()
            }
            documentRef.update("background", mapOf("theme" to background.name, "at" to FieldValue.serverTimestamp(), "by" to me)).await()
        }.onFailure { setError(errorMessage("changement du fond", it)) }
    }

    /** Takes over a background another member shared, unless this phone keeps its own. */
    suspend fun applyChatTheme(conversation: Conversation) {
        val key = conversation.sharedBackgroundAt ?: return
        val conversationRef = conversation.sharedBackground?.let { name -> ChatBackground.entries.firstOrNull { it.name == name } } ?: return
        app.preferences.prefs.edit().putLong("chat.themeAt.${conversation.id}", key).apply()
        if (isPersonalTheme(conversation.id)) return
        if (conversationRef == ChatBackground.PHOTO) {
            val photo = runCatching {
                firestore!!.collection("conversations").document(conversation.id).collection("background").document("photo").get().await()
            }.getOrNull()?.get("image") as? Blob ?: return
            File(app.context.filesDir, "chat-backgrounds").apply { mkdirs() }.resolve("${conversation.id}.jpg").writeBytes(photo.toBytes())
        }
        setTheme(conversation.id, conversationRef)
    }

    private fun chatApp(edId: String) = FirestoreHolder.app(app.context, "EDChat-" + accountHash(edId))

    private fun accountHash(edId: String): String =
        MessageDigest.getInstance("SHA-256").digest(edId.toByteArray(Charsets.UTF_8)).copyOf(12).joinToString("", transform = C5.o_2(18) as (Byte) -> CharSequence)

    private fun toProfile(d: DocumentSnapshot): ChatProfile? =
        if (!d.exists()) null else ChatProfile(d.id, d.getString("firstName") ?: "", d.getString("lastName") ?: "", d.getString("className") ?: "")

    private fun normalize(text: String) =
        Normalizer.normalize(text.lowercase(Locale.ROOT), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")

    companion object {
        @JvmField
        val reactionEmojis = listOf("👍", "❤️", "😂", "😮", "😢", "🙏")

        @JvmStatic
        fun errorMessage(action: String, error: Throwable): String {
            Log.w("CampusChat", "Erreur de $action", error)
            return "Erreur de $action. Réessaie plus tard."
        }
    }
}
