/*
 * Writes this device's record in campusInstalls, keyed by the session's device UUID, which is the
 * same document AccessChecker reads for a per-device block. It first signs in anonymously if there
 * is no Firebase user. It then builds a payload of length-capped profile fields, reads the
 * document once to learn whether it exists, and merges the payload into it.
 */
package app.campus

import android.os.Build
import app.cloud.CloudService
import kotlinx.coroutines.tasks.await
import app.text.StringUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions

class InstallRecorder(private val services: CloudService, private val full: String, private val cls: String) {
    suspend fun record() {
        val auth = FirebaseAuth.getInstance(services.firebaseApp.value)
        if (auth.currentUser == null) auth.signInAnonymously().await()
        val session = services.session
        val ref = services.firestore.value.collection("campusInstalls").document(session.deviceUuid)
        // One server-timestamp sentinel is shared, so lastSeenAt and firstSeenAt take the same
        // server write time.
        val now = FieldValue.serverTimestamp()
        val payload = linkedMapOf<String, Any?>(
            "platform" to "android",
            "appVersion" to "2.1",
            "versionCode" to 12,
            "firstName" to StringUtils.truncate(80, full),
            "lastName" to StringUtils.truncate(80, cls),
            "className" to StringUtils.truncate(80, session.className),
            "school" to StringUtils.truncate(120, session.preferences.getString("schoolName", "") ?: ""),
            "edUserId" to StringUtils.truncate(20, session.userId),
            "isDemo" to session.isDemo,
            "device" to StringUtils.truncate(80, Build.MANUFACTURER + " " + Build.MODEL),
            "lastSeenAt" to now,
        )
        val snap = ref.get().await()
        // Only the first write of an install records when it was first seen
        if (!snap.exists()) payload["firstSeenAt"] = now
        // The merge keeps fields the payload doesn't set, such as blocked.
        ref.set(payload, SetOptions.merge()).await()
    }
}
