/*
 * Runs one question to the AI client off the UI. It detects a level, builds the prompt from that
 * level, asks with a fixed French system instruction, and writes either the answer or an error
 * text into the given states.
 */
package app.assistant

import android.content.Context
import app.navigation.SessionRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AiAskCoroutine(
    val appState: SessionRepository,
    val context: Context,
    val promptBuilder: (Int) -> String,
    val answerState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val loadingState: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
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
            errorState.value = it.message ?: "L'IA n'a pas pu répondre."
        }
        // Runs after success and failure alike, so loading ends whichever way the call finishes.
        loadingState.value = false
    }
}
