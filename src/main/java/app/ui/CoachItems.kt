/*
 * Builds three lazy-list item bodies for the coach screen: a greeting header for an empty
 * conversation, one block per exchange, and an error line. Each function returns a composable
 * lambda over LazyItemScope instead of drawing directly, so the caller hands it to a lazy list
 * item. The header reads the first name and the AI provider through the SessionRepository. The
 * exchange block reads its reply from the message's replyState.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.assistant.AiOrb
import app.assistant.ChatState
import app.assistant.providerLabel
import app.data.UserSession
import app.data.UserSettings
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles

// En tête du coach vide : l'orbe, le prénom, la période dont il parle et l'IA qui répond.
internal fun assistantHeaderItem(viewModel: SessionRepository, session: UserSession, settings: UserSettings): @Composable LazyItemScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        AiOrb(28.dp)
        Spacer(Modifier.width(12.dp))
        Column {
            val name = viewModel.getFirstName()
            // A first name that is empty or only spaces falls back to the bare greeting, so "  "
            // gives "Salut !" rather than a greeting with stray spaces.
            Text(if (name.isBlank()) "Salut !" else "Salut $name !", style = AppTextStyles.title)
            // With a session named "T1", the caption reads "Tes notes (T1), tes devoirs et tes
            // cours, avec " followed by the provider label for the current settings and a full
            // stop.
            Text(
                (session?.let { "Tes notes (${it.name}), " } ?: "Tes notes, ") + "tes devoirs et tes cours, avec " + providerLabel(settings.provider(viewModel)) + ".",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.caption,
            )
        }
    }
}

// Un échange : la question à droite, puis la réponse quand elle est arrivée.
internal fun messageBubbleItem(message: ChatState, colors: AppColors): @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only the question is pushed to the end of the full-width column; the reply below keeps
        // the default start alignment.
        Text(message.question, Modifier.align(Alignment.End), color = colors.text, style = AppTextStyles.body)
        // The reply line is left out while replyState.value is null, so a pending exchange shows
        // the question alone.
        message.replyState.value?.let { Text(it.text, color = colors.text, style = AppTextStyles.body) }
    }
}

// L'erreur de la dernière demande, sous la conversation.
internal fun errorBannerItem(colors: AppColors, error: String): @Composable LazyItemScope.() -> Unit = {
    Text(
        error,
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.surface).padding(10.dp),
        color = MaterialTheme.colorScheme.error,
        style = AppTextStyles.caption,
    )
}
