// Stand-in for MediaPipe's LlmInference (the on-device model runtime, not served and bound to a device): only the
// members the app calls. It needs the downloaded model file and builds its answer from the prompt it is given, in the
// shape the caller asks for (the JSON object of the coach, else a Markdown text, see campus.backend.PromptAnswer); it is
// no language model.
package com.google.mediapipe.tasks.genai.llminference

import android.content.Context
import campus.backend.PromptAnswer
import java.io.File

class LlmInference private constructor(private val model: File) {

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

    /** Replies from the prompt ([PromptAnswer]): the coach's JSON object to the last student line, else a Markdown text. */
    fun generateResponse(prompt: String): String {
        check(model.isFile) { "Model file not found: ${model.path}" }
        if (!prompt.contains("JSON")) return PromptAnswer.text(prompt)
        val question = prompt.lines().map { it.trim() }.lastOrNull { it.startsWith("Élève : ") }?.removePrefix("Élève : ").orEmpty()
        return PromptAnswer.coach(prompt, question, "(${model.nameWithoutExtension}) ")
    }

    fun close() {}

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: LlmInferenceOptions): LlmInference {
            val file = File(options.modelPath)
            check(file.isFile && file.length() > 0) { "Unable to load model: ${options.modelPath}" }
            return LlmInference(file)
        }
    }
}
