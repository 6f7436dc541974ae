package app.assistant

import android.content.Context
import data.AiClient
import app.navigation.SessionRepository

class AiAskCoroutine(
    val appState: SessionRepository,
    val context: Context,
    val promptBuilder: (Int) -> String,
    val answerState: O.Z_2,
    val errorState: O.Z_2,
    val loadingState: O.Z_2
) : suspend (m5.C_2) -> Unit {
    override suspend fun invoke(scope: m5.C_2) {
        // A failure in level detection lands in onFailure, just like a failed request.
        runCatching {
            val level = AiClient.detectLevel(appState, context)
            val prompt = promptBuilder(level)
            AiClient.ask(
                appState, context, prompt,
                "Tu es Campus AI, l'assistant scolaire de l'app Campus. Tu réponds en français, clairement et sans remplissage."
            )
        }.onSuccess {
            answerState.value = it
        }.onFailure {
            // Used when the exception carries no message.
            errorState.value = it.message ?: "L'IA n'a pas pu répondre."
        }
        // Runs after either outcome, so loading always ends.
        loadingState.value = false
    }
}
