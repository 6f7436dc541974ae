package app.chat2

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.campus.CampusPrefs
import app.campus.FirestoreHolder
import app.campus.PushClient
import app.campus.SessionStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import java.security.MessageDigest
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
    var uid: String? = null
    var idToken: String? = null

    val profile = mutableStateOf<ChatProfile?>(null)
    val conversations = mutableStateOf<List<Conversation>>(emptyList())
    val messages = mutableStateOf<List<ChatMessage>>(emptyList())
    val contacts = mutableStateOf<List<ChatProfile>>(emptyList())
    var blocked: List<String> = emptyList()
    val activeConversation = mutableStateOf<Conversation?>(null)
    val unreadCounts = mutableStateOf<Map<String, Int>>(emptyMap())
    val unreadTotal = mutableIntStateOf(0)
    val loading = mutableStateOf(false)
    // Dernière présence connue (lastSeenAt en ms) par élève.
    val presence = mutableStateOf<Map<String, Long>>(emptyMap())

    private var listening = false
    private val listeners = mutableListOf<ListenerRegistration>()
    private val signInLock = Mutex()

    /** The demo account has no chat account: everything stays on the device. */
    fun isDisabled(): Boolean = authStore.isDemo || !authStore.isLoggedIn

    fun getCurrentTitle(): String? = uid

    /** Private account preferences of one chat user (name, goal, look, photo). */
    fun getAccountRef(title: String): DocumentReference = firestore!!.collection("accounts").document(title)

    fun setListening(value: Boolean) {
        listening = value
    }

    fun stopListeners() {
        listeners.forEach { it.remove() }
        listeners.clear()
        listening = false
    }

    /** Back to the foreground: listeners restart for a connected account, nothing happens otherwise. */
    fun refresh() {
        if (isDisabled() || auth?.currentUser == null || listening) return
        startListeners()
    }

    /** Connects the chat account if needed, then publishes this student's profile. */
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
        if (!listening) startListeners()
    }

    /**
     * Signs in to this account's Firebase app with a token from the relay, once; returns whether a
     * chat user is connected.
     */
    suspend fun signIn(login: String?): Boolean = signInLock.withLock {
        val edId = login ?: authStore.userId
        if (edId.isEmpty()) return false
        val firebaseApp = FirestoreHolder.app(app.context, "EDChat-" + accountHash(edId))
        val chatAuth = FirebaseAuth.getInstance(firebaseApp)
        try {
            if (chatAuth.currentUser == null) {
                val token = PushClient.fetchChatToken(
                    authStore.tokenStore.get("token") ?: "", edId, authStore.twoFactorToken,
                    authStore.firstName, authStore.lastName, authStore.schoolClassId,
                )
                chatAuth.signInWithCustomToken(token).await()
            }
            val user = chatAuth.currentUser ?: return false
            auth = chatAuth
            firestore = FirebaseFirestore.getInstance(firebaseApp)
            uid = user.uid
            idToken = user.getIdToken(false).await().token
            true
        } catch (e: Exception) {
            Log.w("CampusChat", "Connexion à la messagerie impossible", e)
            false
        }
    }

    private fun startListeners() {
        val db = firestore ?: return
        val userId = uid ?: return
        stopListeners()
        listening = true
        // Présence : lastSeenAt de chaque profil.
        listeners += db.collection("profiles").addSnapshotListener { value, _ ->
            if (value != null) presence.value = value.documents.mapNotNull { d -> d.getTimestamp("lastSeenAt")?.let { d.id to it.toDate().time } }.toMap()
        }
        host.scope.launch { runCatching { db.collection("profiles").document(userId).update("lastSeenAt", FieldValue.serverTimestamp()).await() } }
    }

    private fun accountHash(edId: String): String =
        MessageDigest.getInstance("SHA-256").digest(edId.toByteArray(Charsets.UTF_8)).copyOf(12).joinToString("") { "%02x".format(it) }
}
