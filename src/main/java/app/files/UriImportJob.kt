package app.files

import android.content.Context
import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where an imported file goes, under the name it is given. */
fun interface ImportTarget {
    suspend fun receive(name: String, bytes: ByteArray)
}

/** Reads the file behind uri and hands it to target under name. */
class UriImportJob(
    private val context: Context,
    private val uri: Uri,
    private val name: String,
    private val target: ImportTarget,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } } ?: return
        target.receive(name, bytes)
    }
}
