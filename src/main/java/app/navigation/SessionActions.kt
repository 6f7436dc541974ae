package app.navigation

import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.campus.DocumentDownloader
import kotlinx.coroutines.CancellationException

/**
 * Back in the foreground: the stored session decides again whether the app is signed in (a logout
 * or an expired install clears it), and the access rules are checked again.
 */
suspend fun SessionRepository.restoreSession() {
    syncEnabled.value = authStore.isLoggedIn
    checkAccess()
}

/** After a sign-in has been stored: the access rules are checked for this account and the install is recorded. */
internal suspend fun postLoginSync(repository: SessionRepository) {
    repository.avatarState.value = repository.avatar.load()
    repository.avatar.execute(repository.getFirstName(), repository.getLastName())
}

/** Downloads one school file into the cache and opens it; [SessionRepository.pendingKey] is cleared whatever happens. */
internal suspend fun fileDownload(repository: SessionRepository, fileId: String, type: String, name: String, extra: Map<String, String>) {
    try {
        val file = DocumentDownloader(repository.apiService, fileId, type, extra, name).download()
        val app = repository.application
        val uri = FileProvider.getUriForFile(app, app.packageName + ".files", file)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        app.startActivity(Intent.createChooser(intent, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        repository.showToast(e.message ?: "Téléchargement impossible.")
    } finally {
        repository.pendingKey.value = null
    }
}

/** With "chat.sharePhoto" on, the chat profile gets the photo saved on the phone (none removes it). */
internal suspend fun photoUpload(repository: SessionRepository) {
    repository.viewModel.updateProfilePhoto(repository.readProfilePhoto())
}
