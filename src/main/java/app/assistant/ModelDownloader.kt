package app.assistant

import android.content.Context
import app.campus.CampusHttp
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

/** Télécharge un modèle dans un fichier ".part", renommé une fois complet. À lancer sur Dispatchers.IO. */
class ModelDownloader(val completion: Any?, val context: Context, val model: AiModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = AiModelManager.modelFile(context, model)
        val part = File(target.path + ".part")
        AiModelManager.downloadError.value = null
        AiModelManager.state.value = AiModelManager.state.value + (model.id to 0f)
        try {
            target.parentFile?.mkdirs()
            CampusHttp.client.newCall(Request.Builder().url(model.url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("Réponse vide")
                val total = body.contentLength()
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) AiModelManager.state.value = AiModelManager.state.value + (model.id to done.toFloat() / total)
                        }
                    }
                }
            }
            if (!part.renameTo(target)) throw IOException("Renommage impossible")
            AiModelManager.modelRevision.intValue += 1
        } catch (e: Exception) {
            AiModelManager.downloadError.value = "Le téléchargement de ${model.name} a échoué. Vérifie ta connexion et réessaie."
        } finally {
            AiModelManager.state.value = AiModelManager.state.value - model.id
        }
    }
}
