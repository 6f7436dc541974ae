/*
 * Reads the chosen image from its content URI, compresses it and sends it in the conversation as a
 * Firestore Blob in the message fields. SendingState is raised only once compression has produced
 * bytes. An unreadable URI ends silently, and a null compression result shows a toast before the
 * flag is touched.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import app.navigation.SessionRepository
import app.school.api.SchoolDataParser
import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.Blob
import java.io.InputStream

class PhotoUploadCoroutine(private val context: Context, private val uri: Uri, private val viewModel: ChatRepository, private val conversation: Conversation, private val uploadState: SessionRepository, private val sendingState: MutableState<Boolean>) {
    suspend operator fun invoke() {
        // OpenInputStream may return null, which ends the call here. The use call closes the
        // stream after readBytes.
        val original = context.contentResolver.openInputStream(uri)?.use(InputStream::readBytes) ?: return
        val compressed = SchoolDataParser.compressImage(original, 1_600, 640_000)
        if (compressed == null) {
            uploadState.showToast("Cette image est trop volumineuse.")
            return
        }
        sendingState.value = true
        // Output over 650,000 bytes is reported through setError instead of being sent.
        if (compressed.size > 650_000) {
            viewModel.setError("Cette image est trop volumineuse. Choisis une image plus légère.")
        } else {
            val fields = mutableMapOf<String, Any?>("imageData" to Blob.fromBytes(compressed))
            val request = ""
            if (request.isNotBlank()) fields["body"] = request.trim().take(4000)
            viewModel.sendMessage(fields, request.ifBlank { "Photo" }, null, conversation)
        }
        // This line is reached after either branch, so the flag drops whether the photo was sent
        // or rejected.
        sendingState.value = false
    }
}

// Envoie la photo choisie dans la conversation (GradeAdviceContent, branche 3).
@Suppress("UNCHECKED_CAST")
suspend fun uploadPhoto(context: Context, uri: Uri, chat: ChatRepository, conversation: Conversation, repository: SessionRepository, sending: MutableState<*>) =
    PhotoUploadCoroutine(context, uri, chat, conversation, repository, sending as MutableState<Boolean>)()
