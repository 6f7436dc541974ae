package app.campus

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.assistant.AiModelManager
import app.model.AiSettings
import app.navigation.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** Où part une demande à Campus AI : Gemini (campus.example/ai) ou le modèle du téléphone. */
object AiStatus {
    /** Nom de l'IA qui a donné la dernière réponse ("Gemini", "l'IA du téléphone"). */
    val state = mutableStateOf<String?>(null)

    fun providerName(repo: SessionRepository): String = AiSettings.provider(repo)

    /** Les messages sont des paires (vient de l'élève, texte) ; json demande un objet JSON en réponse. */
    suspend fun askGemini(repo: SessionRepository, system: String, messages: List<Any?>, json: Boolean, maxTokens: Int): String {
        val turns = JSONArray()
        for (message in messages) {
            val (fromStudent, text) = message as Pair<*, *>
            turns.put(JSONObject().put("role", if (fromStudent == true) "user" else "model").put("text", text.toString()))
        }
        val body = JSONObject().put("system", system).put("messages", turns).put("json", json).put("maxTokens", maxTokens)
        val request = Request.Builder()
            .url(System.getProperty("campus.ai.url", "https://campus.example/") + "ai")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return withContext(Dispatchers.IO) { campusAiCall(request) }
    }

    /** Place laissée aux séances dans une fiche : large pour Gemini, celle du modèle choisi sinon. */
    fun describe(repo: SessionRepository, context: Context): Int =
        if (providerName(repo) == "gemini") 24000 else AiModelManager.findSelectedModel(context)?.sourceBudget ?: 3000

    /** Texte libre (fiche, conseil) : Gemini d'abord s'il est choisi, puis le modèle du téléphone. */
    suspend fun generate(repo: SessionRepository, context: Context, prompt: String, system: String): String {
        if (providerName(repo) == "gemini") {
            try {
                return askGemini(repo, system, listOf(true to prompt), false, 2048).also { state.value = "Gemini" }
            } catch (e: IllegalSessionStateException) {
                if (AiModelManager.findSelectedModel(context) == null) throw e
            }
        }
        return AiModelManager.askAssistant(context, system + "\n\n" + prompt).also { state.value = "l'IA du téléphone" }
    }
}
