/*
 * Detaches this device from push delivery. It reads the user's ID token and the FCM token, asks
 * the push worker to unregister the FCM token only when both are present, then signs out and
 * deletes the local FCM token.
 */
package app.chat2

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import app.campus.FirestoreHolder
import app.campus.PushClient

internal suspend fun unregisterPushToken(installation: FirebaseUser, cloudFunctions: ChatRepository, auth: FirebaseAuth?) {
    val token = runCatching { installation.getIdToken(false).await().token }.getOrNull()
    val fcmToken = runCatching {
        FirestoreHolder.ensureInitialized(cloudFunctions.app.context, "[DEFAULT]")
        FirebaseMessaging.getInstance().token.await()
    }.getOrNull()
    // Every step sits in its own runCatching, so a failed token fetch or unregister call still
    // lets the sign-out and token deletion below run.
    if (token != null && fcmToken != null) runCatching {
        PushClient.postToWorker("unregister", token, JSONObject().put("token", fcmToken))
    }.onFailure { Log.w("CampusPush", "Désinscription du jeton FCM impossible", it) }
    runCatching { auth?.signOut() }
    runCatching { FirebaseMessaging.getInstance().deleteToken().await() }
}
