package app.cloud

import android.app.Application
import app.campus.AccessChecker
import app.campus.Allowed
import app.campus.InstallRecorder
import app.campus.LazyFirestoreProvider
import app.campus.Outcome
import app.campus.SessionStore
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CancellationException

/**
 * Campus's own Firebase project ("campus-access"): the access rules and the install registry.
 * Both the app and its Firestore are created on first use.
 */
class CloudService(@JvmField val application: Application, val session: SessionStore) {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val firebaseApp: Lazy<FirebaseApp> = lazy(LazyFirestoreProvider(this, 0) as () -> FirebaseApp)

    @Suppress("UNCHECKED_CAST")
    val firestore: Lazy<FirebaseFirestore> = lazy(LazyFirestoreProvider(this, 1) as () -> FirebaseFirestore)

    /** The access outcome for this install and account; when the rules can't be read, the app stays open. */
    suspend fun load(): Outcome =
        try {
            AccessChecker(this).check()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Allowed
        }

    /** Records this install under the given names; a failure is returned, not thrown. */
    suspend fun execute(full: String, cls: String): Result<Unit> = runCatching { InstallRecorder(this, full, cls).record() }
}
