package app.data

import aider.AiAdviceCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.text.HtmlCompat
import app.campus.Mail

/**
 * Résume le mail d'un professeur avec Campus AI : les informations et les actions importantes. Bâtit la demande pour
 * la longueur que l'IA utilisée accepte (AiClient.detectLevel).
 */
class MailAssistant(private val mail: Mail) : (Int) -> String {
    override fun invoke(max: Int): String {
        val body = HtmlCompat.fromHtml(mail.html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
        return "Résume ce mail reçu par un élève : d'abord les informations importantes, puis les actions à faire avec leur date, en listes « - ».\n" +
            "De : ${mail.from}\nObjet : ${mail.subject}\n\n" + body.take(max)
    }
}

/** Carte « Résumer avec Campus AI » à placer sous un mail ouvert. */
@Composable
fun MailSummaryCard(mail: Mail) {
    val assistant = remember(mail) { MailAssistant(mail) }
    AiAdviceCard("Résumer avec Campus AI", "Les informations et actions importantes", false, "Résumé", assistant)
}
