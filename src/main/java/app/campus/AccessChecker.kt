/*
 * Decides whether the app may run by reading Firestore documents in a fixed order: the Android
 * config, then this device's install record, then the signed-in account's block record. The first
 * failing check returns Blocked or UpdateRequired with the stored message or a French default and
 * skips the later reads. Allowed is returned only when every check passes.
 */
package app.campus

import app.cloud.CloudService
import kotlinx.coroutines.tasks.await

class AccessChecker(private val services: CloudService) {
    suspend fun check(): Outcome {
        val d = services.firestore.value.collection("campusConfig").document("android").get().await()
        if (d.get("blockAll") == true) return Blocked(d.getString("message") ?: "L'accès à cette version de Campus a été désactivé.")
        // A missing minimum becomes 0, so no update is required; a minimum of 13 gives 12 < 13 and
        // UpdateRequired.
        val min = d.get("minVersionCode", Number::class.java)?.toLong() ?: 0L
        if (12L < min) return UpdateRequired(
            d.getString("updateMessage") ?: "Cette version de Campus n'est plus disponible. Installe la nouvelle version pour continuer.",
            d.getString("updateUrl") ?: "")
        val install = services.firestore.value.collection("campusInstalls").document(services.session.deviceUuid).get().await()
        if (install.get("blocked") == true) return Blocked(install.getString("blockMessage") ?: "L'accès à cette version de Campus a été désactivé.")
        val uid = services.session.userId
        // An empty userId skips the account lookup.
        if (uid.isNotEmpty()) {
            val blocked = services.firestore.value.collection("campusBlockedAccounts").document(uid).get().await()
            if (blocked.get("blocked") == true) return Blocked(blocked.getString("message") ?: "L'accès à cette version de Campus a été désactivé.")
        }
        return Allowed
    }
}
