package app.assistant

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.campus.Reply
import app.subject.AppTextStyles
import java.text.Normalizer
import java.util.Locale

/** Ligne d'attente du coach : ce que Campus AI regarde, d'après la dernière question. */
@Composable
fun ThinkingStatus(messages: List<ChatState>) {
    // Sans accents ni majuscules, pour que « réviser » trouve « reviser ».
    val text = Regex("\\p{M}").replace(Normalizer.normalize(messages.lastOrNull()?.question ?: "", Normalizer.Form.NFD), "")
        .lowercase(Locale.ROOT)
    // Dans l'ordre : quiz, emploi du temps, devoirs, notes ; le premier qui correspond l'emporte.
    val status = when {
        containsAny(text, "interroge", "quiz", "reviser", "question") -> "Je prépare tes questions…"
        containsAny(text, "organise", "semaine", "planning", "soiree", "emploi du temps", "cours") -> "Je regarde ton emploi du temps…"
        containsAny(text, "devoir", "demain", "a faire", "consigne") -> "Je regarde tes devoirs…"
        containsAny(text, "note", "moyenne", "coef", "objectif", "remonter", "progresser", "points") -> "Je regarde tes notes…"
        else -> "Je réfléchis…"
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        AiOrb(22.dp, animated = true)
        Spacer(Modifier.width(10.dp))
        Text(status, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.body)
    }
}

/** Sous une réponse : la page à ouvrir (action « open ») et les relances proposées. */
@Composable
fun ReplyActions(reply: Reply, onTab: (String) -> Unit, onSend: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        val target = reply.target
        if (reply.action == "open" && target != null) {
            val label = when (target) {
                "grades" -> "Notes"
                "homework" -> "Devoirs"
                "schedule" -> "Planning"
                else -> "Messages"
            }
            Box(Modifier.clickable { onTab(target) }) { InfoText("Ouvrir $label") }
        }
        for (suggestion in reply.suggestions) {
            Box(Modifier.clickable { onSend(suggestion) }) { InfoText(suggestion) }
        }
    }
}
