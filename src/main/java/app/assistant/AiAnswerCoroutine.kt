/*
 * Builds and runs one AI request, then records the result for the UI and in preferences. The
 * messages are sorted and joined into one context text, and a prompt is assembled from the AI
 * status, the subject name, the user's class, that context and the saved answer style. A success
 * writes the answer into answerState, appends a SavedSheet and rewrites the whole sheet list as
 * JSON. A failure only sets errorState. loadingState is cleared after either outcome.
 */
package app.assistant

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.navigation.SessionRepository
import app.campus.AiStatus
import app.campus.JsonHelpers
import app.subject.SubjectCatalog
import app.chat2.MappingFunction
import kotlinx.serialization.builtins.ListSerializer
import java.time.LocalDate
import java.util.UUID

/** Lance la génération de la réponse de l'IA et la sauvegarde dans les fiches. */
internal suspend fun AiAnswerCoroutine(
    messages: List<Any>, store: SessionRepository, context: Context,
    questionState: MutableState<String>, answerState: MutableState<String>,
    sheetsState: MutableState<List<SavedSheet>>, errorState: MutableState<String>,
    loadingState: MutableState<Boolean>) {
    val prefs = store.prefs

    run {
        // The context is built before runCatching, so an exception from the sort or the mapping is
        // not turned into an errorState message.
        val context1 = messages.sortedWith(ItemComparator(1)).joinToString("\n\n") { MappingFunction(1)(it) as CharSequence }

        runCatching {
            val subject = SubjectCatalog.displayName(questionState.value)
            val profile = store.authStore.className
            // The result is "balanced" when the key is absent and also when getString returns
            // null.
            val style = prefs.prefs.getString("ai.style", "balanced") ?: "balanced"
            val prompt = AiService2.buildPrompt(AiStatus.describe(store, context), subject, profile, context1, style)
            AiStatus.generate(store, context, prompt,
                "Tu es Campus AI, l'assistant scolaire de l'app Campus. Tu réponds en français, clairement et sans remplissage.")
        }.onSuccess { answer ->
            answerState.value = answer
            // Building a new list with plus, not adding to the old one, gives the state a new
            // reference, so Compose sees the change.
            sheetsState.value = sheetsState.value +
                SavedSheet(UUID.randomUUID().toString(), questionState.value, answer, LocalDate.now().toString())
            // Every save serializes and overwrites the full list stored under "aiSheets", not just
            // the new sheet.
            prefs.putJson("aiSheets", JsonHelpers.json.encodeToString(ListSerializer(SavedSheet.serializer()), sheetsState.value))
        }.onFailure {
            errorState.value = it.message ?: "L'IA n'a pas pu répondre."
        }
        loadingState.value = false
    }
}
