// Stand-in for MediaPipe's LlmInference (the on-device model runtime, not served and bound to a device): only the
// members the app calls. It needs the downloaded model file and builds its answer from the prompt it is given, in the
// shape the caller asks for (the JSON object of the coach, else a short Markdown sheet); it is no language model.
package com.google.mediapipe.tasks.genai.llminference

import android.content.Context
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class LlmInference private constructor(private val model: File, private val maxTokens: Int) {

    class LlmInferenceOptions private constructor(val modelPath: String, val maxTokens: Int) {
        class Builder {
            private var modelPath = ""
            private var maxTokens = 512
            fun setModelPath(path: String) = apply { modelPath = path }
            fun setMaxTokens(tokens: Int) = apply { maxTokens = tokens }
            fun build() = LlmInferenceOptions(modelPath, maxTokens)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    /** Replies from the prompt: the last student line for the coach, the fact lines for a sheet. */
    fun generateResponse(prompt: String): String {
        check(model.isFile) { "Model file not found: ${model.path}" }
        val lines = prompt.lines().map { it.trim() }.filter { it.isNotEmpty() }
        val words = maxTokens.coerceAtLeast(16)
        if (prompt.contains("JSON")) {
            val question = lines.lastOrNull { it.startsWith("Élève : ") }?.removePrefix("Élève : ") ?: lines.last()
            val facts = lines.filter { it.startsWith("- ") }.take(2).joinToString(" ") { it.removePrefix("- ") }
            val reply = "(${model.nameWithoutExtension}) Tu demandes : « $question »." + if (facts.isNotEmpty()) " D'après tes données : $facts" else ""
            return JSONObject().put("reply", reply.split(' ').take(words).joinToString(" ")).put("action", JSONObject.NULL)
                .put("suggestions", JSONArray(listOf("Explique-moi encore", "Donne un exemple"))).toString()
        }
        val points = lines.filter { it.startsWith("- ") || it.contains(" : ") }.take(8)
        return "# ${lines.first().take(60)}\n" + points.joinToString("\n") { "- " + it.removePrefix("- ") }
    }

    fun close() {}

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: LlmInferenceOptions): LlmInference {
            val file = File(options.modelPath)
            check(file.isFile && file.length() > 0) { "Unable to load model: ${options.modelPath}" }
            return LlmInference(file, options.maxTokens)
        }
    }
}
