package app.data

import aider.AiAdviceCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.campus.Mail
import app.screen.UiActionHandler

/**
 * Résume le mail d'un professeur avec Campus AI : les informations et les actions importantes. Bâtit la demande pour
 * la longueur que l'IA utilisée accepte (AiClient.detectLevel).
 */
class MailAssistant(private val mail: Mail) : (Int) -> String {
    override fun invoke(max: Int): String = UiActionHandler(9, mail, mail.from)(max) as String
}

/** Carte « Résumer avec Campus AI » à placer sous un mail ouvert. */
@Composable
fun MailSummaryCard(mail: Mail) {
    val assistant = remember(mail) { MailAssistant(mail) }
    AiAdviceCard("Résumer avec Campus AI", "Les informations et actions importantes", false, "Résumé", assistant)
}
