package app.data

import aider.AiAdviceCard
import aider.AiAnswer
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.text.HtmlCompat
import app.assistant.AiAskCoroutine
import app.campus.Mail
import app.navigation.SessionRepository
import app.navigation.cache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Résume le mail d'un professeur avec Campus AI : les informations et les actions importantes. */
class MailAssistant(private val repo: SessionRepository, private val context: Context, private val scope: CoroutineScope) {
    fun summarize(mail: Mail, answer: AiAnswer) {
        answer.loading.value = true
        answer.error.value = null
        val body = HtmlCompat.fromHtml(mail.html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
        // La longueur du mail envoyé dépend de l'IA utilisée (AiClient.detectLevel).
        val prompt: (Int) -> String = { max ->
            "Résume ce mail reçu par un élève : d'abord les informations importantes, puis les actions à faire avec leur date, en listes « - ».\n" +
                "De : ${mail.from}\nObjet : ${mail.subject}\n\n" + body.take(max)
        }
        scope.launch(block = AiAskCoroutine(repo, context, prompt, answer.text, answer.error, answer.loading))
    }
}

/** Carte « Résumer avec Campus AI » à placer sous un mail ouvert. */
@Composable
fun MailSummaryCard(mail: Mail) {
    val repo = cache.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val assistant = remember(repo) { MailAssistant(repo, context, scope) }
    AiAdviceCard("Résumer avec Campus AI", "Les informations et actions importantes", "Résumé") { assistant.summarize(mail, it) }
}
