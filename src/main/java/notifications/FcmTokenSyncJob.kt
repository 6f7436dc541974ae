package notifications

import android.content.Context
import android.util.Log
import app.campus.FirestoreHolder
import app.campus.PushClient
import app.campus.SessionStore
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import java.security.MessageDigest

/**
 * Enregistre le jeton FCM donné avec le jeton d'identité Firebase du compte courant
 * et la liste des discussions en sourdine.
 */
internal suspend fun syncFcmToken(context: Context, repository: SessionStore, roomId: String) {
    try {
        // Each user id gets its own Firebase app, named from the first 12 bytes of its SHA-256
        // digest.
        val digest = MessageDigest.getInstance("SHA-256").digest(repository.userId.toByteArray(Charsets.UTF_8))
        val account = digest.copyOf(12).joinToString("") { "%02x".format(it) }
        val auth = FirebaseAuth.getInstance(FirestoreHolder.app(context, "EDChat-$account"))
        val user = auth.currentUser ?: return // non authentifié dans Firebase : rien à livrer.
        // Passing false reuses the cached ID token unless it has expired.
        val idToken = user.getIdToken(false).await().token ?: return
        val prefs = context.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE)
        val muted = prefs.getStringSet("chat.muted", emptySet()) ?: emptySet()
        PushClient.registerDevice(idToken, roomId, muted)
    } catch (t: Exception) {
        // Exceptions are logged and not rethrown.
        Log.w("CampusPush", "Mise à jour du jeton FCM impossible", t)
    }
}
