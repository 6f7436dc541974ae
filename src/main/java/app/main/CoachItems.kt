package app.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.assistant.ChatState
import app.assistant.ThinkingStatus
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.subject.AppTextStyles
import app.subject.LocalAppColors

/** Le dépôt de la session, sous le nom que les listes du coach lui donnent. */
typealias MainViewModel = SessionRepository

/** Une donnée de l'établissement chargée et gardée en cache (rememberCached). */
typealias Repository = CachedValue

// Sous l'en-tête du coach : repartir d'une conversation vide.
internal fun newConversationItem(onNewConversation: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    Text("Nouvelle conversation", Modifier.clickable(onClick = onNewConversation), color = LocalAppColors.current.accent, style = AppTextStyles.label)
}

// Ce que le coach prépare pendant qu'il répond (ThinkingStatus).
internal fun typingIndicatorItem(messages: List<ChatState>): @Composable LazyItemScope.() -> Unit = { ThinkingStatus(messages) }
