package app.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import app.campus.SchoolService
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.navigation.cache
import app.navigation.rememberCached

// L'état de l'application que lisent les écrans de la messagerie : la session, fournie par RootContent.
typealias AppState = SessionRepository

val LocalAppState: ProvidableCompositionLocal<SessionRepository> get() = cache

@Composable
fun rememberLoader(key: String, load: suspend (SchoolService) -> Any?): CachedValue = rememberCached(key, fetch = load)

// Ce qui lance l'action d'un bouton d'envoi (SubmitAction) : la portée de l'écran.
typealias ActionHandler = kotlinx.coroutines.CoroutineScope
