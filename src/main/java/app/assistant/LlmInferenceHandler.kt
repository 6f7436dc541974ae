package app.assistant

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.mediapipe.tasks.genai.llminference.LlmInference
import com.zalviro.campus.ui.services.AiService

/** Fait tourner les demandes (message 1 : path, maxTokens, prompt) sur le fil du service et répond à replyTo. */
class LlmInferenceHandler(private val service: AiService, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what != 1) return
        val path = msg.data.getString("path") ?: ""
        val reply = Message.obtain(null, 2)
        val data = Bundle()
        AiService.state.value = true
        try {
            // Le modèle chargé reste ouvert tant que le même fichier est demandé.
            if (service.llmInference == null || service.modelName != path) {
                service.llmInference?.close()
                service.llmInference = null
                val options = LlmInference.LlmInferenceOptions.builder().setModelPath(path).setMaxTokens(msg.data.getInt("maxTokens", 1024)).build()
                service.llmInference = LlmInference.createFromOptions(service, options)
                service.modelName = path
            }
            data.putString("text", service.llmInference!!.generateResponse(msg.data.getString("prompt") ?: ""))
        } catch (e: Throwable) {
            data.putString("error", "L'IA du téléphone n'a pas pu répondre : " + (e.message ?: e.javaClass.simpleName))
        } finally {
            AiService.state.value = false
        }
        reply.data = data
        runCatching { msg.replyTo?.send(reply) }
    }
}
