/*
 * Reads a picked image and compresses it. It then saves the result as the chat's local background
 * file, sets the chat theme to photo and may push it as the shared background.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import app.school.api.SchoolDataParser
import java.io.File

internal suspend fun saveChatBackground(
    context: Context,
    imageUri: Uri,
    chatId: String,
    repository: ChatRepository,
) {
    // An unreadable URI or a failed compression ends the call before any file or theme change.
    val rawImage = context.contentResolver.openInputStream(imageUri)?.use { it.readBytes() } ?: return
    val compressed = SchoolDataParser.compressImage(
        rawImage,
        1600,
        900_000,
    ) ?: return
    val directory = File(context.filesDir, "chat-backgrounds")
    directory.mkdirs()
    directory.resolve("$chatId.jpg").writeBytes(compressed)
    repository.setTheme(chatId, ChatBackground.PHOTO)
    // The background is pushed through the repository only when the chat does not use a personal
    // theme.
    if (!repository.isPersonalTheme(chatId)) {
        repository.updateBackground(ChatBackground.PHOTO, compressed, chatId)
    }
}
