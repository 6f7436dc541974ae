package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import app.campus.AiStatus
import app.campus.Grade
import app.campus.Reply
import app.navigation.SessionRepository

/** Demandes à Campus AI depuis les écrans (coach, conseil sur les notes, résumé d'un mail). */
object AiClient {
    /** Une question du coach : la réponse analysée, ou une exception avec le message à montrer. */
    suspend fun ask(
        context: Context, repo: SessionRepository, systemPrompt: String, history: List<Pair<Boolean, String>>,
        question: String, periodGrades: List<Grade>, gradedSubjects: List<String>, listState: LazyListState,
    ): Reply {
        val turn = ChatState(question)
        val error = mutableStateOf<String?>(null)
        askAiReply(listState, repo, systemPrompt, ArrayList(history), context, gradedSubjects, question, turn, periodGrades, error, mutableStateOf(true))
        error.value?.let { throw IllegalStateException(it) }
        return turn.replyState.value!!
    }

    /** Un texte libre (conseil, résumé) demandé avec ce rôle système. */
    suspend fun ask(repo: SessionRepository, context: Context, prompt: String, system: String): String =
        AiStatus.generate(repo, context, prompt, system)

    /** Longueur des notes qu'on peut mettre dans le prompt, selon l'IA utilisée. */
    fun detectLevel(repo: SessionRepository, context: Context): Int = AiStatus.describe(repo, context)
}
