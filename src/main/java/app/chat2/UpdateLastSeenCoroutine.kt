/*
 * Writes a server timestamp to lastSeenAt on the user's profiles document, then calls
 * uploadDeviceInfo for that user whether or not the write succeeded.
 */
package app.chat2

import com.google.firebase.firestore.FieldValue
import kotlinx.coroutines.tasks.await

class UpdateLastSeenCoroutine(private val viewModel: ChatRepository, private val userId: String) {
    suspend operator fun invoke() {
        // A failed timestamp update is ignored.
        runCatching {
            viewModel.firestore!!.collection("profiles").document(userId).update("lastSeenAt", FieldValue.serverTimestamp()).await()
        }
        viewModel.uploadDeviceInfo(userId)
    }
}
