/*
 * Builds a map of profile preferences and merges it into the account document for the current
 * title, along with a server timestamp. The write uses merge, so fields not in the map are kept.
 */
package app.chat2

import android.util.Log
import app.school.api.SchoolDataParser
import com.google.firebase.firestore.Blob
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

internal suspend fun saveAccountPreferences(
    repository: ChatRepository,
    firstName: String,
    lastName: String,
    goal: Float,
    accent: String,
    appearance: String,
    photo: ByteArray?,
) {
    // Without a current title there is no account document to write to, so nothing is saved.
    val title = repository.getCurrentTitle() ?: return
    val values = mutableMapOf<String, Any>(
        "firstName" to firstName.take(80),
        "lastName" to lastName.take(80),
        "goal" to goal.toDouble(),
        "accent" to accent,
        "appearance" to appearance,
        "updatedAt" to FieldValue.serverTimestamp(),
    )
    // A photo is compressed and stored as a blob. A null photo, or one that compressImage returns
    // null for, deletes the stored field instead.
    values["photo"] = photo
        ?.let { SchoolDataParser.compressImage(it, 256, 90_000) }
        ?.let(Blob::fromBytes)
        ?: FieldValue.delete()
    // Failures are only logged, never thrown, so callers cannot tell whether the write succeeded.
    runCatching {
        repository.getAccountRef(title).set(values, SetOptions.merge()).await()
    }.onFailure { Log.w("CampusChat", "Préférences du compte non enregistrées", it) }
}
